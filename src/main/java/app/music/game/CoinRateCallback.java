/*
 * Stores the user's coin balance and coin rate from a JSON object response, then refreshes the
 * owner fragment's coin text.
 */
package app.music.game;

import app.common.UserSession;
import app.network.api.LoggingRequestCallback;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class CoinRateCallback extends LoggingRequestCallback {
    public final MusicGameFragment owner;

    public CoinRateCallback(MusicGameFragment owner, String tag) {
        super(tag);
        this.owner = owner;
    }

    @Override
    public void onData(Object data) {
        if (data == null) {
            Intrinsics.checkNotNullParameter(null, "data");
            throw null;
        }
        JSONObject json = data instanceof JSONObject ? (JSONObject) data : null;
        UserSession.coins = json != null ? json.optInt("coins") : 0;
        // If the data is not a JSONObject, coins fall back to 0 and the rate to Integer.MAX_VALUE.
        UserSession.coinRate = json != null ? json.optInt("rate") : Integer.MAX_VALUE;

        MusicGameFragment.updateCoinsText(owner);
    }
}
