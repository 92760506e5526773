/*
 * Holds a loaded Pangle express ad used as an interstitial and acts as its own AdShowListener. It
 * relays clicks, dismissal and impressions to the listener passed to show. Render failures are
 * first logged to Umeng as TTErrorLog and then relayed. destroy releases the wrapped ad.
 */
package app.ads.tt

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.priroto.walkerpal.WPApplication
import com.umeng.analytics.MobclickAgent
import app.ad.interstitial.AdShowListener
import app.ad.interstitial.BaseAd
import app.common.DebugFlags

class TTInterstitialAd(
    adPlacement: String,
    vender: String,
    weight: Int,
    loadTime: Long,
    private val interstitialAd: TTNativeExpressAd
) : BaseAd(adPlacement, vender, weight, loadTime), AdShowListener {

    /**
     * This stays null until show runs, and every relay method calls it through a safe call.
     */
    private var listener: AdShowListener? = null

    override fun destroy() {
        DebugFlags.i("WPLog", "WPTTInterstitialAd destroy()")
        interstitialAd.destroy()
    }

    override fun show(listener: AdShowListener, activity: Activity) {
        // Stored so later SDK callbacks reach this caller; callbacks arriving before show find no
        // listener and are dropped.
        this.listener = listener
        interstitialAd.showInteractionExpressAd(activity)
    }

    //广告点击
    override fun onAdClicked() {
        listener?.onAdClicked()
    }

    //广告关闭
    override fun onAdDismiss() {
        listener?.onAdDismiss()
    }

    //广告展示
    override fun onAdShow() {
        listener?.onAdShow()
    }

    override fun onRenderFail(view: View?, msg: String, code: Int) {
        // This uses the same value shape as the other Pangle classes: AD_PLACEMENT_POPUP with code
        // 5 yields popup_5.
        val eventValue = "${adPlacement.removePrefix("AD_PLACEMENT_").lowercase()}_$code"
        MobclickAgent.onEvent(WPApplication.context, "TTErrorLog", eventValue)
        listener?.onRenderFail(view, msg, code)
    }
}
