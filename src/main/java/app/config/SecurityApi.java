/*
 * Retrofit GET for the music security endpoint, sending the device id as a query parameter and
 * returning the raw body.
 */
package app.config;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SecurityApi {
    @GET("/api/common/musicsecurity")
    Call<ResponseBody> getMusicSecurity(@Query("device_id") String deviceId);
}
