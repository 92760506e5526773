/*
 * Declares three form-encoded POSTs, for self info, an invitation code and feedback. Each returns
 * the raw body and sends device_id.
 */
package app.network.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MiscApi {

    @FormUrlEncoded
    @POST("/api/user/self-info?app_id=7")
    Call<ResponseBody> selfInfo(@Header("Authorization") String authHeader, @Field("device_id") String deviceId);

    /**
     * task_id and task_type come before the Authorization header in the parameter list, so callers
     * must pass the arguments in this order.
     */
    @FormUrlEncoded
    @POST("/api/send-inviter-code?app_id=7")
    Call<ResponseBody> sendInviterCode(@Field("task_id") int taskId, @Field("task_type") int taskType
            , @Header("Authorization") String authHeader, @Field("invitation_code") String inviterCode, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/feedback/create?app_id=7")
    Call<ResponseBody> createFeedback(@Header("Authorization") String authHeader, @Field("contents") String contents,
                           @Field("device_id") String deviceId);
}
