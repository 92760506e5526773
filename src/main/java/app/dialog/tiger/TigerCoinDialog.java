/*
 * Shows a reward dialog with the coins just earned, the user's total coins and its money value,
 * plus an express ad picked by how long ago the app was first launched. onCreate fills the views
 * and requests the ad through AdPlacementListener, which writes adLoader. It then starts a
 * three-second countdown that keeps the close button disabled. On stop, the release listener frees
 * the loaded ad and cancels the countdown.
 */
package app.dialog.tiger;

import app.common.UserSession;
import app.common.ui.BaseDialog;
import app.config.ConfigManager;
import ad.pool.ExpressAd;
import ad.pool.ExpressAdManager;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.R.id;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TigerCoinDialog extends BaseDialog {
    @Deprecated
    public static final Companion companion = new Companion(null);
    public ExpressAd adLoader;
    /**
     * Coins awarded this round, shown with the 金币 suffix.
     */
    public final int coins;
    public final CountDownTimer timer;
    public DialogInterface.OnDismissListener release;

    public TigerCoinDialog(Context owner, int coins) {
        super(owner);
        this.coins = coins;
        // Just under 3000 ms, so the first tick shows 2999 / 1000 + 1 = 3 and the label counts 3,
        // 2, 1.
        final long millisInFuture = (long) 2999.0;
        final long countDownInterval = 100;
        // The close button only becomes usable once the countdown is over
        this.timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onFinish() {
                Button closeButton = findViewById(id.closeButton);
                // Clears the digit so only the close drawable shows; clicking and cancelling are
                // turned on only here.
                closeButton.setText(null);
                Button closeButton2 = findViewById(id.closeButton);
                closeButton2.setClickable(true);
                findViewById(id.closeButton).setBackgroundResource(R.drawable.alert_close);
                setCancelable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Button closeButton = findViewById(id.closeButton);
                closeButton.setText(String.valueOf((millisUntilFinished / 1000) + 1));
            }
        };
    }

    @Override
    public void onCreate(Bundle bundle) {
        String userType;
        super.onCreate(bundle);
        setContentView(R.layout.alert_tiger_get_coin);
        // With no stored first launch time the current time is used, so the user counts as new.
        long firstLaunchTime = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
        int newUserDays = ConfigManager.INSTANCE.getInt("new_user_days_count", 7);
        int middleUserDays = ConfigManager.INSTANCE.getInt("middle_user_days_count", 14);
        // Bucket the user by the time since the first launch to pick the ad placement
        if (System.currentTimeMillis() - firstLaunchTime <= ((long) (newUserDays * 24 * 60 * 60)) * 1000) {
            userType = "NewUser";
        } else if (System.currentTimeMillis() - firstLaunchTime <= ((long) (middleUserDays * 24 * 60 * 60)) * 1000) {
            userType = "MiddleUser";
        } else {
            userType = "OldUser";
        }
        // Each bucket is matched by hash and then equals; OldUser and any unmatched value keep
        // this default placement.
        String placement = "AD_PLACEMENT_TIGER_OLD";
        int hashCode = userType.hashCode();
        if (hashCode != -785067669) {
            if (hashCode != 285293170) {
                if (hashCode == 1175470880 && userType.equals("MiddleUser")) {
                    placement = "AD_PLACEMENT_TIGER_MIDDLE";
                }
            } else if (userType.equals("OldUser")) {
            }
        } else if (userType.equals("NewUser")) {
            placement = "AD_PLACEMENT_TIGER_NEW";
        }
        Context context = getContext();
        if (context != null) {
            MobclickAgent.onEvent(context, "TigerCoinAlert", "AdChance");
        }
        // setContentView must already have run, because the listener looks up adContainer when the
        // ad arrives.
        ExpressAdManager.INSTANCE.loadAd(placement, new AdPlacementListener(this), getOwnerActivity());
        TextView textView = (TextView) findViewById(id.getCoinCount);
        StringBuilder sb3 = new StringBuilder();
        sb3.append(this.coins);
        sb3.append("金币");
        textView.setText(sb3.toString());
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        TextView textView2 = (TextView) findViewById(id.coinCount);
        // The total is grouped by thousands, so 12345 shows as 12,345.
        textView2.setText(decimalFormat.format(Integer.valueOf(UserSession.coins)));
        TextView textView3 = (TextView) findViewById(id.currentMoneyTextView);
        StringBuilder sb4 = new StringBuilder();
        // Money is coins over coinRate to two decimals, so 12345 / 10000 gives 1.23; a zero on
        // either side prints 0 and avoids dividing by zero.
        sb4.append(UserSession.coins == 0 ? "0" : UserSession.coinRate == 0 ? "0" : String.format("%.2f", new Object[]{Float.valueOf(((float) UserSession.coins) / ((float) UserSession.coinRate))}));
        sb4.append('元');
        textView3.setText(sb4.toString());
        ((Button) findViewById(id.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });
        Button closeButton = (Button) findViewById(id.closeButton);
        // Stays unclickable until the timer's onFinish, so the button can't close the dialog
        // early.
        closeButton.setClickable(false);
        // Releasing the ad and cancelling the timer on stop keeps timer callbacks from touching views
        // after dismissal, and leaves the caller's dismiss listener in place.
        release = new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                ExpressAd expressAd = adLoader;
                if (expressAd != null) {
                    expressAd.release();
                }
                timer.cancel();
            }
        };
        this.timer.start();
        Context context2 = getContext();
        if (context2 != null) {
            MobclickAgent.onEvent(context2, "TigerCoinAlert", "PageViewed");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs the release listener on every stop; it is assigned only in onCreate.
        release.onDismiss(this);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
