/*
 * Shows a non-cancelable full-screen reward dialog with the coins just gained, the current balance
 * and its converted value, while an ad loads for adPlacement. Both buttons dismiss through
 * GetThemeCoinSuccessAlert$ClickListener. The dismiss listener set in onCreate is the one place
 * that sets dismissed, releases adHandler and runs dismissCallback, so dismissCallback must be set
 * before the dialog is dismissed for it to be called.
 */
package app.alert;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.priroto.songmoney.R;
import com.umeng.analytics.MobclickAgent;

import ad.pool.ExpressAd;
import ad.pool.ExpressAdManager;
import app.common.DebugFlags;
import app.common.UserSession;
import app.common.ui.BaseDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GetThemeCoinSuccessAlert extends BaseDialog {
    @Deprecated
    public static final Companion Companion = new Companion(null);
    /**
     * Released on dismiss when non-null; if no ad has been stored by then, nothing is released.
     */
    public ExpressAd adHandler;
    /**
     * Becomes true once the dialog is dismissed, and nothing in this class resets it.
     */
    public boolean dismissed;
    /**
     * Optional, and runs only after the ad has been released.
     */
    public Function0<Unit> dismissCallback;
    public Activity activity;
    public final String adPlacement;
    public final int coinAmount;

    public GetThemeCoinSuccessAlert(Activity activity, int coinAmount, String adPlacement) {
        super(activity);
        this.activity = activity;
        this.coinAmount = coinAmount;
        this.adPlacement = adPlacement;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.alert_get_theme_coin_success);
        if (DebugFlags.enabled) {
            Log.d("GetThemeCoinSuccessAlert", "开始加载广告");
        }
        // CoinAdListener keeps the loaded ad in adHandler, which the dismiss listener releases.
        ExpressAdManager.INSTANCE.loadAd(this.adPlacement, new CoinAdListener(this), getOwnerActivity());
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
        setCancelable(false);
        TextView textView = (TextView) findViewById(com.priroto.walkerpal.R.id.getMoney);
        // The amount is shown followed by a fixed suffix; for example, coinAmount 200 gives 200
        // plus that suffix.
        StringBuilder coinText = new StringBuilder();
        coinText.append(this.coinAmount);
        coinText.append("金币");
        textView.setText(coinText.toString());
        TextView textView2 = (TextView) findViewById(com.priroto.walkerpal.R.id.coinCount);
        // The raw balance; the line below converts the same UserSession.coins value.
        textView2.setText(String.valueOf(UserSession.coins));
        TextView textView3 = (TextView) findViewById(com.priroto.walkerpal.R.id.currentMoneyTextView);
        StringBuilder sb = new StringBuilder();
        String str = "0";
        // If either value is 0 a plain "0" is shown, which keeps a zero coinRate out of the
        // division. Otherwise, for example, 1500 / 10000 shows "0.15". The format follows the
        // default locale.
        if (!(UserSession.coins == 0 || UserSession.coinRate == 0)) {
            str = String.format("%.2f", ((float) UserSession.coins) / UserSession.coinRate);
        }
        sb.append(str);
        sb.append((char) 20803);
        textView3.setText(sb.toString());
        ((ImageView) findViewById(com.priroto.walkerpal.R.id.closeImageView)).setOnClickListener(new GetThemeCoinSuccessAlert$ClickListener(0, this));
        ((ImageView) findViewById(com.priroto.walkerpal.R.id.okButton)).setOnClickListener(new GetThemeCoinSuccessAlert$ClickListener(1, this));
        ImageView imageView = (ImageView) findViewById(com.priroto.walkerpal.R.id.okButton);
        // The OK button is forced visible in code, whatever its state in the layout.
        imageView.setVisibility(View.VISIBLE);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                // Set first, so it is already true when the ad release and the callback run.
                GetThemeCoinSuccessAlert.this.dismissed = true;
                ExpressAd ad = GetThemeCoinSuccessAlert.this.adHandler;
                // The release comes before dismissCallback, so the callback runs after the ad has
                // been released.
                if (ad != null) {
                    ad.release();
                }
                Function0<Unit> 关闭的触发器 = GetThemeCoinSuccessAlert.this.dismissCallback;
                if (关闭的触发器 != null) {
                    关闭的触发器.invoke();
                }
            }
        });
        Context context = getContext();
        // Records one page-view analytics event per onCreate, and only when a context is
        // available.
        if (context != null) {
            MobclickAgent.onEvent(context, "GetThemeCoinSuccessAlert", "PageViewed");
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
