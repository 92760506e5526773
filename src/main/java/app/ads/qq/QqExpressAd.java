/*
 * Wraps a NativeExpressADView as an ExpressAd and relays its display events to a listener supplied
 * at show time. show() stores the listener, places the view in the given container and starts
 * rendering; onAdError, onAdClicked and onAdShown then forward to that listener and log under
 * WPLog when DebugFlags.enabled is set. Before show() runs the listener is null, so events are
 * only logged, and release() destroys the wrapped view.
 */
package app.ads.qq;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import ad.pool.AdDisplayListener;
import ad.pool.ExpressAd;
import app.common.DebugFlags;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class QqExpressAd extends ExpressAd implements AdDisplayListener {
    public final NativeExpressADView expressAd;
    /**
     * Set by show() and null until then, which is why each event method checks it before
     * forwarding.
     */
    public AdDisplayListener listener;

    @Override
    public void onAdError(String str) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        // The listener gets a message prefixed with the class and placement: placement
        // AD_PLACEMENT_HOME_PAGE_NEW and message timeout become "WPQQExpressAd
        // AD_PLACEMENT_HOME_PAGE_NEW onAdFailed message:timeout". The debug log below carries only
        // the raw message.
        StringBuilder sb = new StringBuilder();
        sb.append("WPQQExpressAd ");
        sb.append(placement);
        sb.append(" onAdFailed");
        sb.append(" message:");
        sb.append(str);
        String sb2 = sb.toString();
        AdDisplayListener adDisplayListener = this.listener;
        if (adDisplayListener != null) {
            adDisplayListener.onAdError(sb2);
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append("WPQQExpressAd onAdFailed() message = ");
        sb3.append(str);
        String sb4 = sb3.toString();
        if (sb4 == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        else if (DebugFlags.enabled) {
            Log.i("WPLog", sb4);
        }

    }

    @Override
    public void onAdClicked() {
        StringBuilder sb = new StringBuilder();
        sb.append("WPQQExpressAd onAdClicked() adPlacement = ");
        sb.append(placement);
        String sb2 = sb.toString();
        AdDisplayListener adDisplayListener = this.listener;
        if (adDisplayListener != null) {
            adDisplayListener.onAdClicked();
        }
        if (sb2 == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        else if (DebugFlags.enabled) {
            Log.i("WPLog", sb2);
        }
    }

    @Override
    public void onAdShown() {
        StringBuilder sb = new StringBuilder();
        sb.append("WPQQExpressAd onAdViewed() adPlacement = ");
        sb.append(placement);
        String sb2 = sb.toString();
        AdDisplayListener adDisplayListener = this.listener;
        if (adDisplayListener != null) {
            adDisplayListener.onAdShown();
        }
        if (sb2 == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        } else if (DebugFlags.enabled) {
            Log.i("WPLog", sb2);
        }
    }

    @Override
    public void show(ViewGroup viewGroup, AdDisplayListener adDisplayListener, Activity activity) {
        if (viewGroup == null) {
            Intrinsics.checkNotNullParameter(null, "container");
            throw null;
        } else if (adDisplayListener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        } else {
            String str = "WPQQExpressAd show()";
            if (DebugFlags.enabled) {
                Log.i("WPLog", str);
            }
            // The listener is stored before render() so that any event raised while rendering is
            // forwarded rather than only logged.
            this.listener = adDisplayListener;
            // Clearing the container first leaves this ad as its only child, and also detaches the
            // view if an earlier show() put it in this same container. Android's addView throws if
            // the view still has a parent elsewhere.
            viewGroup.removeAllViews();
            viewGroup.addView(this.expressAd);
            this.expressAd.render();
        }
    }

    @Override
    public void release() {
        // Destroys the wrapped view; nothing here removes it from the container given to show() or
        // clears the stored listener.
        this.expressAd.destroy();
    }

    public QqExpressAd(String str, String str2, int i, long j, NativeExpressADView nativeExpressADView, WeakReference<Activity> weakReference) {
        // Java requires super() to run first, so the base class receives the arguments before the
        // null checks below can reject them.
        super(str, str2, i, j);
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "adPlacement");
            throw null;
        }
        if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "vender");
            throw null;
        }
        if (nativeExpressADView == null) {
            Intrinsics.checkNotNullParameter(null, "expressAd");
            throw null;
        }
        if (weakReference == null) {
            Intrinsics.checkNotNullParameter(null, "attachedActivityRef");
            throw null;
        }

        this.expressAd = nativeExpressADView;
    }
}
