/*
 * Holds a QQ splash placement chosen by the loader and fetches and displays the actual ad only
 * when show is called. show creates a SplashAD for the stored activity, using the placement's SDK
 * id and a listener that translates SDK events into SplashAdCallback calls. fetchAndShowIn then
 * asks the SDK to fetch the ad and present it in the given container. Only presentation, click,
 * dismissal and failure reach the callback; exposure, load and countdown ticks are only logged.
 */
package app.ads.qq;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import app.ads.splash.AdItem;
import app.ads.splash.SplashAdCallback;
import app.common.DebugFlags;
import kotlin.text.StringsKt;

public final class QqSplashAd extends AdItem {
    /**
     * The activity the loader was given. SplashAD needs it, and show uses it on every call.
     */
    public final Activity activity;

    public QqSplashAd(String adPlacement, String vender, int priority, long timestamp, Activity activity) {
        super(adPlacement, vender, priority, timestamp);
        this.activity = activity;
    }

    @Override
    public void show(ViewGroup viewGroup, SplashAdCallback splashAdCallback) {
        if (DebugFlags.ENABLED) {
            Log.i("SplashAdLog", "WPQQSplashAd show()");
        }
        // A fresh SplashAD is built on every show call, so the ad is requested at show time, not
        // at load time.
        SplashAD qqSplashAd = new SplashAD(this.activity, (String) PlacementIds.INSTANCE.getPlacementIds().get(this.adPlacement), new SplashADListener() {
            @Override
            public void onADClicked() {
                if (DebugFlags.ENABLED) {
                    Log.i("SplashAdLog", "WPQQSplashAd show() onADClicked()");
                }
                splashAdCallback.onAdClicked();
            }

            @Override
            public void onADDismissed() {
                if (DebugFlags.ENABLED) {
                    Log.i("SplashAdLog", "WPQQSplashAd show() onADDismissed()");
                }
                // Dismissal is always reported as CloseReason.OTHER with a fixed detail, whatever
                // ended the ad.
                splashAdCallback.onAdClosed(SplashAdCallback.CloseReason.OTHER, "onADDismissed");
            }

            @Override
            public void onADExposure() {
                if (DebugFlags.ENABLED) {
                    Log.i("SplashAdLog", "WPQQSplashAd show() onADExposure()");
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                if (DebugFlags.ENABLED) {
                    Log.i("SplashAdLog", "WPQQSplashAd show() onADLoaded()");
                }
            }

            // onAdShown is tied to presentation, not to onADExposure or onADLoaded.
            @Override
            public void onADPresent() {
                if (DebugFlags.ENABLED) {
                    Log.i("SplashAdLog", "WPQQSplashAd show() onADPresent()");
                }
                splashAdCallback.onAdShown();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                String message = "WPQQSplashAd show() onADTick() millisUntilFinished = " + millisUntilFinished;
                if (DebugFlags.ENABLED) {
                    Log.i("SplashAdLog", message);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Activity hostActivity = QqSplashAd.this.activity;
                // The analytics value is the placement minus its AD_PLACEMENT_ prefix, then an
                // underscore and the error code. For example, AD_PLACEMENT_SPLASH_NEW with a null
                // adError gives "SPLASH_NEW_null".
                String eventValue = new StringBuilder().append(StringsKt.removePrefix(QqSplashAd.this.adPlacement, "AD_PLACEMENT_")).append('_')
                        .append(adError != null ? Integer.valueOf(adError.getErrorCode()) : null).toString();
                if (hostActivity != null) {
                    MobclickAgent.onEvent(hostActivity, "QQErrorLog", eventValue);
                }
                String message = "WPQQSplashAd show() onNoAD() errorCode = "
                        + (adError != null ? Integer.valueOf(adError.getErrorCode()) : null) + ", errorMsg = "
                        + (adError != null ? adError.getErrorMsg() : null);
                if (DebugFlags.ENABLED) {
                    Log.i("SplashAdLog", message);
                }
                // Failure goes through onAdClosed with CloseReason.ERROR rather than through a
                // separate callback. The detail repeats the code and message, each printed as null
                // when adError is null.
                splashAdCallback.onAdClosed(SplashAdCallback.CloseReason.ERROR,
                        "onNoAD errorCode:" + (adError != null ? Integer.valueOf(adError.getErrorCode()) : null)
                                + ", errorMsg:" + (adError != null ? adError.getErrorMsg() : null));
            }
        });
        // Starts the request. The events above arrive through the listener as the SDK acts, not as
        // return values of this call.
        qqSplashAd.fetchAndShowIn(viewGroup);
    }
}
