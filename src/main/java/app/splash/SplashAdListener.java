/*
 * Controls the launch splash ad and where the splash screen goes next. A load failure cancels
 * every pending handler task and moves straight on. A successful load makes the ad container
 * visible, cancels pending handler tasks and shows the ad in it, and any close of the ad navigates
 * away from the splash screen. Each step logs under SplashAdLog when debug logging is on and
 * reports an event under the SplashActivity analytics key.
 */
package app.splash;

import android.util.Log;
import android.widget.FrameLayout;

import app.ads.splash.AdItem;
import app.ads.splash.LoadCallback;
import app.ads.splash.SplashAdCallback;
import app.common.DebugFlags;
import app.util.StringUtils;

import com.priroto.walkerpal.R;
import com.priroto.walkerpal.SplashActivity;
import com.umeng.analytics.MobclickAgent;

public final class SplashAdListener implements LoadCallback {

    public final SplashActivity activity;

    @Override
    public void onAdFailed(String adPlacement, String message) {
        // The placement and message passed in are used only for this debug log.
        String logMessage = StringUtils.concat("SplashActivity loadSplashAd() onFailed() ", adPlacement, " message = ", message);
        if (DebugFlags.enabled) {
            Log.i("SplashAdLog", logMessage);
        }

        // Passing null removes every callback and message queued on the activity's handler, so
        // nothing posted earlier runs after this listener has already moved on.
        this.activity.handler.removeCallbacksAndMessages(null);
        this.activity.goToNextScreen();
        SplashActivity activity = this.activity;
        if (activity != null) {
            MobclickAgent.onEvent(activity, "SplashActivity", "AdFailed");
        }
    }

    @Override
    public void onAdLoaded(AdItem ad) {
        String logMessage = "SplashActivity loadSplashAd() onSucceed() 得到成功回调 ad = " + ad;
        if (DebugFlags.enabled) {
            Log.i("SplashAdLog", logMessage);
        }

        FrameLayout container = (FrameLayout) this.activity.getView(R.id.container);
        container.setVisibility(FrameLayout.VISIBLE);
        // Cleared before the ad is shown, so tasks posted before loading cannot leave the screen
        // while the ad is up; leaving the splash screen then depends on onAdClosed.
        this.activity.handler.removeCallbacksAndMessages(null);
        FrameLayout adContainer = (FrameLayout) this.activity.getView(R.id.container);
        ad.show(adContainer, new SplashAdCallback() {
            @Override
            public void onAdShown() {
                if (DebugFlags.enabled) {
                    Log.i("SplashAdLog", "SplashActivity loadSplashAd() onSucceed() onAdViewed() 重要信息：广告展示——分子");
                }

                SplashActivity activity = SplashAdListener.this.activity;
                if (activity != null) {
                    MobclickAgent.onEvent(activity, "SplashActivity", "AdViewed");
                }

            }

            @Override
            public void onAdClosed(CloseReason dismissedType, String message) {
                if (DebugFlags.enabled) {
                    Log.i("SplashAdLog", "SplashActivity loadSplashAd() onSucceed() onAdDismissed()");
                }

                SplashActivity activity;
                String label;
                // In all three branches navigation happens before the activity null check, so it
                // happens even when the analytics event is skipped; each return only ends the
                // method once the event has been sent.
                switch (dismissedType) {
                    case SKIP:
                        SplashActivity.navigateFrom(SplashAdListener.this.activity);
                        activity = SplashAdListener.this.activity;
                        if (activity != null) {
                            label = "AdSkipped";
                            MobclickAgent.onEvent(activity, "SplashActivity", label);
                            return;
                        }
                        break;
                    case TIME_OVER:
                        SplashActivity.navigateFrom(SplashAdListener.this.activity);
                        activity = SplashAdListener.this.activity;
                        if (activity != null) {
                            label = "AdTimeOver";
                            MobclickAgent.onEvent(activity, "SplashActivity", label);
                            return;
                        }
                        break;
                    default:
                        SplashActivity.navigateFrom(SplashAdListener.this.activity);
                        activity = SplashAdListener.this.activity;
                        if (activity != null) {
                            label = "AdDismissedOther";
                            MobclickAgent.onEvent(activity, "SplashActivity", label);
                            return;
                        }
                }
            }

            @Override
            public void onAdClicked() {
                if (DebugFlags.enabled) {
                    Log.i("SplashAdLog", "SplashActivity loadSplashAd() onSucceed() onAdClicked()");
                }

                // Clicks are only logged and reported; they do not trigger navigation.
                SplashActivity activity = SplashAdListener.this.activity;
                if (activity != null) {
                    MobclickAgent.onEvent(activity, "SplashActivity", "AdClicked");
                }

            }
        });
        if (DebugFlags.enabled) {
            Log.i("SplashAdLog", "SplashActivity loadSplashAd() onSucceed() 得到成功回调 ad调用show结束");
        }
    }

    /**
     * Holds the splash activity whose handler, views and navigation all these callbacks use.
     */
    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }
}
