/*
 * Wraps one loaded Pangle native express ad so the ad pool can show it inside a given container.
 * show sets up an interaction listener, and a dislike callback when there is an activity, then
 * starts rendering. A successful render places the ad view in the container. A failed render is
 * logged to Umeng and reported through the display listener, which also receives clicks and
 * impressions. release destroys the wrapped ad.
 */
package app.ads.tt

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.priroto.walkerpal.WPApplication
import com.umeng.analytics.MobclickAgent
import ad.pool.AdDisplayListener
import ad.pool.ExpressAd
import app.common.DebugFlags

class TTExpressAd(adPlacement: String, vender: String, priority: Int, loadTime: Long, private val expressAd: TTNativeExpressAd) :
    ExpressAd(adPlacement, vender, priority, loadTime) {

    override fun show(container: ViewGroup, listener: AdDisplayListener, activity: Activity?) {
        DebugFlags.i("WPLog", "WPTTExpressAd() show()")
        expressAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            // 广告点击
            override fun onAdClicked(view: View, type: Int) {
                DebugFlags.i("WPLog", "WPTTExpressAd() show() onAdClicked() adPlacement = $placement")
                listener.onAdClicked()
            }

            //广告展示
            override fun onAdShow(view: View, type: Int) {
                DebugFlags.i("WPLog", "WPTTExpressAd() show() onAdShow() adPlacement = $placement")
                listener.onAdShown()
            }

            //广告渲染失败
            override fun onRenderFail(view: View, msg: String, code: Int) {
                // The analytics value is the placement without its prefix, lowercased, followed by
                // the code: AD_PLACEMENT_HOME_FEED with code 107 gives home_feed_107.
                val eventValue = "${placement.removePrefix("AD_PLACEMENT_").lowercase()}_$code"
                MobclickAgent.onEvent(WPApplication.context, "TTErrorLog", eventValue)
                DebugFlags.i("WPLog", "WPTTExpressAd() show() onRenderFail() adPlacement = $placement msg = $msg code = $code")
                listener.onAdError("${placement} onRenderFail msg:${msg}, code:${code}")
            }

            //渲染成功
            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                DebugFlags.i("WPLog", "WPTTExpressAd() show() onRenderSuccess() adPlacement = $placement width = $width height = $height")
                // Existing children are cleared first, so the container holds only this ad's
                // rendered view.
                container.removeAllViews()
                container.addView(view)
            }
        })
        // The dislike callback needs an Activity, so a null activity means no dislike handling is
        // registered.
        activity?.run {
            expressAd.setDislikeCallback(this, object : TTAdDislike.DislikeInteractionCallback {
                override fun onSelected(position: Int, value: String) {
                    container.removeAllViews()
                }
                override fun onCancel() {}
            })
        }
        // Rendering starts only after both callbacks are set, so render results and dislike
        // choices reach the handlers above.
        expressAd.render()
    }

    override fun release() {
        expressAd.destroy()
    }
}
