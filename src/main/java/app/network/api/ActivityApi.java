/*
 * Declares one form-encoded POST to the activity on/off endpoint that sends the Authorization
 * header and device_id and returns the raw body.
 */
package app.network.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ActivityApi {

    @FormUrlEncoded
    @POST("/api/activity/onoff?app_id=7")
    Call<ResponseBody> onOff(@Header("Authorization") String authHeader, @Field("device_id") String deviceId);
}
