package app.network.api;

import h.g0;

public interface ActivityApi {

    /**
     * Sends only Authorization and device_id, with app_id=7 in the path.
     */
    @l.j0.d
    @l.j0.l_2("/api/activity/onoff?app_id=7")
    l.b<g0> onOff(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("device_id") String deviceId);
}
