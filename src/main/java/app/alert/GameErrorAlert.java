/*
 * Shows a non-cancelable full-screen error dialog on a transparent background and loads an ad
 * whose placement depends on how long ago the app was first launched. Its close icon and ensure
 * button go through GameErrorAlert$ClickListener, which reads the two callbacks. Only the close
 * path dismisses, so ensureCallback has to close the dialog itself if that is wanted.
 */
package app.alert;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.priroto.songmoney.R;
import com.tencent.mmkv.MMKV;

import ad.pool.ExpressAdManager;
import app.common.ui.BaseDialog;
import app.config.ConfigManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class GameErrorAlert extends BaseDialog {
    public String buttonText;
    public Function0<Unit> ensureCallback;
    public Function0<Unit> closeCallback;

    public GameErrorAlert(Context context, String buttonText) {
        super(context);
        this.buttonText = buttonText;
    }

    @Override
    public void onCreate(Bundle bundle) {
        String adPlacement;
        super.onCreate(bundle);
        setContentView(R.layout.alert_game_error);
        MMKV mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2);
        // If no first launch time was ever stored, the current time is used as the default, so the
        // elapsed time is near zero and the user counts as new.
        long firstLaunchTime = mmkv.getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
        int newUserDays = ConfigManager.INSTANCE.getInt("new_user_days_count", 7);
        int middleUserDays = ConfigManager.INSTANCE.getInt("middle_user_days_count", 14);
        // Classify the user by the time since the first launch to pick the check-in ad placement
        String userType = System.currentTimeMillis() - firstLaunchTime <= newUserDays * 24 * 60 * 60 * 1000L ? "NewUser" : System.currentTimeMillis() - firstLaunchTime <= middleUserDays * 24 * 60 * 60 * 1000L ? "MiddleUser" : "OldUser";
        // The hash check plus equals picks the placement; every path that is not a confirmed
        // NewUser or MiddleUser match falls to the OLD placement.
        int hashCode = userType.hashCode();
        if (hashCode != -785067669) {
            if (hashCode == 285293170) {
                userType.equals("OldUser");
                adPlacement = "AD_PLACEMENT_CHECK_IN_OLD";
            } else if (hashCode == 1175470880 && userType.equals("MiddleUser")) {
                adPlacement = "AD_PLACEMENT_CHECK_IN_MIDDLE";
            } else {
                adPlacement = "AD_PLACEMENT_CHECK_IN_OLD";
            }
        } else if (userType.equals("NewUser")) {
            adPlacement = "AD_PLACEMENT_CHECK_IN_NEW";
        } else {
            adPlacement = "AD_PLACEMENT_CHECK_IN_OLD";
        }
        ExpressAdManager.INSTANCE.loadAd(adPlacement, new SimpleAdListener(this), getOwnerActivity());
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0.9f);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Window window3 = getWindow();
        WindowManager.LayoutParams attributes = window3 != null ? window3.getAttributes() : null;
        if (attributes != null) {
            attributes.width = -1;
        }
        if (attributes != null) {
            attributes.height = -1;
        }
        Window window4 = getWindow();
        if (window4 != null) {
            window4.setAttributes(attributes);
        }
        // Back presses and outside touches do not dismiss, so within this class the close icon is
        // the only way the dialog closes.
        setCancelable(false);
        ((ImageView) findViewById(com.priroto.walkerpal.R.id.closeImageView)).setOnClickListener(new GameErrorAlert$ClickListener(0, this));
        String text = this.buttonText;
        // A null or blank buttonText keeps the label from the layout.
        if (!(text == null || StringsKt.isBlank(text))) {
            TextView textView = (TextView) findViewById(com.priroto.walkerpal.R.id.ensureBtn);
            textView.setText(this.buttonText);
        }
        ((TextView) findViewById(com.priroto.walkerpal.R.id.ensureBtn)).setOnClickListener(new GameErrorAlert$ClickListener(1, this));
    }
}
