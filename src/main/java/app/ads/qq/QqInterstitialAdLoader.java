/*
 * Starts one UnifiedInterstitialAD load per placement and reports the outcome through an
 * AdLoadListener. load marks the placement in the inherited loadingPlacements list, then builds an
 * InterstitialHolder and a PendingLoad and passes both to a QqInterstitialListener that the SDK
 * calls back. That listener removes the placement again and stores the finished QqInterstitialAd
 * in the holder. A second load for a placement still in the list fails at once.
 */
package app.ads.qq;

import kotlin.jvm.internal.Intrinsics;
import app.ad.interstitial.AdLoadListener;
import app.ad.interstitial.AdLoader;
import app.common.DebugFlags;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.List;

public final class QqInterstitialAdLoader extends AdLoader {

 /**
  * Vender name reported by getVender and copied into every InterstitialHolder this loader creates.
  */
 public final String vender3;

 /**
  * Has no methods. The only implementation here is PendingLoad, and QqInterstitialListener casts
  * to it to reach the loader and the placement.
  */
 public interface LoadCallback {
 }

 /**
  * With i = 2 the vender argument is ignored, and both super and vender3 get "QQ"; with i = 0 the
  * given vender is used. The super call runs before context and vender are checked.
  */
 public QqInterstitialAdLoader(Context context, String vender, int i) {
  super(context, (i & 2) != 0 ? "QQ" : vender);
  // a set bit 2 means the caller left vender at its default
  if ((i & 2) != 0) {
   vender = "QQ";
  }
  if (context == null) {
   Intrinsics.checkNotNullParameter(null, "context");
   throw null;
  }
  if (vender == null) {
   Intrinsics.checkNotNullParameter(null, "vender");
   throw null;
  }
  this.vender3 = vender;
 }

 @Override
 public void load(String adPlacement, AdLoadListener listener, Activity activity) {
  if (adPlacement == null) {
   Intrinsics.checkNotNullParameter(null, "adPlacement");
   throw null;
  } else if (listener == null) {
   Intrinsics.checkNotNullParameter(null, "listener");
   throw null;
  } else if (activity == null) {
   Intrinsics.checkNotNullParameter(null, "activity");
   throw null;
  } else {
   StringBuilder sb = new StringBuilder();
   sb.append("WPQQInterstitialAdLoader loadAd() adPlacement = ");
   sb.append(adPlacement);
   sb.append(" activity = ");
   sb.append(activity);
   String message = sb.toString();
   if (message == null) {
    Intrinsics.checkNotNullParameter(null, "message");
    throw null;
   } else if (DebugFlags.enabled) {
    Log.i("InterstitialLog", message);
   }
   // A placement already in loadingPlacements is failed at once through onAdFailed, and the
   // request already in flight is left alone.
   if (loadingPlacements.contains(adPlacement)) {
    StringBuilder sb3 = new StringBuilder();
    sb3.append("WPQQInterstitialAdLoader ");
    sb3.append(adPlacement);
    sb3.append(" is loading ad");
    listener.onAdFailed(adPlacement, sb3.toString());
    return;
   }
   if (DebugFlags.enabled) {
    Log.i("InterstitialLog", "WPQQInterstitialAdLoader loadAd() Start Load");
   }
   // The placement is marked before the SDK object exists. QqInterstitialListener removes it in
   // onADReceive or onNoAD, so every new load for this placement fails until one of those runs.
   loadingPlacements.add(adPlacement);
   InterstitialHolder interstitialHolder = new InterstitialHolder(vender3);
   LoadCallback callback = new PendingLoad(this, adPlacement);
   StringBuilder sb4 = new StringBuilder();
   sb4.append("WPQQInterstitialAdLoader loadAd() adPlacement = ");
   sb4.append(adPlacement);
   sb4.append(" 这个信息很重要：activity = ");
   sb4.append(activity);
   String activityMessage = sb4.toString();
   if (activityMessage == null) {
    Intrinsics.checkNotNullParameter(null, "message");
    throw null;
   } else if (DebugFlags.enabled) {
    Log.i("InterstitialLog", activityMessage);
   }
   StringBuilder sb6 = new StringBuilder();
   sb6.append("WPQQAdConfig.posIds[adPlacement]--->");
   sb6.append((String) PlacementIds.INSTANCE.getPlacementIds().get(adPlacement));
   String posIdMessage = sb6.toString();
   if (posIdMessage == null) {
    Intrinsics.checkNotNullParameter(null, "message");
    throw null;
   } else if (DebugFlags.enabled) {
    Log.i("InterstitialLog", posIdMessage);
   }
   // The listener gets the holder itself, not its fields, so the interstitialAd assigned here is
   // visible to the callbacks once they fire.
   interstitialHolder.interstitialAd = new UnifiedInterstitialAD(activity, (String) PlacementIds.INSTANCE.getPlacementIds().get(adPlacement), new QqInterstitialListener(interstitialHolder, adPlacement, callback, activity, listener));
   VideoOption option = new VideoOption.Builder().build();
   UnifiedInterstitialAD unifiedInterstitialAD = interstitialHolder.interstitialAd;
   if (unifiedInterstitialAD != null) {
    unifiedInterstitialAD.setVideoOption(option);
   }
   UnifiedInterstitialAD unifiedInterstitialAD2 = interstitialHolder.interstitialAd;
   if (unifiedInterstitialAD2 != null) {
    unifiedInterstitialAD2.setVideoPlayPolicy(0);
   }
   UnifiedInterstitialAD unifiedInterstitialAD3 = interstitialHolder.interstitialAd;
   if (unifiedInterstitialAD3 != null) {
    // Results arrive later through QqInterstitialListener, not as a return value of load.
    unifiedInterstitialAD3.loadAD();
   }
   if (DebugFlags.enabled) {
    Log.i("InterstitialLog", "WPQQInterstitialAdLoader loadAd() 开始load End");
   }
  }
 }

 /**
  * Static accessor through which QqInterstitialListener reaches the inherited loadingPlacements
  * list to remove a finished placement.
  */
 public static final List access$getPendingAds$p(QqInterstitialAdLoader loader) {
  return loader.loadingPlacements;
 }

 @Override
 public String getVender() {
  return this.vender3;
 }

 /**
  * Shared between the loader and the listener for one load. load fills interstitialAd, and
  * onADReceive fills ad, which the click, close and exposure callbacks then use.
  */
 public static final class InterstitialHolder {
  public final String vender;
  public UnifiedInterstitialAD interstitialAd;
  public QqInterstitialAd ad;

  public InterstitialHolder(String vender) {
   if (vender == null) {
    Intrinsics.checkNotNullParameter(null, "vender");
    throw null;
   }
   this.vender = vender;
  }
 }

 /**
  * Ties a pending load to its loader and placement, so the placement can be released once the load ends.
  */
 public static final class PendingLoad implements LoadCallback {
  public final QqInterstitialAdLoader loader;
  public final String adPlacement;

  public PendingLoad(QqInterstitialAdLoader loader, String adPlacement) {
   this.loader = loader;
   this.adPlacement = adPlacement;
  }
 }
}
