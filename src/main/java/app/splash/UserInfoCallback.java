/*
 * Parses the user-info response with Gson into the shared UserSession and saves the same raw JSON
 * text in the default MMKV store under DATA_USERINFO_USER_DATA.
 */
package app.splash;

import android.annotation.SuppressLint;

import app.common.UserInfo;
import app.common.UserSession;
import app.network.api.LoggingRequestCallback;

import com.tencent.mmkv.MMKV;
import com.google.gson.Gson;

public final class UserInfoCallback extends LoggingRequestCallback {
    @Override
    @SuppressLint({"SetTextI18n"})
    public void onData(Object data) {
        UserSession.userInfo = new Gson().fromJson(data.toString(), UserInfo.class);
        MMKV.defaultMMKV().putString("DATA_USERINFO_USER_DATA", data.toString());
    }

    public UserInfoCallback(String apiName) {
        super(apiName);
    }
}
