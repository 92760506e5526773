/*
 * Handles an ad load for the get-coin success dialog and reports the ad's life cycle to Umeng
 * analytics. A failed load and a later display error both log when DebugFlags is enabled and send
 * the same AdFailed event. On success, an ad that arrives after dismissal is released. Otherwise
 * the container is cleared, the ad is handed to the dialog through setAdHandle, the outer
 * container is revealed and the ad is shown. It is shown with a listener that records views and
 * clicks.
 */
package app.alert2;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.priroto.walkerpal.R.id;
import com.umeng.analytics.MobclickAgent;

import ad.pool.AdDisplayListener;
import ad.pool.AdLoadListener;
import ad.pool.ExpressAd;
import app.common.DebugFlags;
import app.util.StringUtils;

public final class GetCoinAdListener implements AdLoadListener {

    /**
     * Dialog read for its dismissed flag, views, context and activity on every callback.
     */
    public final GetCoinSuccessDialog dialog;

    public GetCoinAdListener(GetCoinSuccessDialog getCoinSuccessDialog) {
        this.dialog = getCoinSuccessDialog;
    }

    @Override
    public void onFailed(String adPlacement, String message) {
        String a2 = StringUtils.concat("message ", message);
        if (DebugFlags.enabled) {
            Log.d("GetCoinSuccessAlert", a2);
        }
        Context context = dialog.getContext();
        if (context != null) {
            MobclickAgent.onEvent(context, "GetCoinSuccessAlert", "AdFailed");
        }
    }

    @Override
    public void onSucceed(ExpressAd expressAd) {
        // An ad that arrives after the dialog closed is released, as the dismiss cleanup has run.
        if (dialog.getDismissed()) {
            expressAd.release();
            return;
        }
        ((FrameLayout) dialog.findViewById(id.adContainer)).removeAllViews();
        dialog.setAdHandle(expressAd);
        FrameLayout frameLayout = (FrameLayout) dialog.findViewById(id.container);
        // The ad area appears only once an ad has loaded.
        frameLayout.setVisibility(View.VISIBLE);
        FrameLayout frameLayout2 = (FrameLayout) dialog.findViewById(id.adContainer);
        AdDisplayListener displayListener = new AdDisplayListener() {
            @Override
            public void onAdClicked() {
                if (DebugFlags.enabled) {
                    Log.d("GetCoinSuccessAlert", "\u5e7f\u544a\u88ab\u70b9\u51fb");
                }
                // Each click is counted twice: once against the activity under GetCoinClickRate
                // and once against the dialog context under GetCoinSuccessAlert. Each event is
                // skipped when its source is null.
                Activity activity = dialog.getActivity();
                if (activity != null) {
                    MobclickAgent.onEvent(activity, "GetCoinClickRate", "GoldFirstClicked");
                }
                Context context = dialog.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "GetCoinSuccessAlert", "AdClicked");
                }
            }

            @Override
            public void onAdError(String message) {
                // A display error is reported with the same AdFailed label as a load failure, so
                // the two are not told apart in analytics.
                String a2 = StringUtils.concat("message: ", message);
                if (DebugFlags.enabled) {
                    Log.d("GetCoinSuccessAlert", a2);
                }
                Context context = dialog.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "GetCoinSuccessAlert", "AdFailed");
                }
            }

            @Override
            public void onAdShown() {
                if (DebugFlags.enabled) {
                    Log.d("GetCoinSuccessAlert", "\u5e7f\u544a\u5c55\u793a");
                }
                // Views mirror clicks: a GoldFirstViewed event against the activity and an
                // AdViewed event against the context, each guarded against null.
                Activity activity = dialog.getActivity();
                if (activity != null) {
                    MobclickAgent.onEvent(activity, "GetCoinClickRate", "GoldFirstViewed");
                }
                Context context = dialog.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "GetCoinSuccessAlert", "AdViewed");
                }
            }
        };
        expressAd.show(frameLayout2, displayListener, dialog.getOwnerActivity());
    }
}
