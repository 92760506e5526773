package app.ads.tt

import android.app.Activity
import android.util.Log
import app.ads.reward.AdItem
import app.ads.reward.RewardAdListener
import app.common.DebugFlags
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * Wraps a loaded reward video so it can be shown through the shared AdItem interface. Each SDK
 * callback is logged with the placement name and then passed on to the caller's listener.
 */
class TTRewardVideoLoader(
  adPlacement: String,
  vender: String,
  priority: Int,
  loadTime: Long,
  private val videoAd: TTRewardVideoAd
) : AdItem(adPlacement, vender, priority, loadTime, null, 16) {
  companion object {
    private const val TAG = "WPTTRewardVideoAd"
  }

  override fun show(rewardAdListener: RewardAdListener, activity: Activity) {
    // The listener is attached before showRewardVideoAd so that callbacks fired as soon as the ad
    // starts still reach the caller.
    videoAd.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
      override fun onAdShow() {
        if (DebugFlags.isDebugEnabled) Log.d(TAG, "$placement onAdShow")
        rewardAdListener.onAdShow()
      }

      override fun onAdVideoBarClick() {
        if (DebugFlags.isDebugEnabled) Log.d(TAG, "$placement onAdVideoBarClick")
        rewardAdListener.onAdClicked()
      }

      override fun onAdClose() {
        if (DebugFlags.isDebugEnabled) Log.d(TAG, "$placement onAdClose")
        rewardAdListener.onAdClose()
      }

      override fun onVideoComplete() {
        if (DebugFlags.isDebugEnabled) Log.d(TAG, "$placement onVideoComplete")
        rewardAdListener.onVideoComplete()
      }

      override fun onVideoError() {
        if (DebugFlags.isDebugEnabled) Log.d(TAG, "$placement onVideoError")
        rewardAdListener.onAdError("$placement onVideoError")
      }

      // Only a verified reward counts.
      override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
        if (DebugFlags.isDebugEnabled) Log.d(TAG, "$placement onRewardVerify $rewardVerify $rewardAmount $rewardName")
        if (rewardVerify) rewardAdListener.onAdReward()
      }

      // A skip is only logged and is not passed on to the listener.
      override fun onSkippedVideo() {
        if (DebugFlags.isDebugEnabled) Log.d(TAG, "$placement onSkippedVideo")
      }
    })
    videoAd.showRewardVideoAd(activity)
  }
}
