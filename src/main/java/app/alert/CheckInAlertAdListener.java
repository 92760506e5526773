/*
 * Receives the express-ad load started by CheckInAlert.onCreate and places the ad in that dialog.
 * A failure is only written to Logcat, and only when the debug flag is on. On success the ad slot
 * is emptied, R.id.container is made visible and the ad is shown in R.id.adContainer. Its display
 * listener counts clicks and impressions in Umeng under the CheckInAlert event id. Views are
 * looked up on the host when the callback fires, which needs the dialog's content view to be in
 * place by then.
 */
package app.alert;

import kotlin.jvm.internal.Intrinsics;
import ad.pool.AdDisplayListener;
import ad.pool.AdLoadListener;
import ad.pool.ExpressAd;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.priroto.walkerpal.R;
import com.umeng.analytics.MobclickAgent;

import app.util.StringUtils;

public final class CheckInAlertAdListener implements AdLoadListener {

    /**
     * A null placement or message fails fast. Otherwise the only effect is the debug log, and the
     * dialog's ad area stays as it was.
     */
    @Override
    public void onFailed(String adPlacement, String message) {
        if (adPlacement == null)
            Intrinsics.checkNotNullParameter(null, "adPlacement");
        if (message == null)
            Intrinsics.checkNotNullParameter(null, "message");
        String message2 = StringUtils.concat("message loadExpressAd", message);
        if (message2 == null)
            Intrinsics.checkNotNullParameter(null, "message");
        if (app.common.DebugFlags.enabled) {
            Log.d("CheckInAlert", message2);
        }


    }

    /**
     * The slot is emptied before show, so repeated successful loads swap the ad rather than piling
     * views into R.id.adContainer.
     */
    @Override
    public void onSucceed(ExpressAd ad) {
        if (ad == null)
            Intrinsics.checkNotNullParameter(null, "ad");

        ((FrameLayout) host.findViewById(R.id.adContainer)).removeAllViews();
        String message = "ad.vender=" + ad.vender;
        if (message == null)
            Intrinsics.checkNotNullParameter(null, "message");
        if (app.common.DebugFlags.enabled) {
            Log.d("CheckInAlert", message);
        }
        // The container is shown before the ad is placed, so the ad is added to a visible parent.
        FrameLayout adContainer = (FrameLayout) host.findViewById(R.id.container);
        Intrinsics.checkExpressionValueIsNotNull(adContainer, "container");
        adContainer.setVisibility(View.VISIBLE);
        AdDisplayListener listener = new AdDisplayListener() {
            // Display errors are ignored once the null check passes; unlike clicks and
            // impressions, they send no event.
            @Override
            public void onAdError(String message) {
                if (message == null)
                    Intrinsics.checkNotNullParameter(null, "message");
            }

            @Override
            public void onAdClicked() {
                // The event is sent only when the dialog still has a context.
                Context applicationContext = host.getContext();
                if (applicationContext != null) {
                    MobclickAgent.onEvent(applicationContext,
                            "CheckInAlert",
                            "AdClicked");
                }
            }

            @Override
            public void onAdShown() {
                Context applicationContext = host.getContext();
                if (applicationContext != null) {
                    MobclickAgent.onEvent(applicationContext,
                            "CheckInAlert",
                            "AdViewed");
                }
            }
        };
        // The owner activity is passed along with the slot and can be null for a dialog without an
        // Activity owner.
        ad.show((FrameLayout) host.findViewById(R.id.adContainer), listener, host.getOwnerActivity());

    }

    /**
     * The CheckInAlert that created this listener in onCreate.
     */
    public final CheckInAlert host;

    public CheckInAlertAdListener(CheckInAlert host) {
        this.host = host;
    }
}
