/*
 * Declares three form-encoded POSTs, for the cash configuration, a withdrawal request and the
 * withdrawal history. Each returns the raw body and sends the Authorization header and device_id.
 */
package app.network.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface WithdrawApi {
    @FormUrlEncoded
    @POST("/api/cash-config?app_id=7")
    Call<ResponseBody> cashConfig(@Header("Authorization") String authHeader,
                       @Field("device_id") String deviceId);

    /**
     * The withdraw value is a String placed in the form body as given, and no number formatting
     * happens here.
     */
    @FormUrlEncoded
    @POST("/api/withdraw?app_id=7")
    Call<ResponseBody> withdraw(@Header("Authorization") String authHeader,
                     @Field("withdraw") String withdraw, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/api/withdraw/history?app_id=7")
    Call<ResponseBody> withdrawHistory(@Header("Authorization") String authHeader,
                            @Field("device_id") String deviceId);
}
