/*
 * Requests a Pangle rewarded video for a named placement and reports the outcome to an
 * AdLoadListener. A placement being loaded is kept in the inherited loadingPlacements, so a second
 * request for it fails at once until an SDK callback clears it. A successful load is wrapped in a
 * TTRewardVideoLoader carrying the placement's priority and a load timestamp. SDK errors are also
 * sent as an analytics event before the listener hears of them.
 */
package app.ads.tt

import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads.reward.AdLoadListener
import app.ads.reward.AdLoader
import app.common.DebugFlags
import app.network.api.DeviceMacProvider
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.priroto.walkerpal.WPApplication
import com.umeng.analytics.MobclickAgent
import java.util.Locale

class TTRewardVideoAdLoader(
  private val context: Context,
  private val vender: String = "TT"
) : AdLoader(context, vender) {
  /** The form Java calls: bit 2 of mask leaves vender at its default, as in the QQ loaders. */
  constructor(context: Context, vender: String?, mask: Int) : this(context, if (mask and 2 != 0) "TT" else vender!!)

  companion object {
    private const val TAG = "WPTTRewardVideoAdLoader"
  }

  override fun getVender(): String = vender

  override fun load(adPlacement: String, listener: AdLoadListener, activity: Activity?) {
    val log = "$adPlacement start loading ad"
    if (DebugFlags.isDebugEnabled) Log.d(TAG, log)
    // The check comes before the add, so a rejected duplicate leaves the earlier request's entry
    // untouched.
    if (loadingPlacements.contains(adPlacement)) {
      listener.onAdLoadFailed(
        adPlacement,
        "WPTTRewardVideoAdLoader $adPlacement is loading ad"
      )
      if (DebugFlags.isDebugEnabled) Log.d(TAG, "$adPlacement is loading ad")

      return
    }
    // The entry is added before the SDK call and removed in onError, onRewardVideoCached and
    // onRewardVideoAdLoad.
    loadingPlacements.add(adPlacement)
    // The code id is looked up in the placement map held by PangleAdManager, keyed by the same
    // placement string.
    val codeId = PangleAdManager.INSTANCE.getPlacementIds()[adPlacement] as String?

    val adSlot: AdSlot = AdSlot.Builder()
      .setCodeId(codeId)
      .setSupportDeepLink(true)
      .setImageAcceptedSize(
        WPApplication.context.resources.displayMetrics.widthPixels,
        WPApplication.context.resources.displayMetrics.heightPixels
      )
      .setRewardName("金币")
      .setOrientation(1)
      .setUserID(DeviceMacProvider.getMacAddress())
      .setRewardAmount(60)
      .build()
    PangleAdManager.INSTANCE.createAdNative(context)?.loadRewardVideoAd(adSlot,object : TTAdNative.RewardVideoAdListener {
      override fun onError(code: Int, message: String) {
        loadingPlacements.remove(adPlacement)
        context?.let {
          // Event value is the placement minus its prefix, lowercased, plus the error code; for
          // example "AD_PLACEMENT_REWARD" with code 40001 gives "reward_40001".
          val eventProperties = "${adPlacement.removePrefix("AD_PLACEMENT_").lowercase(Locale.getDefault())}_$code"
          MobclickAgent.onEvent(it, "TTErrorLog", eventProperties)
        }
        listener.onAdLoadFailed(
          adPlacement,
          "WPTTRewardVideoAdLoader $adPlacement load failed code:$code, message:$message"
        )
        val error = "$adPlacement load failed code:$code, message:$message"
        if (DebugFlags.isDebugEnabled) Log.d(TAG, error)
      }

      // No listener call is made here; the ad reaches the listener only through
      // onRewardVideoAdLoad.
      override fun onRewardVideoCached() {
        loadingPlacements.remove(adPlacement)
        if (DebugFlags.isDebugEnabled) Log.d(TAG, "$adPlacement video cached")
      }

      override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd) {
        loadingPlacements.remove(adPlacement)
        // The timestamp marks when the ad was received, not when load was called.
        listener.onAdLoaded(
          TTRewardVideoLoader(
            adPlacement,
            vender,
            PangleAdManager.INSTANCE.getAdPriority(adPlacement),
            System.currentTimeMillis(),
            ttRewardVideoAd
          )
        )
        if (DebugFlags.isDebugEnabled) Log.d(TAG, "$adPlacement load succeed")
      }

    })

  }
}
