/*
 * Receives the result of the express ad load for TigerDialog and renders a filled ad into its ad
 * container. On success the ad is handed to the host through setAdHelper and the AdChance event is
 * counted. The display listener then logs show errors, clicks and views under TigerCoinAlert.
 * Debug log lines are written only when DebugFlags.enabled is set, and a failed load logs the
 * no-fill event and leaves the dialog as it is.
 */
package app.dialog.tiger;

import kotlin.jvm.internal.Intrinsics;
import ad.pool.AdDisplayListener;
import ad.pool.AdLoadListener;
import ad.pool.ExpressAd;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.common.DebugFlags;

import com.priroto.walkerpal.R;
import com.umeng.analytics.MobclickAgent;

public final class TigerCoinAlertAdListener implements AdLoadListener {
    public final TigerDialog host;

    @Override // ad.pool.AdLoadListener
    public void onFailed(String adPlacement, String message) {
        // Null arguments are rejected through Kotlin's parameter null check, which throws.
        if (adPlacement == null) {
            Intrinsics.checkNotNullParameter(null, "adPlacement");
            throw null;
        } else if (message != null) {
            if (DebugFlags.enabled) {
                Log.d("TigerCoinAlert", "message " + message);
            }
            // Events are dropped when the host dialog has no context.
            Context context = this.host.getContext();
            if (context != null) {
                MobclickAgent.onEvent(context, "TigerCoinAlert", "AdFailed_NoFill");
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
    }

    @Override // ad.pool.AdLoadListener
    public void onSucceed(ExpressAd expressAd) {
        if (expressAd == null) {
            Intrinsics.checkNotNullParameter(null, "ad");
            throw null;
        }
        ((FrameLayout) this.host.findViewById(R.id.adContainer)).removeAllViews();
        this.host.setAdHelper(expressAd);
        Context context = this.host.getContext();
        if (context != null) {
            // TigerChanceDialog logs AdChance before loading, but this listener counts AdChance
            // only once an ad has loaded.
            MobclickAgent.onEvent(context, "TigerCoinAlert", "AdChance");
        }
        FrameLayout frameLayout = (FrameLayout) this.host.findViewById(R.id.adContainer);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "adContainer");
        expressAd.show(frameLayout, new AdDisplayListener() {
            @Override
            public void onAdError(String message) {
                // A null message throws through the Kotlin null check before anything is logged.
                if (message == null) {
                    Intrinsics.checkNotNullParameter(null, "message");
                    throw null;
                }
                if (DebugFlags.enabled) {
                    Log.d("TigerCoinAlert", "message: " + message);
                }
                Context context = TigerCoinAlertAdListener.this.host.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "TigerCoinAlert", "AdFailed_ShowFail");
                }
            }

            @Override
            public void onAdClicked() {
                if (DebugFlags.enabled) {
                    Log.d("TigerCoinAlert", "广告被点击");
                }
                Context context = TigerCoinAlertAdListener.this.host.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "TigerCoinAlert", "AdClicked");
                }
            }

            @Override
            public void onAdShown() {
                // The division line is shown only after the ad is actually displayed.
                View view = TigerCoinAlertAdListener.this.host.findViewById(R.id.divisionLine);
                Intrinsics.checkExpressionValueIsNotNull(view, "divisionLine");
                view.setVisibility(View.VISIBLE);
                if (DebugFlags.enabled) {
                    Log.d("TigerCoinAlert", "广告展示");
                }
                Context context = TigerCoinAlertAdListener.this.host.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "TigerCoinAlert", "AdViewed");
                }
            }
        }, this.host.getOwnerActivity());
    }

    /**
     * Keeps the host dialog whose views and context every callback uses.
     */
    public TigerCoinAlertAdListener(TigerDialog tigerDialog) {
        this.host = tigerDialog;
    }
}
