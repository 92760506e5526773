package app.login.callback;

import android.util.Log;
import android.widget.Toast;

import app.common.DebugFlags;
import app.common.UserInfo;
import app.common.UserSession;

import com.google.gson.Gson;
import com.priroto.walkerpal.MainActivity;
import com.priroto.walkerpal.modules.login.LoginPathChooseActivity;
import com.tencent.mmkv.MMKV;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the one-tap login, handled as the phone login's: token and user stored, then the main
 * screen.
 */
public final class OneTapLoginCallback implements Callback<ResponseBody> {
    public final LoginPathChooseActivity activity;

    public OneTapLoginCallback(LoginPathChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseBody body = response.body();
            JSONObject json = new JSONObject(body != null ? body.string() : "{}");
            JSONObject data = json.optJSONObject("data");
            String token = data != null ? data.optString("token") : "";
            if (json.optInt("code", -1) == 0 && token.length() > 0) {
                UserSession.token = token;
                MMKV.defaultMMKV().putString("MMKV_KEY_USER_LOGIN_TOKEN", token);
                JSONObject user = data.optJSONObject("user");
                if (user != null) {
                    UserSession.userInfo = new Gson().fromJson(user.toString(), UserInfo.class);
                    MMKV.defaultMMKV().putString("DATA_USERINFO_USER_DATA", user.toString());
                }
                Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
                MainActivity.start(activity);
                EventBus.getDefault().post(new LoginSuccessEvent());
                return;
            }
        } catch (IOException | org.json.JSONException e) {
            e.printStackTrace();
        }
        Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        if (DebugFlags.enabled) {
            Log.i("LoginLog", "LoginPathChooseActivity aliLogin() onFailure() " + throwable.getMessage());
        }
        Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
    }
}
