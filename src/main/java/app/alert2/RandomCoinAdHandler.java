/*
 * Receives the result of an express-ad load for a CoinSuccessDialog. On success it places the ad
 * in the dialog's ad container and reports display events to Umeng analytics. onSucceed stores the
 * ad on the dialog through setAdHolder before calling show, so the dialog keeps a reference to the
 * ad being displayed. A failed load or a display error only logs and records an AdFailed event.
 */
package app.alert2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import ad.pool.AdDisplayListener;
import ad.pool.AdLoadListener;
import ad.pool.ExpressAd;
import app.common.DebugFlags;

import com.priroto.walkerpal.R;
import com.umeng.analytics.MobclickAgent;

public final class RandomCoinAdHandler implements AdLoadListener {
    public final CoinSuccessDialog dialog;

    public RandomCoinAdHandler(CoinSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(ExpressAd ad) {
        // An ad that arrives after the dialog closed is released, as the dismiss cleanup has run.
        if (dialog.getDismissed()) {
            ad.release();
            return;
        }
        ((FrameLayout) dialog.findViewById(R.id.adContainer)).removeAllViews();
        dialog.setAdHolder(ad);
        FrameLayout container = (FrameLayout) dialog.findViewById(R.id.container);
        // The outer container is made visible only here, on a successful load; onFailed does not
        // change it.
        container.setVisibility(View.VISIBLE);
        FrameLayout adContainer = (FrameLayout) dialog.findViewById(R.id.adContainer);
        ad.show(adContainer, new AdDisplayListener() {
            @Override
            public void onAdShown() {
                if (DebugFlags.enabled) {
                    Log.d("GetRandomCoinSuccessAlert", "广告展示");
                }
                // Each Umeng report is skipped on its own when its activity or context is null, so
                // one event can be sent without the other.
                Activity activity = dialog.getActivity();
                if (activity != null) {
                    // Shown and clicked ads each send two events: one under GetCoinClickRate tied
                    // to the activity, and one under GetRandomCoinSuccessAlert tied to the dialog
                    // context.
                    MobclickAgent.onEvent(activity, "GetCoinClickRate", "GoldFirstViewed");
                }
                Context context = dialog.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "GetRandomCoinSuccessAlert", "AdViewed");
                }
            }

            // A display error records the same AdFailed event as a failed load, and no new load is
            // started from here.
            @Override
            public void onAdError(String message) {
                if (DebugFlags.enabled) {
                    Log.d("GetRandomCoinSuccessAlert", "message: " + message);
                }
                Context context = dialog.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "GetRandomCoinSuccessAlert", "AdFailed");
                }
            }

            @Override
            public void onAdClicked() {
                if (DebugFlags.enabled) {
                    Log.d("GetRandomCoinSuccessAlert", "广告被点击");
                }
                Activity activity = dialog.getActivity();
                if (activity != null) {
                    MobclickAgent.onEvent(activity, "GetCoinClickRate", "GoldFirstClicked");
                }
                Context context = dialog.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "GetRandomCoinSuccessAlert", "AdClicked");
                }
            }
        }, dialog.getOwnerActivity());
    }

    /**
     * adPlacement is ignored, and the ad container is left as it was.
     */
    @Override
    public void onFailed(String adPlacement, String message) {
        if (DebugFlags.enabled) {
            Log.d("GetRandomCoinSuccessAlert", "message " + message);
        }
        Context context = dialog.getContext();
        if (context != null) {
            MobclickAgent.onEvent(context, "GetRandomCoinSuccessAlert", "AdFailed");
        }
    }
}
