package app.splash;

import android.util.Log;

import app.common.DebugFlags;
import app.util.StringUtils;

import com.priroto.walkerpal.WPApplication;

import h.g0;

import l.b;
import l.d0;

import org.json.JSONObject;

public final class LoginStatusCallback implements l.d<g0> {
    public final WPApplication.LoginStatusChecker owner;

    @Override
    public void a(b<g0> call, d0<g0> response) {
        g0 body = response.b;
        String bodyString;
        // A missing body or body string is treated as empty, which skips the code check below.
        if (body == null || (bodyString = body.e()) == null) {
            bodyString = "";
        }
        String message = StringUtils.appendAndBuild(StringUtils.newBuilder("checkLoginStatus response.code() : ").append(response.a.c)
                .append(" \n response.message() : "), response.a.d, " \n response.body()?.string() : ", bodyString);

        if (DebugFlags.enabled) {
            Log.d("DebugLog", message);
        }

        if (response.a() && bodyString.length() > 0) {
            try {
                // A code of 1001 marks the login invalid. A missing code reads as -1, and parse
                // errors are printed and ignored.
                int code = new JSONObject(bodyString).optInt("code", -1);
                if (code == 1001) {
                    this.owner.application.onLoginInvalid();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Network failures are only logged, and only with debug flags on.
     */
    @Override
    public void a(b<g0> call, Throwable throwable) {
        String message = StringUtils.appendThrowableAndBuild(throwable, StringUtils.newBuilder("error code: "));
        if (DebugFlags.enabled) {
            Log.d("DebugLog", message);
        }
    }

    public LoginStatusCallback(WPApplication.LoginStatusChecker owner) {
        this.owner = owner;
    }
}
