/*
 * Declares the task, sign-in and coin endpoints as form-encoded Retrofit POSTs that return the raw
 * body, and every call sends the Authorization header and device_id. fetchCoin and fetchSignCoin
 * post to the same path and differ only in their extra fields: steps and position for one,
 * sign_day for the other. In fetchCoin, steps and position are boxed Integers, so a null leaves
 * that field out of the form body, while the int fields are always sent.
 */
package app.network.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TaskApi {

    //签到
    @FormUrlEncoded
    @POST("/api/sign/create?app_id=7")
    Call<ResponseBody> createSign(@Header("Authorization") String authHeader, @Field("task_id") int taskId, @Field("task_type") int type
            , @Field("sign_day") int signDay, @Field("is_double") int isDouble, @Field("device_id") String deviceId);

    //触发奖励
    @FormUrlEncoded
    @POST("/api/task/fetch-coin?app_id=7")
    Call<ResponseBody> fetchCoin(@Header("Authorization") String authHeader, @Field("task_id") int taskId, @Field("task_type") int taskType
            , @Field("is_double") int isDouble, @Field("steps") Integer steps, @Field("position") Integer stepsposition, @Field("device_id") String deviceId);

    //触发奖励
    @FormUrlEncoded
    @POST("/api/task/fetch-coin?app_id=7")
    Call<ResponseBody> fetchSignCoin(@Header("Authorization") String authHeader, @Field("task_id") int taskId, @Field("task_type") int taskType
            , @Field("sign_day") int signday, @Field("is_double") int isDouble, @Field("device_id") String deviceId);


    /**
     * signTaskList, userShare, userCoins and the three list calls below all take only the
     * Authorization header and device_id.
     */
    @FormUrlEncoded
    @POST("/api/task/get-sign-task-list?app_id=7")
    Call<ResponseBody> signTaskList(@Header("Authorization") String authHeader, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/user/share?app_id=7")
    Call<ResponseBody> userShare(@Header("Authorization") String authHeader, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/user/coins?app_id=7")
    Call<ResponseBody> userCoins(@Header("Authorization") String authHeader, @Field("device_id") String deviceId);

    /**
     * fetchTaskList posts to /api/task/list, while taskList posts to /api/task-list. The two paths
     * differ only by a slash versus a dash, so choose by path.
     */
    @FormUrlEncoded
    @POST("/api/task/list?app_id=7")
    Call<ResponseBody> fetchTaskList(@Header("Authorization") String authHeader, @Field("device_id") String deviceId);

    /**
     * This is a different endpoint from fetchTaskList, even though the arguments are identical.
     */
    @FormUrlEncoded
    @POST("/api/task-list?app_id=7")
    Call<ResponseBody> taskList(@Header("Authorization") String authHeader, @Field("device_id") String deviceId);

    /**
     * The arguments match the list calls above, and only the path differs.
     */
    @FormUrlEncoded
    @POST("/api/task/get-active-coin-list?app_id=7")
    Call<ResponseBody> getActiveCoinList(@Header("Authorization") String authHeader, @Field("device_id") String deviceId);
}
