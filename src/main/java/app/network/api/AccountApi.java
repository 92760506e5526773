/*
 * Declares the account endpoints as Retrofit calls, each returning the raw response body for a
 * callback such as RequestCallback or LoggingRequestCallback to parse. Every path carries the
 * fixed app_id query parameter, and every call also sends device_id.
 */
package app.network.api;

import okhttp3.ResponseBody;

import retrofit2.http.Query;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AccountApi {

    /**
     * The two GET calls put their arguments in the query string after app_id. Neither they nor
     * login and aliLogin take an Authorization header, while the binding and status calls do.
     */
    @GET("/api/auth/weixin?app_id=7")
    Call<ResponseBody> weixinAuth(@Query("code") String code, @Query("device_id") String deviceId);

    @GET("/api/message/send-code?app_id=7")
    Call<ResponseBody> sendCode(@Query("phone") String phone, @Query("device_id") String deviceId);

    /**
     * A form-encoded POST puts phone, code, code_sign and device_id in the request body, not in
     * the URL.
     */
    @FormUrlEncoded
    @POST("/api/user/login?app_id=7")
    Call<ResponseBody> login(@Field("phone") String phone, @Field("code") String code, @Field("code_sign") String codeSign,
                  @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/user/bound-phone?app_id=7")
    Call<ResponseBody> bindPhone(@Header("Authorization") String authHeader,
                      @Field("phone") String phone, @Field("code") String code, @Field("code_sign") String codeSign,
                      @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/user/bound-weixin?app_id=7")
    Call<ResponseBody> bindWeixin(@Header("Authorization") String authHeader,
                       @Field("code") String code,
                       @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/check-login-status?app_id=7")
    Call<ResponseBody> checkLoginStatus(@Header("Authorization") String authHeader,
                             @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/user/alilogin?app_id=7")
    Call<ResponseBody> aliLogin(@Field("token") String token, @Field("device_id") String deviceId);
}
