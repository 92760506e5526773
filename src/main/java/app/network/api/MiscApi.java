package app.network.api;

import h.g0;

public interface MiscApi {

    @l.j0.d
    @l.j0.l_2("/api/user/self-info?app_id=7")
    l.b<g0> selfInfo(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("device_id") String deviceId);

    /**
     * The Authorization value is the third parameter here, after task_id and task_type. The code
     * goes out as "invitation_code".
     */
    @l.j0.d
    @l.j0.l_2("/api/send-inviter-code?app_id=7")
    l.b<g0> sendInviterCode(@l.j0.b("task_id") int taskId, @l.j0.b("task_type") int taskType
            , @l.j0.h_2("Authorization") String authHeader, @l.j0.b("invitation_code") String inviterCode, @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/feedback/create?app_id=7")
    l.b<g0> createFeedback(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("contents") String contents,
                           @l.j0.b("device_id") String deviceId);
}
