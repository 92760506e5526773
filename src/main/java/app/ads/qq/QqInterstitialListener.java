/*
 * Receives the SDK's callbacks for a single interstitial load and turns them into app events. Both
 * onADReceive and onNoAD end the load, and each first removes the placement from the loader's
 * pending list through the PendingLoad callback. onADReceive then wraps the SDK ad in a
 * QqInterstitialAd, stores it in the shared holder and passes it to onAdLoaded. onNoAD instead
 * sends a QQErrorLog event to Umeng and calls onAdFailed. Later click, close and exposure
 * callbacks reach holder.ad, which relays them to the listener given at show.
 */
package app.ads.qq;

import kotlin.jvm.internal.Intrinsics;
import app.ad.interstitial.AdLoadListener;
import app.common.DebugFlags;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import kotlin.text.StringsKt;

public final class QqInterstitialListener implements UnifiedInterstitialADListener {

 /**
  * Context for Umeng events. When it is null the events are skipped, but the rest of each callback
  * still runs.
  */
 public final Activity activity;
 public final String adPlacement;
 /**
  * This is cast to PendingLoad wherever it is used, so any other LoadCallback implementation would
  * throw ClassCastException.
  */
 public final QqInterstitialAdLoader.LoadCallback callback;
 public final QqInterstitialAdLoader.InterstitialHolder holder;
 public final AdLoadListener loadListener;

 @Override
 public void onADReceive() {
  StringBuilder sb = new StringBuilder();
  sb.append("WPQQInterstitialAdLoader onADReceive() adPlacement = ");
  sb.append(this.adPlacement);
  String message = sb.toString();
  if (message == null) {
   Intrinsics.checkNotNullParameter(null, "message");
   throw null;
  } else if (DebugFlags.enabled) {
   Log.i("InterstitialLog", message);
  }
  // The placement is released before onAdLoaded, so the load listener can start a new load for it
  // straight away.
  QqInterstitialAdLoader loader = ((QqInterstitialAdLoader.PendingLoad) this.callback).loader;
  QqInterstitialAdLoader.access$getPendingAds$p(loader).remove(((QqInterstitialAdLoader.PendingLoad) this.callback).adPlacement);
  UnifiedInterstitialAD unifiedInterstitialAD = this.holder.interstitialAd;
  // A media listener is attached only when getAdPatternType() returns 2; any other pattern type
  // gets no video error reporting.
  if (unifiedInterstitialAD != null && unifiedInterstitialAD.getAdPatternType() == 2) {
   UnifiedInterstitialAD unifiedInterstitialAD2 = this.holder.interstitialAd;
   if (unifiedInterstitialAD2 != null) {
    unifiedInterstitialAD2.setMediaListener(new UnifiedInterstitialMediaListener() {
     @Override
     public void onVideoError(AdError adError) {
      Activity currentActivity = QqInterstitialListener.this.activity;
      StringBuilder sb = new StringBuilder();
      // For adPlacement "AD_PLACEMENT_HOME" and error code 100 this gives "HOME_videoerror_100". A
      // null adError gives "HOME_videoerror_null", and a placement without the prefix is kept
      // whole.
      sb.append(StringsKt.removePrefix(QqInterstitialListener.this.adPlacement, "AD_PLACEMENT_"));
      sb.append("_videoerror_");
      sb.append(adError != null ? Integer.valueOf(adError.getErrorCode()) : null);
      String eventValue = sb.toString();
      if (eventValue == null) {
       Intrinsics.checkNotNullParameter(null, "eventValue");
       throw null;
      }
      if (currentActivity != null) {
       MobclickAgent.onEvent(currentActivity, "QQErrorLog", eventValue);
      }
     }

     @Override
     public void onVideoComplete() {
     }

     @Override
     public void onVideoInit() {
     }

     @Override
     public void onVideoLoading() {
     }

     @Override
     public void onVideoPageClose() {
     }

     @Override
     public void onVideoPageOpen() {
     }

     @Override
     public void onVideoPause() {
     }

     @Override
     public void onVideoReady(long l) {
     }

     @Override
     public void onVideoStart() {
     }
    });
   }
  }
  String vender = this.holder.vender;
  UnifiedInterstitialAD unifiedInterstitialAD3 = this.holder.interstitialAd;
  if (unifiedInterstitialAD3 != null) {
   // The wrapper takes its priority from PlacementIds and its timestamp from the current time.
   // Storing it in the holder is what lets the later show-time callbacks reach it.
   this.holder.ad = new QqInterstitialAd(this.adPlacement, vender, PlacementIds.INSTANCE.getPriority(this.adPlacement), System.currentTimeMillis(), unifiedInterstitialAD3);
  }
  QqInterstitialAd qqInterstitialAd = this.holder.ad;
  if (qqInterstitialAd != null) {
   // Runs only when the wrapper was built, that is, when holder.interstitialAd was set.
   this.loadListener.onAdLoaded(qqInterstitialAd);
  }
 }

