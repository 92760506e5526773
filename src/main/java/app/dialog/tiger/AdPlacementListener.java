/*
 * Receives the result of the dialog's ad load. On failure it logs and reports a no-fill analytics
 * event; on success it stores the ad on the dialog, empties the ad container and shows the ad
 * there. A nested display listener reports show errors, clicks and views to analytics. Logging
 * happens only when the debug flag is on, and each analytics event is skipped when the dialog has
 * no context.
 */
package app.dialog.tiger;

import app.common.DebugFlags;
import ad.pool.AdDisplayListener;
import ad.pool.AdLoadListener;
import ad.pool.ExpressAd;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.priroto.walkerpal.R.id;
import com.umeng.analytics.MobclickAgent;

public final class AdPlacementListener implements AdLoadListener {
    /**
     * The dialog whose views and adLoader field every callback reads and writes.
     */
    public final TigerCoinDialog owner;

    public AdPlacementListener(TigerCoinDialog tigerCoinDialog) {
        this.owner = tigerCoinDialog;
    }

    @Override
    public void onFailed(String adPlacement, final String message) {
        TigerCoinDialog tigerCoinDialog = owner;
        if (DebugFlags.enabled) {
            Log.d("TigerCoinAlert", "message " + message);
        }
        Context context = tigerCoinDialog.getContext();
        if (context != null) {
            MobclickAgent.onEvent(context, "TigerCoinAlert", "AdFailed_NoFill");
        }
    }

    @Override
    public void onSucceed(ExpressAd expressAd) {
        FrameLayout frameLayout = (FrameLayout) owner.findViewById(id.adContainer);
        // Stored so the dialog's release listener can free this ad later; after a failed load the
        // field is left untouched, so release is skipped.
        owner.adLoader = expressAd;
        ((FrameLayout) owner.findViewById(id.adContainer)).removeAllViews();
        expressAd.show(frameLayout, new AdDisplayListener() {
            @Override
            public void onAdError(final String message) {
                if (DebugFlags.enabled) {
                    Log.d("TigerCoinAlert", "message: " + message);
                }
                Context context = owner.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "TigerCoinAlert", "AdFailed_ShowFail");
                }
            }

            @Override
            public void onAdClicked() {
                if (DebugFlags.enabled) {
                    Log.d("TigerCoinAlert", "广告被点击");
                }
                Context context = owner.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "TigerCoinAlert", "AdClicked");
                }
            }

            @Override
            public void onAdShown() {
                View divisionLine = owner.findViewById(id.divisionLine);
                // The divider appears only after the ad has actually shown.
                divisionLine.setVisibility(View.VISIBLE);
                if (DebugFlags.enabled) {
                    Log.d("TigerCoinAlert", "广告展示");
                }
                Context context = owner.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "TigerCoinAlert", "AdViewed");
                }
            }
        }, owner.getOwnerActivity());
    }
}
