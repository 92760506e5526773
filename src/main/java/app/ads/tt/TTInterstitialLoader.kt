package app.ads.tt

import android.app.Activity
import android.content.Context
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.priroto.songmoney.R
import com.priroto.walkerpal.WPApplication
import com.umeng.analytics.MobclickAgent
import app.ad.interstitial.AdLoadListener
import app.ad.interstitial.AdLoader
import app.common.DebugFlags

class TTInterstitialLoader(private val context: Context, private val vender: String = "TT") : AdLoader(context, vender) {

    /** The form Java calls: bit 2 of mask leaves vender at its default, as in the QQ loaders. */
    constructor(context: Context, vender: String?, mask: Int) : this(context, if (mask and 2 != 0) "TT" else vender!!)

    override fun load(adPlacement: String, listener: AdLoadListener, activity: Activity?) {
        DebugFlags.i("InterstitialLog", "WPTTInterstitialLoader loadAd() adPlacement = $adPlacement activity = $activity")
        // Only one request per placement may be in flight; a second call fails at once.
        if (loadingPlacements.contains(adPlacement)) {
            listener.onAdFailed(adPlacement, "WPTTInterstitialLoader $adPlacement is loading ad")
            return
        }
        loadingPlacements.add(adPlacement)

        //插屏模板广告宽度(dp)：屏幕宽度减去两侧边距
        val expressViewWidth = (WPApplication.context.resources.displayMetrics.widthPixels - context.resources.getDimension(R.dimen.alert_margin) * 2) / WPApplication.context.resources.displayMetrics.density + 0.5f
        val adSlot = AdSlot.Builder()
            .setCodeId(PangleAdManager.INSTANCE.placementIds[adPlacement])
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(expressViewWidth, 0f)
            .build()

        PangleAdManager.INSTANCE.createAdNative(context)
            ?.loadInteractionExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {

                override fun onError(code: Int, message: String) {
                    loadingPlacements.remove(adPlacement)
                    val eventValue = "${adPlacement.removePrefix("AD_PLACEMENT_").lowercase()}_$code"
                    MobclickAgent.onEvent(context, "TTErrorLog", eventValue)
                    listener.onAdFailed(adPlacement, "WPTTInterstitialLoader load failed code:$code, message:$message")
                    DebugFlags.i("InterstitialLog", "WPTTInterstitialLoader loadAd() onError() adPlacement = $adPlacement code = $code message = $message")
                }

                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                    loadingPlacements.remove(adPlacement)
                    if (ads == null || ads.isEmpty()) {
                        listener.onAdFailed(adPlacement, "WPTTInterstitialLoader load ads == null || ads.isEmpty()")
                        return
                    }
                    val expressAd = ads.first()
                    val interstitialAd = TTInterstitialAd(adPlacement, vender, PangleAdManager.INSTANCE.getAdPriority(adPlacement), System.currentTimeMillis(), expressAd)
                    // The SDK's show-time events reach the caller of show() through the wrapper.
                    expressAd.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                        override fun onAdClicked(view: View, type: Int) = interstitialAd.onAdClicked()

                        override fun onAdShow(view: View, type: Int) = interstitialAd.onAdShow()

                        override fun onRenderFail(view: View, msg: String, code: Int) = interstitialAd.onRenderFail(view, msg, code)

                        override fun onRenderSuccess(view: View, width: Float, height: Float) {}

                        override fun onAdDismiss() = interstitialAd.onAdDismiss()
                    })
                    expressAd.render()
                    listener.onAdLoaded(interstitialAd)
                    DebugFlags.i("InterstitialLog", "WPTTInterstitialLoader loadAd() onNativeExpressAdLoad() Success! adPlacement = $adPlacement")
                }
            })
    }

    override fun getVender(): String {
        return vender
    }
}
