/*
 * Requests a Pangle full-screen video ad for a placement and delivers it to the reward-ad loader
 * listener, wrapped as FullScreenRewardVideoAd. Like the express loader, load turns away a
 * placement that is already loading. It then builds a portrait slot sized to the screen in pixels,
 * with a coin reward and the device address as user id. Each SDK callback removes the placement
 * from loadingPlacements.
 */
package app.ads.tt

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.priroto.walkerpal.WPApplication
import com.umeng.analytics.MobclickAgent
import ad.reward.loader.AdLoadListener
import ad.reward.loader.AdLoader
import app.common.DebugFlags
import app.network.api.DeviceMacProvider

class TTFullScreenVideoLoader(private val context: Context, private val vender: String = "TT") : AdLoader(context, vender) {

    /** The form Java calls: bit 2 of mask leaves vender at its default, as in the QQ loaders. */
    constructor(context: Context, vender: String?, mask: Int) : this(context, if (mask and 2 != 0) "TT" else vender!!)

    override fun load(adPlacement: String, listener: AdLoadListener,  activity: Activity?) {
        DebugFlags.d(TAG, "$adPlacement start loading ad")
        // A duplicate load reports onAdLoadFailed right away and leaves the request already in
        // flight alone.
        if (loadingPlacements.contains(adPlacement)) {
            listener.onAdLoadFailed(
                adPlacement,
                "WPFullScreenRewardVideoAdLoader $adPlacement is loading ad"
            )
            DebugFlags.d(TAG, "$adPlacement is loading ad")
            return
        } else {
            loadingPlacements.add(adPlacement)
        }

        val currentId = PangleAdManager.INSTANCE.placementIds[adPlacement]

        val adSlot = AdSlot.Builder()
            .setCodeId(currentId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(WPApplication.context.resources.displayMetrics.widthPixels, WPApplication.context.resources.displayMetrics.heightPixels)
            .setRewardName("金币") //奖励的名称
            .setOrientation(TTAdConstant.VERTICAL) //横竖屏
            .setUserID(DeviceMacProvider.getMacAddress())
            .setRewardAmount(60) //奖励的数量
            .build()

        // With a null native loader, no request is sent and no listener callback fires.
        PangleAdManager.INSTANCE.createAdNative(context)
            ?.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String) {
                    // Freed before notifying, so a retry started from onAdLoadFailed is not rejected as
                    // already loading.
                    loadingPlacements.remove(adPlacement)
                    val eventValue = "${adPlacement.removePrefix("AD_PLACEMENT_").lowercase()}_$code"
                    MobclickAgent.onEvent(context, "TTErrorLog", eventValue)
                    listener.onAdLoadFailed(
                        adPlacement,
                        "WPFullScreenRewardVideoAdLoader $adPlacement load failed code:$code, message:$message"
                    )
                    DebugFlags.d(TAG, "$adPlacement load failed code:$code, message:$message")
                }

                override fun onFullScreenVideoAdLoad(videoAd: TTFullScreenVideoAd) {
                    loadingPlacements.remove(adPlacement)
                    // Priority comes from PangleAdManager for this placement, and the load time is
                    // the moment the ad arrives.
                    listener.onAdLoaded(FullScreenRewardVideoAd(
                        adPlacement,
                        vender,
                        PangleAdManager.INSTANCE.getAdPriority(adPlacement),
                        System.currentTimeMillis(),
                        videoAd
                    ))
                    DebugFlags.d(TAG, "$adPlacement load succeed")
                }

                override fun onFullScreenVideoCached() {
                    // If the load callback has already freed the placement, this removal has no
                    // effect. No listener is notified when caching finishes.
                    loadingPlacements.remove(adPlacement)
                    DebugFlags.d(TAG, "$adPlacement video cached")
                }

            })
    }

    /**
     * Tag used by every debug log line of this loader.
     */
    private companion object {
        const val TAG = "WPFullScreenRewardVideoAdLoader"
    }
}
