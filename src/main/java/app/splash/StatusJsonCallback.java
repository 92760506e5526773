/*
 * Reads current_status from a JSON object response into AppSettings.level, falling back to 1 when
 * the payload is not a JSONObject.
 */
package app.splash;

import app.common.AppSettings;
import app.network.api.LoggingRequestCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import retrofit2.Call;

public final class StatusJsonCallback extends LoggingRequestCallback {

   @Override
   public void onFailure(Call<ResponseBody> call, Throwable throwable) {
      super.onFailure(call, throwable);
   }

   @Override
   public void onData(Object data) {
      Object value = !(data instanceof JSONObject) ? null : data;
      JSONObject json = (JSONObject) value;
      // A JSON object that lacks current_status gives 0 through optInt; only a payload that is not
      // an object produces the default 1.
      AppSettings.level = json != null ? json.optInt("current_status") : 1;
      if (json != null) {
         json.optInt("morning_status");
      }

      if (json != null) {
         json.optInt("evening_status");
      }

   }

   public StatusJsonCallback(String apiName) {
      super(apiName);
   }
}
