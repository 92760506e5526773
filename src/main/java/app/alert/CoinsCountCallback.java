/*
 * Turns the reply to CheckInAlert's coin request into state. It stores the returned balance in
 * UserSession.coins and writes the awarded amount into coinsGetCount. leftBtn is shown only when
 * the award is positive and is_double equals 1.
 */
package app.alert;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import app.common.UserSession;
import app.network.api.RequestCallback;

import com.priroto.walkerpal.R;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import retrofit2.Call;

public final class CoinsCountCallback extends RequestCallback {

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        if (call == null)
            Intrinsics.checkNotNullParameter(null, "call");
        if (throwable == null)
            Intrinsics.checkNotNullParameter(null, "throwable");
        super.onFailure(call, throwable);
    }

    @Override
    public void onData(Object data) {
        Integer num = null;
        if (data == null)
            Intrinsics.checkNotNullParameter(null, "data");
        // Data that is not a JSONObject is treated as an empty reply: the balance and award become
        // 0 and num stays null, so leftBtn is hidden.
        JSONObject jSONObject = (JSONObject) (!(data instanceof JSONObject) ? null : data);

        int incr_coins = 0;
        int coins;
        if (jSONObject != null) {
            coins = jSONObject.optInt("coins");
        } else {
            coins = 0;
        }
        // optInt yields 0 for a missing key, so a reply without coins resets the session balance
        // to 0.
        UserSession.coins = coins;
        if (jSONObject != null) {
            incr_coins = jSONObject.optInt("incr_coins");
        }
        if (jSONObject != null) {
            num = jSONObject.optInt("is_double");
        }

        TextView textView = (TextView) owner.findViewById(R.id.coinsGetCount);
        Intrinsics.checkExpressionValueIsNotNull(textView, "coinsGetCount");
        textView.setText(incr_coins + "金币");
        // Example: {"coins":120,"incr_coins":20,"is_double":1} stores 120, shows "20金币" and makes
        // leftBtn visible. With is_double 0 or incr_coins 0, leftBtn is set to GONE instead.
        if (incr_coins > 0 && num != null && num.intValue() == 1) {
            TextView textView2 = (TextView) owner.findViewById(R.id.leftBtn);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "leftBtn");
            textView2.setVisibility(View.VISIBLE);
        } else {
            TextView textView3 = (TextView) owner.findViewById(R.id.leftBtn);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "leftBtn");
            textView3.setVisibility(View.GONE);
        }
    }

    /**
     * Its views are looked up when the reply arrives, so the dialog must have its content view by
     * then.
     */
    public final CheckInAlert owner;

    public CoinsCountCallback(CheckInAlert owner, String tag) {
        super(tag);
        this.owner = owner;
    }

    /**
     * Nothing extra runs here; the dialog keeps its layout defaults.
     */
    @Override
    public void onRequestFailed() {
    }
}
