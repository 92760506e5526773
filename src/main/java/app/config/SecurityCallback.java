/*
 * Handles the music security reply by clearing the stored security flag and saving any positive
 * interval to MMKV; failures go to the base class.
 */
package app.config;

import app.network.api.RequestCallback;

import com.tencent.mmkv.MMKV;

import okhttp3.ResponseBody;

import retrofit2.Call;

import org.json.JSONObject;

public final class SecurityCallback extends RequestCallback {
    @Override
    public void onRequestFailed() {
    }

    public SecurityCallback(String str) {
        super(str);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        super.onFailure(call, t);
    }

    @Override
    public void onData(Object data) {
        // Data that is not a JSONObject is ignored. A missing interval reads as 0, so the flag is
        // still cleared but the previously saved interval is kept.
        if (data instanceof JSONObject) {
            JSONObject obj = (JSONObject) data;
            int interval = obj.optInt("interval");
            MMKV.defaultMMKV().putBoolean("MMKV_GAME_IS_SECURITY", false);
            if (interval > 0) {
                MMKV.defaultMMKV().putInt("MMKV_APP_SECURITY_INTERVAL", interval);
            }
        }
    }
}
