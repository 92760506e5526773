package app.network.api;

import h.g0;

/**
 * Every call, infoAnonymous included, sends an Authorization value and device_id. draw_id and
 * card_id go out as ints.
 */
public interface DrawApi {

    @l.j0.d
    @l.j0.l_2("/api/draw/getcard?app_id=7")
    l.b<g0> getCard(@l.j0.h_2("Authorization") String authHeader,
                    @l.j0.b("draw_id") int drawId, @l.j0.b("card_id") int cardId,
                    @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/draw/signup?app_id=7")
    l.b<g0> signUp(@l.j0.h_2("Authorization") String authHeader,
                   @l.j0.b("draw_id") int drawId,
                   @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/draw/info-anonymous?app_id=7")
    l.b<g0> infoAnonymous(@l.j0.h_2("Authorization") String authHeader,
                          @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/draw/past?app_id=7")
    l.b<g0> past(@l.j0.h_2("Authorization") String authHeader,
                 @l.j0.b("draw_id") int drawId,
                 @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/draw/info?app_id=7")
    l.b<g0> info(@l.j0.h_2("Authorization") String authHeader,
                 @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/draw/onoff?app_id=7")
    l.b<g0> toggleOnOff(@l.j0.h_2("Authorization") String authHeader,
                        @l.j0.b("device_id") String deviceId);
}
