/*
 * Declares the talvavex endpoints as form-encoded Retrofit POSTs that return the raw body. Each
 * call sends the Authorization header and device_id. Most calls also send an integer type, and box
 * adds a box_id.
 */
package app.network.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TalvaVexApi {
    /**
     * type and box_id are primitive ints and are always sent. Form fields follow the parameter
     * order, so the body reads type, box_id, device_id.
     */
    @FormUrlEncoded
    @POST("/api/talvavex/box?app_id=7")
    Call<ResponseBody> box(@Header("Authorization") String authHeader, @Field("type") int type, @Field("box_id") int box_id, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/talvavex/video?app_id=7")
    Call<ResponseBody> video(@Header("Authorization") String authHeader, @Field("type") int type, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/talvavex/status?app_id=7")
    Call<ResponseBody> status(@Header("Authorization") String authHeader, @Field("device_id") String deviceId);

    /**
     * info and infoAnonymous take identical arguments and differ only in path, as do status and
     * anonymous.
     */
    @FormUrlEncoded
    @POST("/api/talvavex/info?app_id=7")
    Call<ResponseBody> info(@Header("Authorization") String authHeader, @Field("type") int type, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/talvavex/anonymous?app_id=7")
    Call<ResponseBody> anonymous(@Header("Authorization") String authHeader, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/talvavex/info-anonymous?app_id=7")
    Call<ResponseBody> infoAnonymous(@Header("Authorization") String authHeader, @Field("type") int type, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/talvavex/check?app_id=7")
    Call<ResponseBody> check(@Header("Authorization") String authHeader, @Field("type") int type, @Field("device_id") String deviceId);
}
