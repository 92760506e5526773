/*
 * Handles the response to the login-status check. It reads the body once and logs the code,
 * message and body when debug logging is on. If a successful response's JSON has code 1001, it
 * tells the owning application that the login is no longer valid.
 */
package app.splash;

import android.util.Log;

import app.common.DebugFlags;
import app.util.StringUtils;

import com.priroto.walkerpal.WPApplication;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONObject;
import retrofit2.Callback;
import java.io.IOException;

public final class LoginStatusCallback implements Callback<ResponseBody> {
    public final WPApplication.LoginStatusChecker owner;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // An OkHttp body can be read only once, so it is captured as a string here and reused for
        // both logging and parsing. A null body or a read error becomes an empty string, which
        // skips parsing.
        ResponseBody body = response.body();
        String bodyString;
        try {
            if (body == null || (bodyString = body.string()) == null) {
                bodyString = "";
            }
        } catch (IOException ioException) {
            bodyString = "";
        }
        String message = StringUtils.appendAndBuild(StringUtils.newBuilder("checkLoginStatus response.code() : ").append(response.code())
                .append(" \n response.message() : "), response.message(), " \n response.body()?.string() : ", bodyString);

        if (DebugFlags.enabled) {
            Log.d("DebugLog", message);
        }

        if (response.isSuccessful() && bodyString.length() > 0) {
            try {
                // A missing code defaults to -1, so it never matches 1001.
                int code = new JSONObject(bodyString).optInt("code", -1);
                if (code == 1001) {
                    this.owner.application.onLoginInvalid();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        String message = StringUtils.appendThrowable(throwable, StringUtils.newBuilder("error code: "));
        if (DebugFlags.enabled) {
            Log.d("DebugLog", message);
        }
    }

    public LoginStatusCallback(WPApplication.LoginStatusChecker owner) {
        this.owner = owner;
    }
}
