/*
 * Loads Pangle splash ads for a placement and reports them to a LoadCallback. At construction it
 * sets the loader's priority from one of three splash placements, chosen by how long ago the app
 * was first launched, and fixes its vendor as "TT". load uses the same loadingPlacements guard as
 * the other loaders, and each of the three SDK outcomes clears that guard. Errors and timeouts are
 * also recorded as "TTErrorLog" analytics events.
 */
package app.ads.tt

import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads.qq.PlacementIds
import app.ads.splash.AdLoader
import app.ads.splash.LoadCallback
import app.common.DebugFlags
import app.config.ConfigManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.priroto.walkerpal.WPApplication
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import java.util.Locale

class TTSplashAdLoader(private val context: Context) : AdLoader(context) {
  companion object {
    private const val TAG = "WPTTSplashAdLoader"
  }

  init {
      // Priority is computed once, so a loader built before the user crosses a tier boundary keeps
      // the earlier tier's priority.
      priority = PangleAdManager.INSTANCE.getAdPriority(
        when (getUserType()) {
          "NewUser" -> "AD_PLACEMENT_SPLASH_NEW"
          "MiddleUser" -> "AD_PLACEMENT_SPLASH_MIDDLE"
          else -> "AD_PLACEMENT_SPLASH_OLD"
        }
      )
      vendor = "TT"

  }

  /**
   * Reads the first-launch time from the multi-process MMKV store; if it is absent it defaults to
   * now, giving an elapsed time of zero and so "NewUser". With the default thresholds of 7 and 14
   * days, 10 days since first launch is 864,000,000 ms, above 604,800,000 and at most
   * 1,209,600,000, so the result is "MiddleUser".
   */
  private fun getUserType(): String {
      val mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE)
      val firstLaunchTime = mmkv.getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis())
      val new_user = ConfigManager.getInt(
        "new_user_days_count",
        7
      )
      val middle_user = ConfigManager.getInt(
        "middle_user_days_count",
        14
      )
      val user_type =
        when {
          //首次启动不超过new_user天
          (System.currentTimeMillis() - firstLaunchTime) <= new_user * 24 * 60 * 60 * 1000L -> {
            "NewUser"
          }
          //首次启动超过new_user天，不超过middle_user天
          ((System.currentTimeMillis() - firstLaunchTime) > new_user * 24 * 60 * 60 * 1000L ) and ((System.currentTimeMillis() - firstLaunchTime) <= middle_user * 24 * 60 * 60 * 1000L )->{
            "MiddleUser"
          }
          //老用户
          else ->{
            "OldUser"
          }
        }

      return user_type
  }


  /**
   * The loaded ad's priority comes from this adPlacement, which can differ from the tier placement
   * used for the loader's own priority.
   */
  override fun load(adPlacement: String, listener: LoadCallback, activity: Activity?) {
    if (DebugFlags.isDebugEnabled) Log.d(TAG, "start loading ad")
    if (loadingPlacements.contains(adPlacement)) {
      listener.onAdFailed(adPlacement, "WPTTSplashAdLoader is loading ad")
      if (DebugFlags.isDebugEnabled) Log.d(TAG, "is loading ad")
      return
    }
    loadingPlacements.add(adPlacement)
    val codeId = PangleAdManager.INSTANCE.getPlacementIds()[adPlacement] as String?
    val adSlot: AdSlot = AdSlot.Builder()
      .setCodeId(codeId)
      .setSupportDeepLink(true)
      .setImageAcceptedSize(
        WPApplication.context.resources.displayMetrics.widthPixels,
        WPApplication.context.resources.displayMetrics.heightPixels
      )
      .build()
    //请求开屏广告
    PangleAdManager.INSTANCE.createAdNative(context)?.loadSplashAd(adSlot, object :
      TTAdNative.SplashAdListener {
      override fun onError(code: Int, message: String?) {
        loadingPlacements.remove(adPlacement)
        context?.let{
          val eventProperties = "${adPlacement.removePrefix("AD_PLACEMENT_").lowercase(Locale.getDefault())}_$code"
          MobclickAgent.onEvent(it, "TTErrorLog",eventProperties )
        }
        listener.onAdFailed(adPlacement,"WPTTSplashAdLoader load ad failed code:$code, message:$message")
        if (DebugFlags.isDebugEnabled) Log.e(TAG, "load ad failed code:$code, message:$message")
      }

      override fun onSplashAdLoad(ad: TTSplashAd?) {
        loadingPlacements.remove(adPlacement)
        // A null ad is reported as a failure, just as an error would be.
        if (ad == null) {
          listener.onAdFailed(adPlacement,"WPTTSplashAdLoader load ad == null")
          if (DebugFlags.isDebugEnabled) Log.e(TAG, "load ad == null")
          return
        }
        listener.onAdLoaded(SplashAd(adPlacement, "TT", PangleAdManager.INSTANCE.getAdPriority(adPlacement), System.currentTimeMillis(), ad))
        if (DebugFlags.isDebugEnabled) Log.d(TAG, "load ad succeed")
      }

      override fun onTimeout() {
        loadingPlacements.remove(adPlacement)
        context?.let{
          // Timeouts have no code, so the suffix is "timeout"; for example
          // "AD_PLACEMENT_SPLASH_NEW" gives "splash_new_timeout".
          val eventProperties = "${adPlacement.removePrefix("AD_PLACEMENT_").lowercase(Locale.getDefault())}_timeout"
          MobclickAgent.onEvent(it, "TTErrorLog",eventProperties )
        }
        listener.onAdFailed(adPlacement,"WPTTSplashAdLoader load ad time out")
        if (DebugFlags.isDebugEnabled) Log.e(TAG, "load ad time out")
      }
    })
  }
}
