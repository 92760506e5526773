/*
 * Receives the result of a rewarded video ad load for TalvaVexActivity. A failed load records a
 * no-fill event and shows a retry toast. A loaded ad is played at once, with a listener that
 * records each playback stage as an analytics event. That listener shows the same toast on a
 * playback error and reloads the activity's lucky draw when the reward is granted.
 */
package app.talvavex;

import android.util.Log;
import android.widget.Toast;

import app.ads.reward.AdItem;
import app.ads.reward.AdLoadListener;
import app.ads.reward.RewardAdListener;
import app.common.DebugFlags;

import com.priroto.walkerpal.modules.talvavex.TalvaVexActivity;
import com.umeng.analytics.MobclickAgent;

public final class MorningRewardAdListener implements AdLoadListener {
    public final TalvaVexActivity activity;

    public MorningRewardAdListener(final TalvaVexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoadFailed(String adPlacement, String message) {
        if (activity != null) {
            MobclickAgent.onEvent(
                    activity,
                    "RewardVideoAd",
                    "AdFailedNoFill");
        }
        // The user is asked to retry later, and no new load is started here.
        Toast.makeText(activity, "视频播放失败，请稍后重试", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAdLoaded(AdItem ad) {
        if (DebugFlags.enabled) {
            Log.i("WMLog", "loadVideoAd() onSucceed() 得到广告");
        }
        // The ad is shown straight from the load callback, so every successful load leads to a
        // play attempt.
        ad.show(
                new RewardAdListener() {
                    @Override
                    public void onAdShow() {
                        if (DebugFlags.enabled) {
                            Log.i("WMLog", "loadVideoAd() onSucceed() onAdViewed 展示成功");
                        }
                        if (activity != null) {
                            MobclickAgent.onEvent(activity, "RewardVideoAd", "AdViewed");
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (activity != null) {
                            MobclickAgent.onEvent(activity, "RewardVideoAd", "onAdClicked");
                        }
                    }

                    @Override
                    public void onAdError(String message) {
                        // Playback errors show the same retry message as a failed load.
                        Toast.makeText(activity, "视频播放失败，请稍后重试。", Toast.LENGTH_LONG).show();
                        if (activity != null) {
                            MobclickAgent.onEvent(activity, "RewardVideoAd", "AdFailedShowFail");
                        }
                    }

                    // Completion of the video is recorded on its own, and the reward is handled in
                    // onAdReward.
                    @Override
                    public void onVideoComplete() {
                        if (activity != null) {
                            MobclickAgent.onEvent(activity, "RewardVideoAd", "onVideoComplete");
                        }
                    }

                    // Only this callback reloads the lucky draw. Closing the video or completing
                    // it does not.
                    @Override
                    public void onAdReward() {
                        if (DebugFlags.enabled) {
                            Log.i("WMLog", "loadVideoAd()");
                        }
                        if (activity != null) {
                            MobclickAgent.onEvent(activity, "RewardVideoAd", "AdRewardVerify");
                        }
                        TalvaVexActivity.reloadLuckyDraw(activity);
                    }

                    @Override
                    public void onAdClose() {
                        if (activity != null) {
                            MobclickAgent.onEvent(activity, "RewardVideoAd", "onAdClosed");
                        }
                    }
                },
                activity);
    }
}
