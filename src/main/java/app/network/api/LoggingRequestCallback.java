/*
 * Handles a Retrofit response by reading the body as text, logging the status and body under
 * requestName when debug logging is on, and parsing the body as JSON with code, data and msg
 * fields. A code of 0 hands data to the subclass's onData, and another code with a msg goes to
 * onServerMessage. Unlike RequestCallback, failures only produce a log line and reach no subclass
 * hook.
 */
package app.network.api;

import android.util.Log;

import app.common.DebugFlags;

import okhttp3.ResponseBody;

import retrofit2.Response;

import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import java.io.IOException;

abstract public class LoggingRequestCallback implements Callback<ResponseBody> {

    /**
     * Prefixes both log messages so that responses can be told apart.
     */
    public final String requestName;

    public LoggingRequestCallback(String requestName) {
        this.requestName = requestName;
    }

    public abstract void onData(Object data);

    public void onServerMessage(String msg, int code) {
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        String message = requestName + " error code: " + throwable.getMessage();
        if (DebugFlags.isDebug) {
            Log.d("DebugLog", message);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        String responseString;
        try {
            // string() consumes the body, so this is its only read. A missing body and a read
            // error both end up as the empty string.
            responseString = (body != null) ? body.string() : null;
        } catch (IOException ioException) {
            responseString = null;
        }
        if (responseString == null) {
            responseString = "";
        }
        String message = requestName + " response.code() : "
                + response.code() + " \n response.message() : " + response.message()
                + " \n response.body()?.string() : " + responseString;

        if (DebugFlags.isDebug) {
            Log.d("DebugLog", message);
        }

        // HTTP errors and empty bodies stop here after logging. A missing code reads as -1 and
        // counts as an error, and a code of 0 without data calls nothing.
        if (response.isSuccessful() && responseString.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                int code = jsonObject.optInt("code", -1);
                if (code == 0) {
                    Object data = jsonObject.opt("data");
                    // An explicit JSON null is stored as JSONObject.NULL, which is not null and so
                    // reaches onData.
                    if (data != null) {
                        onData(data);
                    }
                } else if (jsonObject.opt("msg") != null) {
                    String msg = jsonObject.optString("msg");
                    onServerMessage(msg, code);
                }
            } catch (Exception e) {
                // The catch also takes exceptions thrown inside onData or onServerMessage and
                // prints them instead of passing them on.
                e.printStackTrace();
            }
        }
    }
}
