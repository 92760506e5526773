/*
 * Receives the result of an ad load for a check-in dialog and, on success, places the ad in that
 * dialog's ad container. onFailed only writes a log line when DebugFlags is enabled, so a failed
 * load leaves the ad area as the layout left it. onSucceed checks the dialog's dismissed flag,
 * hands the ad to the dialog, reveals the outer container and shows the ad. It shows the ad with a
 * display listener that sends click and view events to Umeng analytics under CheckInAlert.
 */
package app.alert2;

import android.view.View;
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

public final class CheckInAdListener implements AdLoadListener {

    /**
     * Dialog whose dismissed flag, views, context and owner activity are read on every callback.
     */
    public final CheckInDialog dialog;

    public CheckInAdListener(CheckInDialog checkInDialog) {
        this.dialog = checkInDialog;
    }

    @Override
    public void onFailed(String adPlacement, String message) {
        String a2 = StringUtils.concat("message loadExpressAd", message);
        if (DebugFlags.enabled) {
            Log.d("CheckInAlert", a2);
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
        dialog.setAdHelper(expressAd);
        String a2 = "ad.vender=" + expressAd.vender;
        if (DebugFlags.enabled) {
            Log.d("CheckInAlert", a2);
        }
        // The ad area is revealed only after a successful load.
        FrameLayout frameLayout = (FrameLayout) dialog.findViewById(id.container);
        frameLayout.setVisibility(View.VISIBLE);
        FrameLayout frameLayout2 = (FrameLayout) dialog.findViewById(id.adContainer);
        expressAd.show(frameLayout2, new AdDisplayListener() {
            @Override
            public void onAdError(String message) {
            }

            @Override
            public void onAdClicked() {
                // The context can be null, and then the event is skipped rather than sent.
                Context context = dialog.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "CheckInAlert", "AdClicked");
                }
            }

            @Override
            public void onAdShown() {
                Context context = dialog.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "CheckInAlert", "AdViewed");
                }
            }
        }, dialog.getOwnerActivity());
    }
}
