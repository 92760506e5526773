/*
 * Shows a rewarded video ad once it loads and logs each stage as a "RewardVideoAd" analytics
 * event. The host activity is looked up again in every callback, and an event is logged only when
 * that activity is non-null. A load failure or a show error brings up a long toast. The onRewarded
 * action runs only from the reward callback.
 */
package app.music.game;

import android.app.Activity;
import android.widget.Toast;

import app.ads.reward.AdItem;
import app.ads.reward.AdLoadListener;

import com.umeng.analytics.MobclickAgent;

import kotlin.jvm.functions.Function0;

public final class RewardAdListener implements AdLoadListener {

  public final MusicGameFragment activityRef;
  /**
   * Invoked only from onAdReward, not on close, show or video completion, so closing an ad before
   * the reward grants nothing.
   */
  public final Function0 onRewarded;

  public RewardAdListener(MusicGameFragment activityRef, Function0 onRewarded) {
    this.activityRef = activityRef;
    this.onRewarded = onRewarded;
  }

    @Override
  public void onAdLoadFailed(String adPlacement, String message) {
    Activity helpActivity = MusicGameFragment.getHostActivity(activityRef);
    if (helpActivity != null) {
      MobclickAgent.onEvent(helpActivity, "RewardVideoAd", "AdFailedNoFill");
    }
    Toast.makeText(MusicGameFragment.getHostActivity(activityRef), 
            "视频播放失败，请稍后重试", Toast.LENGTH_LONG).show();
  }

    @Override
  public void onAdLoaded(AdItem ad) {
    // The host activity found here is the show target. The listener methods below each fetch it
    // again when called.
    ad.show(new app.ads.reward.RewardAdListener() {

      @Override
      public void onAdError(String message) {
        Toast.makeText(MusicGameFragment.getHostActivity(activityRef), 
                "视频播放失败，请稍后重试。", Toast.LENGTH_LONG).show();
        Activity helpActivity = MusicGameFragment.getHostActivity(activityRef);
        if (helpActivity != null) {
          MobclickAgent.onEvent(helpActivity, "RewardVideoAd", "AdFailedShowFail");
        }
      }

      @Override
      public void onAdReward() {
        Activity helpActivity = MusicGameFragment.getHostActivity(activityRef);
        if (helpActivity != null) {
          MobclickAgent.onEvent(helpActivity, "RewardVideoAd", "AdRewardVerify");
        }
        // The analytics event is logged before the reward action runs.
        onRewarded.invoke();
      }

      @Override
      public void onAdClicked() {
        Activity helpActivity = MusicGameFragment.getHostActivity(activityRef);
        if (helpActivity != null) {
          MobclickAgent.onEvent(helpActivity, "RewardVideoAd", "onAdClicked");
        }
      }

      @Override
      public void onAdClose() {
        Activity helpActivity = MusicGameFragment.getHostActivity(activityRef);
        if (helpActivity != null) {
          MobclickAgent.onEvent(helpActivity, "RewardVideoAd", "onAdClosed");
        }
      }

      @Override
      public void onVideoComplete() {
        Activity helpActivity = MusicGameFragment.getHostActivity(activityRef);
        if (helpActivity != null) {
          MobclickAgent.onEvent(helpActivity, "RewardVideoAd", "onVideoComplete");
        }
      }

      @Override
      public void onAdShow() {
        Activity helpActivity = MusicGameFragment.getHostActivity(activityRef);
        if (helpActivity != null) {
          MobclickAgent.onEvent(helpActivity, "RewardVideoAd", "AdViewed");
        }
      }
    }, MusicGameFragment.getHostActivity(activityRef));
  }
}
