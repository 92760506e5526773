/*
 * Handles the result request of the thirty-seconds game: stores the returned coin balance and
 * shows a coin-success dialog for the awarded amount, and dismissing that dialog finishes the
 * activity. onRequestFailed does nothing, and transport failures are null-checked and passed to
 * the base class.
 */
package app.music.game;

import app.common.UserSession;
import app.alert2.GetCoinSuccessDialog;
import app.network.api.RequestCallback;
import com.priroto.walkerpal.modules.music.ThirtySecondsGameActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import okhttp3.ResponseBody;
import retrofit2.Call;

public final class ResultDialogCallback extends RequestCallback {
    public final ThirtySecondsGameActivity activity;

    public ResultDialogCallback(ThirtySecondsGameActivity activity, String str) {
        super(str);
        this.activity = activity;
    }

    @Override
    public void onData(Object data) {
        if (data == null) {
            Intrinsics.checkNotNullParameter(null, "data");
            throw null;
        }
        JSONObject json = data instanceof JSONObject ? (JSONObject) data : null;
        UserSession.coins = json != null ? json.optInt("coins") : 0;
        int incrCoins = json != null ? json.optInt("incr_coins") : 0;
        // The award falls back to 0 when the data is not a JSONObject; 0 and the activity's ad
        // placement go to the dialog as given.
        GetCoinSuccessDialog dialog = new GetCoinSuccessDialog(this.activity, incrCoins, 0, this.activity.adPlacement);
        // The activity ends once the dialog reports its dismissal.
        dialog.setOnDismissCallback(new ExitAction());
        dialog.setOwnerActivity(this.activity);
        dialog.show();
    }

    /**
     * An inner class, not static, so invoke can reach the enclosing callback's activity.
     */
    private final class ExitAction extends Lambda implements Function0 {
        ExitAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            activity.finish();
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onRequestFailed() {

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(null, "call");
            throw null;
        } else if (throwable == null) {
            Intrinsics.checkNotNullParameter(null, "throwable");
            throw null;
        } else {
            super.onFailure(call, throwable);
        }
    }
}
