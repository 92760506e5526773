/*
 * Requests one Pangle native express ad for a placement and passes it to the caller's
 * AdLoadListener, wrapped as a TTExpressAd. load first refuses a placement that is already in
 * flight. It then sizes the ad slot from the screen width, takes the code id and priority from
 * PangleAdManager, and sends the request through the native loader that manager creates. Both SDK
 * callbacks free the placement before they report success or failure, so a placement has at most
 * one request pending.
 */
package app.ads.tt

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.priroto.songmoney.R
import com.priroto.walkerpal.WPApplication
import com.umeng.analytics.MobclickAgent
import ad.pool.AdLoadListener
import ad.pool.AdLoader
import app.common.DebugFlags

class TTExpressAdLoader(private val context: Context, private val vender: String = "TT") : AdLoader(context, vender) {

    /** The form Java calls: bit 2 of mask leaves vender at its default, as in the QQ loaders. */
    constructor(context: Context, vender: String?, mask: Int) : this(context, if (mask and 2 != 0) "TT" else vender!!)

    override fun load(adPlacement: String, listener: AdLoadListener, activity: Activity?) {
        DebugFlags.i("WPLog", "WPTTExpressAdLoader loadAd() adPlacement = $adPlacement activity = $activity")
        // A second load for a placement that is still in flight fails at once through onFailed and
        // starts no new request.
        if (loadingPlacements.contains(adPlacement)) {
            listener.onFailed(adPlacement, "WPTTExpressAdLoader $adPlacement is loading ad")
            var eventStr = "WPTTExpressAdLoader loadAd() adLoader is loading ad,Return!"
            DebugFlags.i("WPLog", eventStr)
            return
        } else {
            loadingPlacements.add(adPlacement)
        }

        //模板广告宽度(dp)：屏幕宽度减去两侧边距
        val expressViewWidth = (WPApplication.context.resources.displayMetrics.widthPixels - context.resources.getDimension(R.dimen.alert_margin) * 2) /  WPApplication.context.resources.displayMetrics.density + 0.5f
        val currentId = PangleAdManager.INSTANCE.placementIds[adPlacement]
        DebugFlags.i("WPLog", "WPTTExpressAdLoader loadAd() codeId------> $currentId")
        //创建广告请求参数AdSlot,具体参数含义参考文档
        val adSlot = AdSlot.Builder()
            .setCodeId(currentId)
            .setSupportDeepLink(true)
            .setAdCount(1) //请求广告数量
            .setExpressViewAcceptedSize(expressViewWidth, 0f) //期望模板广告view的size,单位dp
            .setImageAcceptedSize(expressViewWidth.toInt(), 320)
            .build()

        // If no native loader is returned, the run block is skipped and neither listener callback
        // fires.
        PangleAdManager.INSTANCE.createAdNative(context)
            ?.run {
                loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {

                    //请求广告失败
                    override fun onError(code: Int, message: String) {
                        // Freed before notifying, so a retry from onFailed is not rejected as
                        // already loading.
                        loadingPlacements.remove(adPlacement)
                        val eventValue = "${adPlacement.removePrefix("AD_PLACEMENT_").lowercase()}_$code"
                        MobclickAgent.onEvent(context, "TTErrorLog", eventValue)
                        listener.onFailed(adPlacement, "WPTTExpressAdLoader load failed code:$code, message:$message")
                        DebugFlags.i("WPLog", "WPTTExpressAdLoader loadAd() onError() adPlacement = $adPlacement code = $code message = $message" )
                    }

                    //请求广告成功
                    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                        loadingPlacements.remove(adPlacement)
                        // A null or empty list is still reported as a failure, after the placement
                        // has been freed.
                        if (ads == null || ads.isEmpty()) {
                            listener.onFailed(adPlacement, "WPTTExpressAdLoader load ads == null || ads.isEmpty()")
                            DebugFlags.i("WPLog", "WPTTExpressAdLoader loadAd() onNativeExpressAdLoaded() load ads == null || ads.isEmpty() adPlacement = $adPlacement ,Return!")
                            return
                        }
                        // Only the first ad is wrapped, and any extra ads in the list go unused.
                        // The load time is stamped when the callback arrives.
                        val expressAd = TTExpressAd(adPlacement, vender,PangleAdManager.INSTANCE.getAdPriority(adPlacement),System.currentTimeMillis(),ads.first())
                        listener.onSucceed(expressAd)
                        DebugFlags.i("WPLog", "WPTTExpressAdLoader loadAd() onNativeExpressAdLoaded() Success! adPlacement = $adPlacement")
                    }
                })
            }

    }

    override fun getVender(): String {
        return vender
    }
}
