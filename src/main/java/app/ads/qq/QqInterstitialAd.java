/*
 * Adapts one loaded UnifiedInterstitialAD to the app's BaseAd and AdShowListener contracts. A
 * caller builds it with a non-null SDK ad and then calls show, which records the listener and asks
 * the SDK to display the ad. The SDK-facing QqInterstitialListener then calls onAdShow,
 * onAdClicked, onAdDismiss or onRenderFail here. Each of these logs under the InterstitialLog tag
 * when DebugFlags.enabled is set and passes the event on to the recorded listener.
 */
package app.ads.qq;

import kotlin.jvm.internal.Intrinsics;
import app.ad.interstitial.AdShowListener;
import app.ad.interstitial.BaseAd;
import app.common.DebugFlags;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * Wraps a loaded UnifiedInterstitialAD and relays its show-time callbacks to whichever listener
 * the last show call supplied.
 */
public final class QqInterstitialAd extends BaseAd implements AdShowListener {
    /**
     * The SDK ad this wrapper displays. The constructor refuses null, so show can call it without
     * a check.
     */
    public final UnifiedInterstitialAD interstitialAd;
    /**
     * Null until show. Callbacks that come before then are logged but reach no one.
     */
    public AdShowListener listener;

    /**
     * Writes a debug log line and changes no state, so listener and interstitialAd keep their
     * values.
     */
    @Override
    public void destroy() {
        if (DebugFlags.enabled) {
            Log.i("InterstitialLog", "WPQQInterstitialAd destroy()");
        }
    }

    @Override
    public void onAdClicked() {
        StringBuilder sb = new StringBuilder();
        sb.append("WPQQInterstitialAd onAdClicked() 点击了 listener = ");
        sb.append(this.listener);
        String message = sb.toString();
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        } else if (DebugFlags.enabled) {
            Log.i("InterstitialLog", message);
        }
        // The field is read once into a local, so the null test and the forwarded call use the
        // same listener.
        AdShowListener adShowListener = this.listener;
        if (adShowListener != null) {
            adShowListener.onAdClicked();
        }
    }

    @Override
    public void onAdDismiss() {
        StringBuilder sb = new StringBuilder();
        sb.append("WPQQInterstitialAd onAdDismiss() 广告关闭了 listener = ");
        sb.append(this.listener);
        String message = sb.toString();
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        } else if (DebugFlags.enabled) {
            Log.i("InterstitialLog", message);
        }
        AdShowListener adShowListener = this.listener;
        if (adShowListener != null) {
            adShowListener.onAdDismiss();
        }
    }

    @Override
    public void onAdShow() {
        if (DebugFlags.enabled) {
            Log.i("InterstitialLog", "WPQQInterstitialAd onAdShow()");
        }
        AdShowListener adShowListener = this.listener;
        if (adShowListener != null) {
            adShowListener.onAdShow();
        }
    }

    /**
     * Unlike the other callbacks this one carries arguments. A null msg throws before anything is
     * logged, and view, msg and the code are passed through unchanged.
     */
    @Override
    public void onRenderFail(View view, String msg, int i) {
        if (msg == null) {
            Intrinsics.checkNotNullParameter(null, "msg");
            throw null;
        } else if (DebugFlags.enabled) {
            Log.i("InterstitialLog", "WPQQInterstitialAd onRenderFail()");
        }
        AdShowListener adShowListener = this.listener;
        if (adShowListener != null) {
            adShowListener.onRenderFail(view, msg, i);
        }
    }

    /**
     * BaseAd receives all four values before the null checks run. Then adPlacement, vender and
     * interstitialAd are checked in that order, and the first null one throws, so no usable object
     * is left.
     */
    public QqInterstitialAd(String adPlacement, String vender, int priority, long timestamp, UnifiedInterstitialAD interstitialAd) {
        super(adPlacement, vender, priority, timestamp);
        if (adPlacement == null) {
            Intrinsics.checkNotNullParameter(null, "adPlacement");
            throw null;
        } else if (vender == null) {
            Intrinsics.checkNotNullParameter(null, "vender");
            throw null;
        } else if (interstitialAd != null) {
            this.interstitialAd = interstitialAd;
        } else {
            Intrinsics.checkNotNullParameter(null, "interstitialAd");
            throw null;
        }
    }

    /**
     * Both listener and activity must be non-null. The listener is checked first, so a call with
     * both null reports listener.
     */
    @Override
    public void show(AdShowListener adShowListener, Activity activity) {
        if (adShowListener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        } else if (activity != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("WPQQInterstitialAd show() listener = ");
            sb.append(adShowListener);
            String message = sb.toString();
            if (message != null) {
                if (DebugFlags.enabled) {
                    Log.i("InterstitialLog", message);
                }
                // Set before show so that callbacks raised during show already find the listener.
                // A second show replaces it.
                this.listener = adShowListener;
                this.interstitialAd.show(activity);
                return;
            }
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        } else {
            Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        }
    }
}
