/*
 * Declares the tiger endpoints as form-encoded Retrofit POSTs that return the raw body, each
 * sending the Authorization header and device_id. box adds an int box_id, and coinDouble adds a
 * draw_id sent as a String, whereas DrawApi sends its draw_id as an int. The remaining calls
 * differ only by path.
 */
package app.network.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TigerApi {

    /**
     * box sends box_id as an int and, unlike TalvaVexApi.box, no type.
     */
    @FormUrlEncoded
    @POST("/api/tiger/box?app_id=7")
    Call<ResponseBody> box(@Header("Authorization") String authHeader, @Field("box_id") int boxId, @Field("device_id") String deviceId);
    /**
     * 开始抽奖
     */
    @FormUrlEncoded
    @POST("/api/tiger/draw?app_id=7")
    Call<ResponseBody> draw(@Header("Authorization") String authHeader, @Field("device_id") String deviceId);

    /**
     * 金币翻倍
     */
    @FormUrlEncoded
    @POST("/api/tiger/coindouble?app_id=7")
    Call<ResponseBody> coinDouble(@Header("Authorization") String authHeader, @Field("draw_id") String drawId, @Field("device_id") String deviceId);

    /**
     * video sends no type field, unlike TalvaVexApi.video.
     */
    @FormUrlEncoded
    @POST("/api/tiger/video?app_id=7")
    Call<ResponseBody> video(@Header("Authorization") String authHeader, @Field("device_id") String deviceId);

    /**
     * 获取老虎机信息
     */
    @FormUrlEncoded
    @POST("/api/tiger/info?app_id=7")
    Call<ResponseBody> info(@Header("Authorization") String authHeader, @Field("device_id") String deviceId);

    /**
     * onOff has the same argument list as ActivityApi.onOff and DrawApi.toggleOnOff but posts to
     * the tiger path.
     */
    @FormUrlEncoded
    @POST("/api/tiger/onoff?app_id=7")
    Call<ResponseBody> onOff(@Header("Authorization") String authHeader, @Field("device_id") String deviceId);
}
