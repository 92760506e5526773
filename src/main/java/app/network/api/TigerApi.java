package app.network.api;

import h.g0;

/**
 * coinDouble sends draw_id as a String, while DrawApi sends draw_id as an int.
 */
public interface TigerApi {

    /**
     * box sends box_id as an int and, unlike TalvaVexApi.box, no type.
     */
    @l.j0.d
    @l.j0.l_2("/api/tiger/box?app_id=7")
    l.b<g0> box(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("box_id") int boxId, @l.j0.b("device_id") String deviceId);
    /**
     * 开始抽奖
     */
    @l.j0.d
    @l.j0.l_2("/api/tiger/draw?app_id=7")
    l.b<g0> draw(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("device_id") String deviceId);

    /**
     * 金币翻倍
     */
    @l.j0.d
    @l.j0.l_2("/api/tiger/coindouble?app_id=7")
    l.b<g0> coinDouble(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("draw_id") String drawId, @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/tiger/video?app_id=7")
    l.b<g0> video(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("device_id") String deviceId);

    /**
     * 获取老虎机信息
     */
    @l.j0.d
    @l.j0.l_2("/api/tiger/info?app_id=7")
    l.b<g0> info(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/tiger/onoff?app_id=7")
    l.b<g0> onOff(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("device_id") String deviceId);
}
