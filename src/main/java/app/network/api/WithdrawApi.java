package app.network.api;

import h.g0;

public interface WithdrawApi {
    @l.j0.d
    @l.j0.l_2("/api/cash-config?app_id=7")
    l.b<g0> cashConfig(@l.j0.h_2("Authorization") String authHeader,
                       @l.j0.b("device_id") String deviceId);

    /**
     * The withdraw field is sent as a String, exactly as the caller formats it.
     */
    @l.j0.d
    @l.j0.l_2("/api/withdraw?app_id=7")
    l.b<g0> withdraw(@l.j0.h_2("Authorization") String authHeader,
                     @l.j0.b("withdraw") String withdraw, @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/withdraw/history?app_id=7")
    l.b<g0> withdrawHistory(@l.j0.h_2("Authorization") String authHeader,
                            @l.j0.b("device_id") String deviceId);
}
