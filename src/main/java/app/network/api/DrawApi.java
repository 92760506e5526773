/*
 * Declares the draw endpoints as form-encoded Retrofit POSTs that return the raw response body.
 * Every call sends the Authorization header and device_id next to the fixed app_id query
 * parameter. getCard, signUp and past add an integer draw_id, and getCard also adds a card_id.
 */
package app.network.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface DrawApi {

    /**
     * The int parameters are primitives and are always sent, so 0 reaches the server as the value
     * 0 rather than being left out.
     */
    @FormUrlEncoded
    @POST("/api/draw/getcard?app_id=7")
    Call<ResponseBody> getCard(@Header("Authorization") String authHeader,
                    @Field("draw_id") int drawId, @Field("card_id") int cardId,
                    @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/draw/signup?app_id=7")
    Call<ResponseBody> signUp(@Header("Authorization") String authHeader,
                   @Field("draw_id") int drawId,
                   @Field("device_id") String deviceId);

    /**
     * infoAnonymous and info take the same arguments and differ only in path, as does toggleOnOff.
     */
    @FormUrlEncoded
    @POST("/api/draw/info-anonymous?app_id=7")
    Call<ResponseBody> infoAnonymous(@Header("Authorization") String authHeader,
                          @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/draw/past?app_id=7")
    Call<ResponseBody> past(@Header("Authorization") String authHeader,
                 @Field("draw_id") int drawId,
                 @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/draw/info?app_id=7")
    Call<ResponseBody> info(@Header("Authorization") String authHeader,
                 @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/draw/onoff?app_id=7")
    Call<ResponseBody> toggleOnOff(@Header("Authorization") String authHeader,
                        @Field("device_id") String deviceId);
}
