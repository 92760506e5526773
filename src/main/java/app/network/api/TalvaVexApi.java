package app.network.api;

import h.g0;

/**
 * box, video, info, infoAnonymous and check send an int type. status and anonymous send only
 * Authorization and device_id.
 */
public interface TalvaVexApi {
    /**
     * box sends box_id as an int alongside type.
     */
    @l.j0.d
    @l.j0.l_2("/api/talvavex/box?app_id=7")
    l.b<g0> box(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("type") int type, @l.j0.b("box_id") int box_id, @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/talvavex/video?app_id=7")
    l.b<g0> video(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("type") int type, @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/talvavex/status?app_id=7")
    l.b<g0> status(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/talvavex/info?app_id=7")
    l.b<g0> info(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("type") int type, @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/talvavex/anonymous?app_id=7")
    l.b<g0> anonymous(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/talvavex/info-anonymous?app_id=7")
    l.b<g0> infoAnonymous(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("type") int type, @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/talvavex/check?app_id=7")
    l.b<g0> check(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("type") int type, @l.j0.b("device_id") String deviceId);
}
