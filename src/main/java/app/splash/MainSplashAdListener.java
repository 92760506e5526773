/*
 * Drives the home screen's splash ad. On load failure it hides the ad container; on success it
 * shows the ad inside that container and hides the container again when the ad closes. Each
 * outcome is reported through MobclickAgent under the HomeSplashAd event, with a label naming what
 * happened.
 */
package app.splash;

import android.widget.FrameLayout;

import app.ads.splash.AdItem;
import app.ads.splash.LoadCallback;
import app.ads.splash.SplashAdCallback;

import com.priroto.walkerpal.MainActivity;
import com.priroto.walkerpal.R;
import com.umeng.analytics.MobclickAgent;

public final class MainSplashAdListener implements LoadCallback {
    public final MainActivity activity;

    @Override
    public void onAdFailed(String adPlacement, String message) {
        // INVISIBLE keeps the container's layout space, unlike GONE.
        FrameLayout container = (FrameLayout) this.activity.getViewCached(R.id.splashAdContainer);
        container.setVisibility(FrameLayout.INVISIBLE);
        MainActivity activity = this.activity;
        if (activity != null) {
            MobclickAgent.onEvent(activity, "HomeSplashAd", "AdFailed");
        }
    }

    @Override
    public void onAdLoaded(AdItem ad) {
        FrameLayout container = (FrameLayout) this.activity.getViewCached(R.id.splashAdContainer);
        ad.show(container, new SplashAdCallback() {
            @Override
            public void onAdShown() {
                MainActivity activity = MainSplashAdListener.this.activity;
                if (activity != null) {
                    MobclickAgent.onEvent(activity, "HomeSplashAd", "AdViewed");
                }

            }

            @Override
            public void onAdClosed(CloseReason dismissedType, String message) {
                FrameLayout adContainer = (FrameLayout) MainSplashAdListener.this.activity.getViewCached(R.id.splashAdContainer);
                // The container is hidden for every close reason before the reason is reported.
                adContainer.setVisibility(FrameLayout.INVISIBLE);
                MainActivity activity;
                String label;
                // SKIP and TIME_OVER get their own labels; every other reason is reported as
                // AdDismissedOther.
                switch (dismissedType) {
                    case SKIP:
                        activity = MainSplashAdListener.this.activity;
                        if (activity != null) {
                            label = "AdSkipped";
                            MobclickAgent.onEvent(activity, "HomeSplashAd", label);
                            return;
                        }
                        break;
                    case TIME_OVER:
                        activity = MainSplashAdListener.this.activity;
                        if (activity != null) {
                            label = "AdTimeOver";
                            MobclickAgent.onEvent(activity, "HomeSplashAd", label);
                            return;
                        }
                        break;
                    default:
                        activity = MainSplashAdListener.this.activity;
                        if (activity != null) {
                            label = "AdDismissedOther";
                            MobclickAgent.onEvent(activity, "HomeSplashAd", label);
                            return;
                        }
                }
            }

            // Clicks are not reported on the home screen, unlike in the launch splash listener.
            @Override
            public void onAdClicked() {
            }
        });
    }

    /**
     * The activity supplies the cached view lookup and the analytics context for every callback.
     */
    public MainSplashAdListener(MainActivity activity) {
        this.activity = activity;
    }
}
