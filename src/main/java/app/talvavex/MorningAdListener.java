/*
 * Receives the result of an express ad load for TalvaVexActivity. A failed load is recorded as a
 * no-fill analytics event. A loaded ad is shown in the activity's ad container, with a display
 * listener that records shown, clicked and show-failure events.
 */
package app.talvavex;

import android.util.Log;
import android.widget.FrameLayout;

import ad.pool.AdDisplayListener;
import ad.pool.AdLoadListener;
import ad.pool.ExpressAd;
import app.common.DebugFlags;

import com.priroto.walkerpal.R;
import com.priroto.walkerpal.modules.talvavex.TalvaVexActivity;
import com.umeng.analytics.MobclickAgent;

public final class MorningAdListener implements AdLoadListener {
    public final TalvaVexActivity activity;

    public MorningAdListener(TalvaVexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(String adPlacement, String message) {
        // Failures are only counted, not retried, and the event is skipped when no activity is
        // held.
        if (activity != null) {
            MobclickAgent.onEvent(activity, "TigerAd", "AdFailed_NoFill");
        }
    }

    @Override
    public void onSucceed(ExpressAd ad) {
        // Nothing is shown once the activity is finishing or when it has no ad container view.
        if (activity.isFinishing() ||
                activity.findViewCached(R.id.adContainer) == null) {
            return;
        }

        ((FrameLayout) activity.findViewCached(R.id.adContainer)).removeAllViews();
        FrameLayout adContainer = (FrameLayout) activity.findViewCached(R.id.adContainer);
        ad.show(
                adContainer,
                new AdDisplayListener() {
                    @Override
                    public void onAdShown() {
                        if (DebugFlags.enabled) {
                            Log.i("TigerAd", "onAdViewed");
                        }
                        if (activity != null) {
                            MobclickAgent.onEvent(activity, "TigerAd", "AdViewed");
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (DebugFlags.enabled) {
                            Log.i("TigerAd", "onAdClicked");
                        }
                        if (activity != null) {
                            MobclickAgent.onEvent(activity, "TigerAd", "AdClicked");
                        }
                    }

                    @Override
                    public void onAdError(String message) {
                        if (DebugFlags.enabled) {
                            Log.i("TigerAd", "onAdClicked");
                        }
                        if (activity != null) {
                            // A display error is recorded separately from a load failure, as a
                            // show failure.
                            MobclickAgent.onEvent(activity, "TigerAd", "AdFailed_ShowFail");
                        }
                    }
                },
                activity);
    }
}
