package app.network.api;

import h.g0;

/**
 * fetchCoin and fetchSignCoin post to the same fetch-coin path. fetchCoin adds boxed steps and
 * position, with stepsposition sent as "position". fetchSignCoin adds sign_day instead. createSign
 * sends sign_day and is_double to sign/create.
 */
public interface TaskApi {

    //签到
    @l.j0.d
    @l.j0.l_2("/api/sign/create?app_id=7")
    l.b<g0> createSign(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("task_id") int taskId, @l.j0.b("task_type") int type
            , @l.j0.b("sign_day") int signDay, @l.j0.b("is_double") int isDouble, @l.j0.b("device_id") String deviceId);

    //触发奖励
    @l.j0.d
    @l.j0.l_2("/api/task/fetch-coin?app_id=7")
    l.b<g0> fetchCoin(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("task_id") int taskId, @l.j0.b("task_type") int taskType
            , @l.j0.b("is_double") int isDouble, @l.j0.b("steps") Integer steps, @l.j0.b("position") Integer stepsposition, @l.j0.b("device_id") String deviceId);

    //触发奖励
    @l.j0.d
    @l.j0.l_2("/api/task/fetch-coin?app_id=7")
    l.b<g0> fetchSignCoin(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("task_id") int taskId, @l.j0.b("task_type") int taskType
            , @l.j0.b("sign_day") int signday, @l.j0.b("is_double") int isDouble, @l.j0.b("device_id") String deviceId);


    @l.j0.d
    @l.j0.l_2("/api/task/get-sign-task-list?app_id=7")
    l.b<g0> signTaskList(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/user/share?app_id=7")
    l.b<g0> userShare(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/user/coins?app_id=7")
    l.b<g0> userCoins(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/task/list?app_id=7")
    l.b<g0> fetchTaskList(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("device_id") String deviceId);

    /**
     * Posts to /api/task-list, which is not fetchTaskList's /api/task/list, though both send the
     * same fields.
     */
    @l.j0.d
    @l.j0.l_2("/api/task-list?app_id=7")
    l.b<g0> taskList(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("device_id") String deviceId);

    @l.j0.d
    @l.j0.l_2("/api/task/get-active-coin-list?app_id=7")
    l.b<g0> getActiveCoinList(@l.j0.h_2("Authorization") String authHeader, @l.j0.b("device_id") String deviceId);
}
