/*
 * Receives the result of an express-ad load for a ShareWxAlertDialog, shows a loaded ad in its ad
 * container and logs view and click events to Umeng. A loaded ad that arrives after the dialog was
 * dismissed is released instead of shown. A failed load and a display error both call
 * ShareWxAlertDialog.accessLoadMeAd(dialog), and neither records an analytics event.
 */
package app.alert2;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import ad.pool.AdDisplayListener;
import ad.pool.AdLoadListener;
import ad.pool.ExpressAd;
import app.common.DebugFlags;

import com.priroto.walkerpal.R;
import com.umeng.analytics.MobclickAgent;

public final class ShareWxAdHandler implements AdLoadListener {
    public final ShareWxAlertDialog dialog;

    public ShareWxAdHandler(ShareWxAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(ExpressAd ad) {
        // A late ad after dismissal is released at once and is never stored in dialog.ad.
        if (dialog.dismissed) {
            ad.release();
            return;
        }
        ((FrameLayout) dialog.findViewById(R.id.adContainer)).removeAllViews();
        // The ad is stored on the dialog before show runs, so dialog.ad is set even if display
        // later reports an error.
        dialog.ad = ad;
        FrameLayout adContainer = (FrameLayout) dialog.findViewById(R.id.adContainer);
        ad.show(adContainer, new AdDisplayListener() {
            @Override
            public void onAdShown() {
                if (DebugFlags.enabled) {
                    Log.d("ShareWXAlert", "广告展示");
                }
                Context context = dialog.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "ShareWXAlert", "AdViewed");
                }
            }

            @Override
            public void onAdError(String message) {
                if (DebugFlags.enabled) {
                    Log.d("ShareWXAlert", "message:loadExpressAd " + message);
                }
                // A display error goes down the same accessLoadMeAd path as a failed load in
                // onFailed.
                ShareWxAlertDialog.accessLoadMeAd(dialog);
            }

            @Override
            public void onAdClicked() {
                if (DebugFlags.enabled) {
                    Log.d("ShareWXAlert", "广告被点击");
                }
                Context context = dialog.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "ShareWXAlert", "AdClicked");
                }
            }
        }, dialog.getOwnerActivity());
    }

    @Override
    public void onFailed(String adPlacement, String message) {
        if (DebugFlags.enabled) {
            Log.d("ShareWXAlert", "message loadExpressAd" + message);
        }
        ShareWxAlertDialog.accessLoadMeAd(dialog);
    }
}
