/*
 * Handles the response to the lucky draw on/off request for a TalvaVexActivity. On data, it sets
 * the activity's isOpen flag from the morning or evening switch, asks the activity to request the
 * matching sign data, then refreshes its layout visibility. On failure, it only refreshes the
 * layout.
 */
package app.talvavex;

import android.util.Log;

import app.common.DebugFlags;
import app.network.api.RequestCallback;

import com.priroto.walkerpal.modules.talvavex.TalvaVexActivity;

import app.util.StringUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import retrofit2.Call;

/**
 * 处理早晚抽奖开关的请求结果。
 */
public final class LuckyDrawStatusCallback extends RequestCallback {

    public LuckyDrawStatusCallback(TalvaVexActivity activity, String requestTag) {
        super(requestTag);
        this.activity = activity;
    }

    public final TalvaVexActivity activity;

    @Override
    public void onData(Object data) {
        JSONObject obj;

        String content = StringUtils.concat("LuckyDrawFragment requestIsLuckyDrawOpen() onResponseSucceed() data = ", data);
        if (DebugFlags.enabled) {
            Log.i("WMLog", content);
        }
        // Data that is not a JSONObject is ignored, which leaves isOpen unchanged and the layout
        // not refreshed.
        if (data instanceof JSONObject) {
            obj = (JSONObject) data;
        } else {
            obj = null;
        }
        if (obj != null) {
            // Source 1001 reads the morning switch and requests sign 1. Any other source reads the
            // evening switch and requests sign 2. A missing key counts as 0, which means closed.
            if (TalvaVexActivity.source == 1001) {
                activity.isOpen = obj.optInt("morning_onoff", 0) == 1;
                activity.requestSign(1);
            } else {
                activity.isOpen = obj.optInt("evening_onoff", 0) == 1;
                activity.requestSign(2);
            }
            TalvaVexActivity.updateLayoutVisibility(activity);
        }
    }

    @Override
    public void onRequestFailed() {
        if (DebugFlags.enabled) {
            Log.i("WMLog", "LuckyDrawFragment requestIsLuckyDrawOpen() onNoData()");
        }
        TalvaVexActivity.updateLayoutVisibility(activity);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        super.onFailure(call, throwable);
        String message = StringUtils.appendThrowable(throwable, StringUtils.newBuilder("LuckyDrawFragment requestIsLuckyDrawOpen() onFailure() throwable = "));
        if (DebugFlags.enabled) {
            Log.i("WMLog", message);
        }
        TalvaVexActivity.updateLayoutVisibility(activity);
    }
}
