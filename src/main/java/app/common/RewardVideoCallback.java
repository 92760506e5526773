/*
 * Handles a rewarded video's load result. On success it attaches an interaction listener and shows
 * the ad at once on the stored activity; on failure it only logs and records. Show and click send
 * MobclickAgent events. Both a show and a failed load raise the done-page ad counter and set the
 * last-show time, which InterstitialCallback also writes.
 */
package app.common;

import ad.reward.loader.AdInteractionListener;
import ad.reward.loader.AdLoadListener;
import ad.reward.loader.RewardAd;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * rewardVideo 激励视频回调
 */
public final class RewardVideoCallback implements AdLoadListener {
    public final Activity activity;

    public RewardVideoCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(RewardAd ad) {
        if (DebugFlags.enabled) {
            Log.d("TigerAd", "RewardVideo onAdLoad");
        }
        // A new listener is built for each loaded ad, and it reads the outer activity field when
        // each event fires.
        AdInteractionListener listener = new AdInteractionListener() {
            @Override
            public void onVideoComplete() {
                if (DebugFlags.enabled) {
                    Log.d("TigerAd", "RewardVideo onVideoComplete");
                }
            }

            @Override
            public void onAdClose() {
                if (DebugFlags.enabled) {
                    Log.d("TigerAd", "RewardVideo onAdClose");
                }
            }

            @Override
            public void onAdShow() {
                // A null activity skips only the analytics event; the counter below still
                // advances.
                Activity activity = RewardVideoCallback.this.activity;
                if (activity != null) {
                    MobclickAgent.onEvent(activity, "InterstitialStyleClickRate", "FullScreenVideoViewed");
                }
                if (DebugFlags.enabled) {
                    Log.d("TigerAd", "RewardVideo onAdViewed");
                }
                // These key strings must stay character-for-character identical to
                // InterstitialCallback's, because both classes add to the same count and
                // timestamp.
                DonePageManager.instance
                        .getKvStore()
                        .putInt("MMKV_DONEPAGE_AD_SHOW_COUNT",
                                DonePageManager.instance
                                        .getKvStore()
                                        .getInt("MMKV_DONEPAGE_AD_SHOW_COUNT", 0) + 1);
                DonePageManager.instance
                        .getKvStore()
                        .putLong("MMVK_DONEPAGE_AD_LAST_SHOW_TIME", System.currentTimeMillis());
            }

            @Override
            public void onAdClicked() {
                Activity activity = RewardVideoCallback.this.activity;
                if (activity != null) {
                    MobclickAgent.onEvent(activity, "InterstitialStyleClickRate", "FullScreenVideoClicked");
                }
                if (DebugFlags.enabled) {
                    Log.d("TigerAd", "RewardVideo onAdClicked");
                }
            }
        };
        // The ad is shown as soon as it loads, so callers have no separate show step.
        ad.show(listener, activity);
    }

    @Override
    public void onAdLoadFailed(String adPlacement, String message) {
        // A failed load counts like a shown ad: a stored 4 becomes 5, and the last-show time is
        // set to now.
        DonePageManager.instance.getKvStore().putInt("MMKV_DONEPAGE_AD_SHOW_COUNT", DonePageManager.instance.getKvStore().getInt("MMKV_DONEPAGE_AD_SHOW_COUNT", 0) + 1);
        DonePageManager.instance.getKvStore().putLong("MMVK_DONEPAGE_AD_LAST_SHOW_TIME", System.currentTimeMillis());
        String logMessage = "RewardVideo onFailed adPlacement:" + adPlacement + ", message:" + message;
        if (DebugFlags.enabled) {
            Log.d("TigerAd", logMessage);
        }
    }
}
