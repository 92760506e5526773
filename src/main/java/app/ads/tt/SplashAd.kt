package app.ads.tt

import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.ads.splash.AdItem
import app.ads.splash.SplashAdCallback
import app.common.DebugFlags
import com.bytedance.sdk.openadsdk.TTSplashAd

/**
 * Wraps a loaded TT splash ad. show() puts its view into the container and reports the SDK's
 * events to the caller's callback.
 */
class SplashAd(
  adPlacement: String,
  vendor: String,
  price: Int,
  time: Long,
  private val splashAd: TTSplashAd
) : AdItem(adPlacement, vendor, price, time) {
  companion object {
    private const val TAG = "SplashAdLog"
  }

  override fun show(viewGroup: ViewGroup, callback: SplashAdCallback) {
    if (DebugFlags.isDebugEnabled) Log.i(TAG, "WPTTSplashAd show()")
    // The listener is set before the view is attached, because attaching reports the show.
    splashAd.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
      override fun onAdClicked(view: View, type: Int) {
        if (DebugFlags.isDebugEnabled) Log.i(TAG, "WPTTSplashAd show() onAdClicked()")
        callback.onAdClicked()
      }

      override fun onAdShow(view: View, type: Int) {
        if (DebugFlags.isDebugEnabled) Log.i(TAG, "WPTTSplashAd show() onAdShow()")
        callback.onAdShown()
      }

      override fun onAdSkip() {
        if (DebugFlags.isDebugEnabled) Log.i(TAG, "WPTTSplashAd show() onAdSkip()")
        callback.onAdClosed(SplashAdCallback.CloseReason.SKIP, "onAdSkip")
      }

      override fun onAdTimeOver() {
        if (DebugFlags.isDebugEnabled) Log.i(TAG, "WPTTSplashAd show() onAdTimeOver()")
        callback.onAdClosed(SplashAdCallback.CloseReason.TIME_OVER, "onAdTimeOver")
      }
    })
    viewGroup.removeAllViews()
    viewGroup.addView(splashAd.splashView)
  }
}
