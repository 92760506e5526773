/*
 * Handles the reply to the request that asks whether the lucky draw is open. It writes the answer
 * into the fragment's luckyDrawOpen flag and then refreshes the fragment's layout. A network
 * failure and a request reported as failed both close the draw, while a JSONObject reply opens it
 * only when its onoff field is 1. A reply of any other type leaves the flag and layout untouched.
 */
package app.tiger;

import kotlin.jvm.internal.Intrinsics;
import app.common.DebugFlags;
import app.network.api.RequestCallback;

import android.util.Log;

import com.priroto.walkerpal.modules.tigermachine.TigerMachineFragment;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import retrofit2.Call;

public final class LuckyDrawOpenCallback extends RequestCallback {
    public final TigerMachineFragment fragment;

    /**
     * The string goes to RequestCallback's constructor. The fragment is the one whose flag and
     * layout each result updates.
     */
    public LuckyDrawOpenCallback(TigerMachineFragment tigerMachineFragment, String str) {
        super(str);
        this.fragment = tigerMachineFragment;
    }

    @Override // app.network.api.RequestCallback
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(null, "call");
            throw null;
        } else if (throwable != null) {
            // The base failure handling runs before the draw is closed.
            super.onFailure(call, throwable);
            String message = "LuckyDrawFragment requestIsLuckyDrawOpen() onFailure() throwable = " + throwable;
            if (DebugFlags.enabled) {
                Log.i("WMLog", message);
            }
            // The flag is set first and the layout refreshed second, so the layout reads the new
            // value.
            this.fragment.luckyDrawOpen = false;
            this.fragment.updateLuckyDrawLayout();
        } else {
            Intrinsics.checkNotNullParameter(null, "throwable");
            throw null;
        }
    }

    @Override // app.network.api.RequestCallback
    public void onRequestFailed() {
        if (DebugFlags.enabled) {
            Log.i("WMLog", "LuckyDrawFragment requestIsLuckyDrawOpen() onNoData()");
        }
        this.fragment.luckyDrawOpen = false;
        this.fragment.updateLuckyDrawLayout();
    }

    @Override // app.network.api.RequestCallback
    public void onData(Object obj) {
        if (obj != null) {
            String message = "LuckyDrawFragment requestIsLuckyDrawOpen() onResponseSucceed() data = " + obj;
            if (DebugFlags.enabled) {
                Log.i("WMLog", message);
            }
            if (!(obj instanceof JSONObject)) {
                // A reply that is not a JSONObject becomes null and is ignored.
                obj = null;
            }
            JSONObject jSONObject = (JSONObject) obj;
            if (jSONObject != null) {
                TigerMachineFragment tigerMachineFragment = this.fragment;
                TigerMachineFragment tigerMachineFragment2 = this.fragment;
                boolean z = true;
                // Only onoff equal to 1 opens the draw. A missing field reads as 0, and both 0 and
                // 2 leave the draw closed.
                if (jSONObject.optInt("onoff", 0) != 1) {
                    z = false;
                }
                tigerMachineFragment.luckyDrawOpen = z;
                tigerMachineFragment2.updateLuckyDrawLayout();
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(null, "data");
        throw null;
    }
}
