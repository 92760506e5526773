/*
 * Wraps a loaded Pangle full-screen video ad as a RewardAd so the shared reward-ad flow can show
 * it. show first installs an SDK interaction listener on the ad and then starts playback in the
 * given activity. Each SDK callback logs the placement name and event when DebugFlags.enabled is
 * set. Every callback except the skip event is relayed to the caller's AdInteractionListener, and
 * a video-bar click is reported as onAdClicked.
 */
package app.ads.tt;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import ad.reward.loader.AdInteractionListener;
import ad.reward.loader.RewardAd;
import app.common.DebugFlags;
import app.util.StringUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FullScreenRewardVideoAd extends RewardAd {
    @Deprecated
    public static final Companion Companion = new Companion(null);

    /**
     * The SDK ad object this wrapper plays; it is fixed at construction and reused by every call
     * to show, so a later show call installs a fresh listener on the same object.
     */
    public final TTFullScreenVideoAd videoAd;

    public FullScreenRewardVideoAd(String adPlacement, String vender, int weight, long adLoadTime, TTFullScreenVideoAd videoAd) {
        super(adPlacement, vender, weight, adLoadTime, null, 16);
        this.videoAd = videoAd;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }

    @Override
    public void show(AdInteractionListener listener, Activity activity) {
        // The listener is installed before showFullScreenVideoAd on the last line, so events fired
        // as soon as playback starts, such as onAdShow, already reach the caller.
        this.videoAd.setFullScreenVideoAdInteractionListener(
                new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                String message = StringUtils.concat(new StringBuilder(), FullScreenRewardVideoAd.this.adPlacement, " onAdShow");
                if (DebugFlags.enabled) {
                    Log.d("WPFullScreenRewardVideoAd", message);
                }
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                String message = StringUtils.concat(new StringBuilder(), FullScreenRewardVideoAd.this.adPlacement, " onAdVideoBarClick");
                if (DebugFlags.enabled) {
                    Log.d("WPFullScreenRewardVideoAd", message);
                }
                listener.onAdClicked();
            }

            @Override
            public void onAdClose() {
                String message = StringUtils.concat(new StringBuilder(), FullScreenRewardVideoAd.this.adPlacement, " onAdClose");
                if (DebugFlags.enabled) {
                    Log.d("WPFullScreenRewardVideoAd", message);
                }
                listener.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                String message = StringUtils.concat(new StringBuilder(), FullScreenRewardVideoAd.this.adPlacement, " onVideoComplete");
                if (DebugFlags.enabled) {
                    Log.d("WPFullScreenRewardVideoAd", message);
                }
                listener.onVideoComplete();
            }

            @Override
            public void onSkippedVideo() {
                // A skip is only logged; no AdInteractionListener method is called for it.
                String message = StringUtils.concat(new StringBuilder(), FullScreenRewardVideoAd.this.adPlacement, " onSkippedVideo");
                if (DebugFlags.enabled) {
                    Log.d("WPFullScreenRewardVideoAd", message);
                }
            }
        });
        this.videoAd.showFullScreenVideoAd(activity);
    }
}