 @Override
 public void onVideoCached() {
  if (DebugFlags.enabled) {
   Log.i("InterstitialLog", "WPQQInterstitialAdLoader onVideoCached()");
  }
 }

 @Override
 public void onADClicked() {
  if (DebugFlags.enabled) {
   Log.i("InterstitialLog", "WPQQInterstitialAdLoader onADClicked()");
  }
  // This is null before onADReceive, in which case the click is logged and dropped.
  QqInterstitialAd qqInterstitialAd = this.holder.ad;
  if (qqInterstitialAd != null) {
   qqInterstitialAd.onAdClicked();
  }
 }

 @Override
 public void onADClosed() {
  if (DebugFlags.enabled) {
   Log.i("InterstitialLog", "WPQQInterstitialAdLoader onADClosed()");
  }
  QqInterstitialAd qqInterstitialAd = this.holder.ad;
  if (qqInterstitialAd != null) {
   qqInterstitialAd.onAdDismiss();
  }
 }

 @Override
 public void onADExposure() {
  if (DebugFlags.enabled) {
   Log.i("InterstitialLog", "WPQQInterstitialAdLoader onADExposure()");
  }
  QqInterstitialAd qqInterstitialAd = this.holder.ad;
  if (qqInterstitialAd != null) {
   qqInterstitialAd.onAdShow();
  }
 }

 @Override
 public void onADLeftApplication() {
  if (DebugFlags.enabled) {
   Log.i("InterstitialLog", "WPQQInterstitialAdLoader onADLeftApplication()");
  }
 }

 @Override
 public void onADOpened() {
  if (DebugFlags.enabled) {
   Log.i("InterstitialLog", "WPQQInterstitialAdLoader onADOpened()");
  }
 }

 @Override
 public void onNoAD(AdError adError) {
  Activity currentActivity = this.activity;
  StringBuilder sb = new StringBuilder();
  // The event value is the placement without "AD_PLACEMENT_", an underscore and the error code.
  // "AD_PLACEMENT_HOME" with code 100 gives "HOME_100", and a null adError gives "HOME_null".
  sb.append(StringsKt.removePrefix(this.adPlacement, "AD_PLACEMENT_"));
  sb.append('_');
  sb.append(adError != null ? Integer.valueOf(adError.getErrorCode()) : null);
  String eventValue = sb.toString();
  if (eventValue == null) {
   Intrinsics.checkNotNullParameter(null, "eventValue");
   throw null;
  }
  if (currentActivity != null) {
   MobclickAgent.onEvent(currentActivity, "QQErrorLog", eventValue);
  }
  StringBuilder sb3 = new StringBuilder();
  sb3.append("WPQQInterstitialAdLoader onNoAD() message = ");
  sb3.append(adError != null ? adError.getErrorMsg() : null);
  sb3.append(" code = ");
  sb3.append(adError != null ? Integer.valueOf(adError.getErrorCode()) : null);
  String message = sb3.toString();
  if (message != null) {
   if (DebugFlags.enabled) {
    Log.i("InterstitialLog", message);
   }
   // The placement is removed before onAdFailed, so the failure handler may retry the same
   // placement at once.
   QqInterstitialAdLoader loader = ((QqInterstitialAdLoader.PendingLoad) this.callback).loader;
   QqInterstitialAdLoader.access$getPendingAds$p(loader).remove(((QqInterstitialAdLoader.PendingLoad) this.callback).adPlacement);
   this.loadListener.onAdFailed(this.adPlacement, message);
   return;
  }
  Intrinsics.checkNotNullParameter(null, "message");
  throw null;
 }

 /**
  * There are no null checks here, since the loader passes a non-null value for each argument.
  */
 public QqInterstitialListener(QqInterstitialAdLoader.InterstitialHolder interstitialHolder, String adPlacement, QqInterstitialAdLoader.LoadCallback loadCallback, Activity activity, AdLoadListener adLoadListener) {
  this.holder = interstitialHolder;
  this.adPlacement = adPlacement;
  this.callback = loadCallback;
  this.activity = activity;
  this.loadListener = adLoadListener;
 }
}
