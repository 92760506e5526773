/*
 * Retrofit callback for the login request; it turns a successful response into a stored user and
 * token and opens the main screen. With JSON code 0, it saves data.user and data.token in
 * UserSession and MMKV, sends an analytics event, starts MainActivity, posts LoginSuccessEvent and
 * finishes the activity. A code-0 response handled without an exception closes the activity even
 * when the token is missing. Other outcomes show a failure toast and leave the activity open.
 */
package app.wxapi;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.common.DebugFlags;
import app.common.UserInfo;
import app.common.UserSession;
import app.login.callback.LoginSuccessEvent;

import com.google.gson.Gson;
import com.priroto.songmoney.wxapi.WXEntryActivity;
import com.priroto.walkerpal.MainActivity;
import com.priroto.walkerpal.WPApplication;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.StringUtils;

public final class WxLoginCallback implements Callback<ResponseBody> {
    /**
     * Context for the toasts and for starting MainActivity; it is finished after a code-0
     * response.
     */
    public final WXEntryActivity activity;

    @Override
    public void onResponse(Call<ResponseBody> b, Response<ResponseBody> response) {
        if (b == null) {
            Intrinsics.checkNotNullParameter(null, "call");
            throw null;
        }
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        ResponseBody body = response.body();
        String bodyString;
        try {
            // The body is read once into bodyString; a missing body becomes empty text and skips
            // parsing.
            if (body == null || (bodyString = body.string()) == null) {
                bodyString = "";
            }
        } catch (IOException ex) {
            // A read error escapes as an unchecked exception, with no toast.
            throw new RuntimeException(ex);
        }
        StringBuilder sb = StringUtils.newBuilder("WXEntryActivity requestLogin() onResponse() response.code() = ");
        sb.append(response.code());
        sb.append(" \n response.message() = ");
        // the body carries the login token and stays out of the log
        String message = StringUtils.appendAndBuild(sb, response.message(), " \n response.body()?.string() = ", "[hidden]");
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        if (DebugFlags.enabled) {
            Log.i("LoginLog", message);
        }

        // A non-success status or an empty body goes straight to the failure toast.
        if (response.isSuccessful() && bodyString.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(bodyString);
                // A missing code reads as -1, so only an explicit 0 counts as success.
                int code = jsonObject.optInt("code", -1);
                if (code == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONObject user;
                    if (data != null) {
                        user = data.optJSONObject("user");
                    } else {
                        user = null;
                    }
                    if (user != null) {
                        // The user object is kept in memory for the session and saved as JSON text
                        // in MMKV, so it is stored even if the token below turns out empty.
                        UserSession.userInfo = new Gson().fromJson(user.toString(), UserInfo.class);
                        MMKV mmkv = MMKV.defaultMMKV();
                        mmkv.putString("DATA_USERINFO_USER_DATA", user.toString());

                        String id = user.optString("id");
                        Intrinsics.checkExpressionValueIsNotNull(id, "id");
                        // The analytics event is sent only for a non-empty id, and only when the
                        // application context exists.
                        if (id.length() > 0) {
                            Map<String, String> eventMap = Collections.singletonMap("userid", id);
                            Context context = WPApplication.Companion.getContext();
                            if (context != null) {
                                MobclickAgent.onEvent(context, "__register", eventMap);
                            }
                        }
                    }
                    String token;
                    // optString gives empty text for a missing token, and a missing data object
                    // also leaves token empty.
                    if (data == null || (token = data.optString("token")) == null) {
                        token = "";
                    }
                    if (token.length() > 0) {
                        // Memory and MMKV both get the token before MainActivity starts and
                        // LoginSuccessEvent is posted.
                        UserSession.token = token;
                        MMKV.defaultMMKV().putString("MMKV_KEY_USER_LOGIN_TOKEN", token);
                        Toast.makeText(activity, "微信登录成功，请稍等", Toast.LENGTH_LONG).show();
                        MainActivity.Companion.start(activity);
                        EventBus.getDefault().post(new LoginSuccessEvent());
                    } else {
                        Toast.makeText(activity, "微信登录失败", Toast.LENGTH_LONG).show();
                    }
                    // Reached whether or not a token was found, so the activity closes after any
                    // code-0 response; the return keeps the trailing failure toast from also
                    // showing.
                    activity.finish();
                    return;
                }
            } catch (Exception e) {
                // A JSON or Gson error skips the remaining steps, leaves the activity open and
                // ends in the failure toast; anything stored before the error stays stored.
                e.printStackTrace();
            }
        }
        Toast.makeText(activity, "微信登录失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        String message;
        if (call == null) {
            Intrinsics.checkNotNullParameter(null, "call");
            throw null;
        }
        if (throwable == null) {
            Intrinsics.checkNotNullParameter(null, "throwable");
            throw null;
        }
        // Only the throwable is logged, and the activity stays open after the toast.
        message = StringUtils.appendThrowable(throwable, StringUtils.newBuilder("WXEntryActivity requestLogin() onFailure() error code = "));
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        if (DebugFlags.enabled) {
            Log.i("LoginLog", message);
        }
        Toast.makeText(activity, "微信登录失败", Toast.LENGTH_LONG).show();
    }

    public WxLoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }
}
