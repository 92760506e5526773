/*
 * Applies a coin-reward response: stores the new balance, refreshes the owner's coin text, then
 * offers the random-coin double dialog for the awarded amount with a callback that does nothing.
 */
package app.music.game;

import app.common.UserSession;
import app.network.api.LoggingRequestCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class IncrCoinsCallback extends LoggingRequestCallback {
    public final MusicGameFragment owner;

    public IncrCoinsCallback(MusicGameFragment owner, String tag) {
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
        MusicGameFragment.updateCoinsText(owner);
        // incr_coins falls back to 0 when the data is not a JSONObject, and the dialog is still
        // shown with that amount.
        int incrCoins = json != null ? json.optInt("incr_coins") : 0;
        owner.showRandomCoinDoubleDialog(incrCoins, 2, owner.adPlacement, OnDoneAction.INSTANCE);
    }

    /**
     * One shared stateless instance serves as the dialog's completion callback; invoke only
     * returns Unit.
     */
    public static final class OnDoneAction extends Lambda implements Function0 {
        public static final OnDoneAction INSTANCE = new OnDoneAction();

        public OnDoneAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            return Unit.INSTANCE;
        }
    }
}
