package app.network.api;

import h.g0;

import app.annotation.q;

/**
 * Every path fixes app_id=7 in its query string. Login, aliLogin, weixinAuth and sendCode send no
 * Authorization value; the bind and status calls do.
 */
public interface AccountApi {

    @l.j0.e("/api/auth/weixin?app_id=7")
    l.b<g0> weixinAuth(@q("code") String code, @q("device_id") String deviceId);

    @l.j0.e("/api/message/send-code?app_id=7")
    l.b<g0> sendCode(@q("phone") String phone, @q("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/user/login?app_id=7")
    l.b<g0> login(@l.j0.b("phone") String phone, @l.j0.b("code") String code, @l.j0.b("code_sign") String codeSign,
                  @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/user/bound-phone?app_id=7")
    l.b<g0> bindPhone(@l.j0.h_2("Authorization") String authHeader,
                      @l.j0.b("phone") String phone, @l.j0.b("code") String code, @l.j0.b("code_sign") String codeSign,
                      @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/user/bound-weixin?app_id=7")
    l.b<g0> bindWeixin(@l.j0.h_2("Authorization") String authHeader,
                       @l.j0.b("code") String code,
                       @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/check-login-status?app_id=7")
    l.b<g0> checkLoginStatus(@l.j0.h_2("Authorization") String authHeader,
                             @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/user/alilogin?app_id=7")
    l.b<g0> aliLogin(@l.j0.b("token") String token, @l.j0.b("device_id") String deviceId);
}
