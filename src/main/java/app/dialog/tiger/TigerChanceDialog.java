/*
 * Dialog that tells the user how many draw chances they got, loads an express ad beneath that, and
 * keeps the close button locked for about three seconds. onCreate sets the layout and picks an ad
 * placement from how long ago the app was first launched. It then starts the load through
 * TigerChanceAdListener and starts the countdown, and the listener later stores the loaded ad in
 * adLoader. Dismissing the dialog releases that ad and cancels the timer, so the timer callbacks
 * stop touching its views.
 */
package app.dialog.tiger;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ad.pool.ExpressAd;
import ad.pool.ExpressAdManager;

import app.common.ui.BaseDialog;
import app.config.ConfigManager;
import app.util.StringUtils;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.WPApplication;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TigerChanceDialog extends BaseDialog {
    @Deprecated
    public static final Companion companion = new Companion(null);
    /**
     * Set by TigerChanceAdListener after a successful load. It stays null when no ad arrived,
     * which the dismiss handler checks.
     */
    public ExpressAd adLoader;
    public final int chanceCount;
    public final CountDownTimer timer;

    public TigerChanceDialog(Context context, int i) {
        super(context);
        this.chanceCount = i;
        if (context != null) {
            // Countdown of 2999 ms with a tick every 100 ms.
            final long j = (long) 2999;
            final long j2 = (long) 100;
            this.timer = new CountDownTimer(j, j2) {
                @Override // android.os.CountDownTimer
                public void onFinish() {
                    // When time runs out, the label is cleared, the button accepts clicks again
                    // and gets its close image, and the dialog becomes cancelable.
                    Button button = (Button) TigerChanceDialog.this.findViewById(com.priroto.walkerpal.R.id.closeButton);
                    Intrinsics.checkExpressionValueIsNotNull(button, "closeButton");
                    button.setText(null);
                    Button button2 = (Button) TigerChanceDialog.this.findViewById(com.priroto.walkerpal.R.id.closeButton);
                    Intrinsics.checkExpressionValueIsNotNull(button2, "closeButton");
                    button2.setClickable(true);
                    ((Button) TigerChanceDialog.this.findViewById(com.priroto.walkerpal.R.id.closeButton)).setBackgroundResource(R.drawable.alert_close);
                    TigerChanceDialog.this.setCancelable(true);
                }

                @Override // android.os.CountDownTimer
                public void onTick(long j) {
                    Button button = (Button) TigerChanceDialog.this.findViewById(com.priroto.walkerpal.R.id.closeButton);
                    Intrinsics.checkExpressionValueIsNotNull(button, "closeButton");
                    // The label is the whole seconds left plus one. For 2999 ms left, 2999/1000 is
                    // 2, plus 1 gives 3. For 950 ms left, it gives 0 plus 1, so the run shows 3,
                    // then 2, then 1.
                    button.setText(String.valueOf((j / 1000) + 1));
                }
            };
        } else {
            // A null context is rejected here, before the timer exists.
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        String str;
        super.onCreate(bundle);
        setContentView(R.layout.alert_tiger_get_chance);
        Context appContext = WPApplication.Companion.getAppContext();
        if (appContext != null) {
            MobclickAgent.onEvent(appContext, "TigerChanceAlert", "PageViewed");
        }
        // First-launch time comes from the inter-process MMKV store. When it is missing, the
        // default of now makes the age zero, and the user counts as new.
        long j = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
        // Day thresholds come from ConfigManager, defaulting to 7 for new users and 14 for middle
        // users.
        int i2 = ConfigManager.INSTANCE.getInt("new_user_days_count", 7);
        int i3 = ConfigManager.INSTANCE.getInt("middle_user_days_count", 14);
        // Bucket the user by the time since the first launch
        String userType = System.currentTimeMillis() - j > StringUtils.multiply(i2, 24, 60, 60) * 1000L ? System.currentTimeMillis() - j > StringUtils.multiply(i3, 24, 60, 60) * 1000L ? "OldUser" : "MiddleUser" : "NewUser";
        // The hash test is backed by equals. Every value not confirmed as NewUser or MiddleUser
        // falls through to the old-user placement.
        int hashCode = userType.hashCode();
        if (hashCode != -785067669) {
            if (hashCode != 1175470880) {
                str = "AD_PLACEMENT_TIGER_OLD";
            } else if (userType.equals("MiddleUser")) {
                str = "AD_PLACEMENT_TIGER_MIDDLE";
            } else {
                str = "AD_PLACEMENT_TIGER_OLD";
            }
        } else if (userType.equals("NewUser")) {
            str = "AD_PLACEMENT_TIGER_NEW";
        } else {
            str = "AD_PLACEMENT_TIGER_OLD";
        }
        Context context = getContext();
        if (context != null) {
            // AdChance is logged before the load starts, whether or not an ad fills.
            MobclickAgent.onEvent(context, "TigerChanceAlert", "AdChance");
        }
        // The listener fills the ad container and stores the ad on this dialog.
        ExpressAdManager.INSTANCE.loadAd(str, new TigerChanceAdListener(this), getOwnerActivity());
        TextView textView = (TextView) findViewById(com.priroto.walkerpal.R.id.getChanceCount);
        // Shows the chance count followed by a fixed suffix text.
        StringUtils.appendAndSetText(StringUtils.newBuilder(textView, "getChanceCount"), this.chanceCount, "次抽奖机会", textView);
        ((Button) findViewById(com.priroto.walkerpal.R.id.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TigerChanceDialog.this.dismiss();
            }
        });
        Button button = (Button) findViewById(com.priroto.walkerpal.R.id.closeButton);
        Intrinsics.checkExpressionValueIsNotNull(button, "closeButton");
        // The close button starts locked, and only the timer's onFinish makes it clickable again.
        button.setClickable(false);
        // Releasing the ad and cancelling the timer on dismiss keeps the countdown from updating
        // views of a closed dialog.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                ExpressAd expressAd = TigerChanceDialog.this.adLoader;
                if (expressAd != null) {
                    expressAd.release();
                }
                TigerChanceDialog.this.timer.cancel();
            }
        });
        // Started last, after the close button is wired and locked.
        this.timer.start();
    }
}
