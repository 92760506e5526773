/*
 * Loads one native express ad per placement through NativeExpressAD and reports it to an ad.pool
 * AdLoadListener. load drops a null activity silently and fails a placement still in
 * loadingPlacements through onFailed; otherwise it marks the placement and starts the SDK load
 * with an anonymous listener. That listener frees the placement on onADLoaded or onNoAD. On
 * success it sorts the returned views by eCPM, wraps the top one in a QqExpressAd kept in its
 * loadedAd field and hands it to onSucceed. Later click and render callbacks go to that wrapper,
 * and failures are also sent to Umeng as QQErrorLog events.
 */
package app.ads.qq;


import kotlin.jvm.internal.Intrinsics;
import ad.pool.AdLoadListener;
import ad.pool.AdLoader;
import app.common.DebugFlags;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class QqNativeAdLoader extends AdLoader {

 /**
  * Constructor context, used only for Umeng events. The ad itself is built with the activity
  * passed to load.
  */
 public final Context context;
 public final String vender2;

 /**
  * With i = 2 the vender argument is ignored, and "QQ" is used for super and vender2; with i = 0
  * the given vender is kept. A null context or vender throws after super has already run.
  */
 public QqNativeAdLoader(Context context, String vender, int i) {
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
  this.context = context;
  this.vender2 = vender;
 }

 /**
  * adPlacement and listener must be non-null, while activity may be null. The inputs are logged
  * before the activity check.
  */
 @Override
 public void load(final String adPlacement, final AdLoadListener listener, final Activity activity) {
  if (adPlacement == null) {
   Intrinsics.checkNotNullParameter(null, "adPlacement");
   throw null;
  }
  if (listener == null) {
   Intrinsics.checkNotNullParameter(null, "listener");
   throw null;
  }
  StringBuilder sb = new StringBuilder();
  sb.append("WPQQExpressAdLoader loadAd() adPlacement = ");
  sb.append(adPlacement);
  sb.append(" activity = ");
  sb.append(activity);
  String message = sb.toString();
  if (message == null) {
   Intrinsics.checkNotNullParameter(null, "message");
   throw null;
  }
  if (DebugFlags.enabled) {
   Log.i("WPLog", message);
  }
  // A null activity ends the call without telling the listener and without marking the placement,
  // so nothing is left pending.
  if (activity == null) {
   if (DebugFlags.enabled) {
    Log.i("WPLog", "WPQQExpressAdLoader loadAd() activity is null,Return!");
    return;
   }
   return;
  }
  // Only one request per placement may be in flight. A repeat is failed at once through onFailed
  // and leaves the pending request untouched.
  if (loadingPlacements.contains(adPlacement)) {
   StringBuilder sb3 = new StringBuilder();
   sb3.append("WPQQExpressAdLoader ");
   sb3.append(adPlacement);
   sb3.append(" is loading ad");
   listener.onFailed(adPlacement, sb3.toString());
   StringBuilder sb4 = new StringBuilder();
   sb4.append("WPQQExpressAdLoader loadAd() It is loading ad, adPlacement = ");
   sb4.append(adPlacement);
   sb4.append(",Return!");
   String loadingMessage = sb4.toString();
   if (loadingMessage == null) {
    Intrinsics.checkNotNullParameter(null, "message");
    throw null;
   }
   if (DebugFlags.enabled) {
    Log.i("WPLog", loadingMessage);
    return;
   }
   return;
  }
  // The placement is marked before the SDK request. Only onADLoaded and onNoAD remove it, so
  // further loads for this placement fail until one of them runs.
  loadingPlacements.add(adPlacement);
  StringBuilder sb6 = new StringBuilder();
  sb6.append("WPQQExpressAdLoader codeIds() ---");
  sb6.append((String) PlacementIds.INSTANCE.getPlacementIds().get(adPlacement));
  String codeIdMessage = sb6.toString();
  if (codeIdMessage == null) {
   Intrinsics.checkNotNullParameter(null, "message");
   throw null;
  }
  if (DebugFlags.enabled) {
   Log.i("WPLog", codeIdMessage);
  }
  // The SDK gets the placement id looked up in PlacementIds, the same lookup that is logged just
  // above.
  NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(-1, -2), (String) PlacementIds.INSTANCE.getPlacementIds().get(adPlacement), new NativeExpressAD.NativeExpressADListener() {
   // Null until onADLoaded builds it, so click, render-success and render-failure callbacks that
   // arrive earlier are logged and dropped.
   public QqExpressAd loadedAd;

   @Override
   public void onADClicked(NativeExpressADView nativeExpressADView) {
    StringBuilder sb = new StringBuilder();
    sb.append("WPQQExpressAdLoader onADClicked() adPlacement = ");
    sb.append(adPlacement);
    String message = sb.toString();
    if (message == null) {
     Intrinsics.checkNotNullParameter(null, "message");
     throw null;
    }
    if (DebugFlags.enabled) {
     Log.i("WPLog", message);
    }
    QqExpressAd qqExpressAd = this.loadedAd;
    if (qqExpressAd != null) {
     qqExpressAd.onAdClicked();
    }
   }

   @Override
   public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
    StringBuilder sb = new StringBuilder();
    sb.append("WPQQExpressAdLoader loadAd() onAdCloseOverlay() adPlacement = ");
    sb.append(adPlacement);
    String message = sb.toString();
    if (message == null) {
     Intrinsics.checkNotNullParameter(null, "message");
     throw null;
    }
    if (DebugFlags.enabled) {
     Log.i("WPLog", message);
    }
   }

   @Override
   public void onADClosed(NativeExpressADView nativeExpressADView) {
    if (DebugFlags.enabled) {
     Log.i("WPLog", "WPQQExpressAdLoader onADClosed()");
    }
   }

   @Override
   public void onADExposure(NativeExpressADView nativeExpressADView) {
    if (DebugFlags.enabled) {
     Log.i("WPLog", "WPQQExpressAdLoader onADExposure()");
    }
   }

   @Override
   public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    StringBuilder sb = new StringBuilder();
    sb.append("WPQQExpressAdLoader onADLeftApplication() adPlacement = ");
    sb.append(adPlacement);
    String message = sb.toString();
    if (message == null) {
     Intrinsics.checkNotNullParameter(null, "message");
     throw null;
    }
    if (DebugFlags.enabled) {
     Log.i("WPLog", message);
    }
   }

   @Override
   public void onADLoaded(List<NativeExpressADView> list) {
    if (DebugFlags.enabled) {
     Log.i("WPLog", "WPQQExpressAdLoader loadAd() onADLoaded()");
    }
    // The placement is freed before the list is inspected, so an empty result also releases it
    // before onFailed.
    QqNativeAdLoader.this.loadingPlacements.remove(adPlacement);
    boolean isEmpty = true;
    // A null or empty list counts as a failure.
    if (list != null && (true ^ list.isEmpty())) {
     isEmpty = false;
    }
    if (isEmpty) {
     listener.onFailed(adPlacement, "WPQQExpressAdLoader onADLoaded() list is empty");
     return;
    }
    // EcpmComparator sorts the SDK's list in place, highest eCPM first. Views with eCPM 30, 90 and
    // 60 become 90, 60 and 30, and the 90 view is the one wrapped below.
    if (list.size() > 1) {
     CollectionsKt.sortWith(list, new EcpmComparator());
    }
    // The activity is held through a WeakReference, so the wrapper alone does not keep it
    // reachable. The priority comes from PlacementIds and the timestamp from the current time.
    this.loadedAd = new QqExpressAd(adPlacement, QqNativeAdLoader.this.vender2, PlacementIds.INSTANCE.getPriority(adPlacement), System.currentTimeMillis(), CollectionsKt.first(list), new WeakReference(activity));
    AdLoadListener adLoadListener = listener;
    QqExpressAd qqExpressAd = this.loadedAd;
    if (qqExpressAd != null) {
     adLoadListener.onSucceed(qqExpressAd);
    } else {
     Intrinsics.throwNpe();
     throw null;
    }
   }

   @Override
   public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
    if (DebugFlags.enabled) {
     Log.i("WPLog", "WPQQExpressAdLoader onADOpenOverlay()");
    }
   }

   @Override
   public void onNoAD(AdError adError) {
    Context context = QqNativeAdLoader.this.context;
    StringBuilder sb = new StringBuilder();
    // Same event format as QqInterstitialListener.onNoAD: "AD_PLACEMENT_HOME" with code 100 gives
    // "HOME_100", and a null adError gives "HOME_null".
    sb.append(StringsKt.removePrefix(adPlacement, "AD_PLACEMENT_"));
    sb.append('_');
    sb.append(adError != null ? Integer.valueOf(adError.getErrorCode()) : null);
    String eventValue = sb.toString();
    if (eventValue == null) {
     Intrinsics.checkNotNullParameter(null, "eventValue");
     throw null;
    }
    if (context != null) {
     MobclickAgent.onEvent(context, "QQErrorLog", eventValue);
    }
    StringBuilder sb3 = new StringBuilder();
    sb3.append("WPQQExpressAdLoader onNoAD() adPlacement = ");
    sb3.append(adPlacement);
    sb3.append(" errorCode:");
    sb3.append(adError != null ? Integer.valueOf(adError.getErrorCode()) : null);
    sb3.append(", errorMsg:");
    sb3.append(adError != null ? adError.getErrorMsg() : null);
    String message = sb3.toString();
    if (message == null) {
     Intrinsics.checkNotNullParameter(null, "message");
     throw null;
    }
    if (DebugFlags.enabled) {
     Log.i("WPLog", message);
    }
    // Released before the listener hears of the failure, so onFailed may start a new load for the
    // same placement at once.
    QqNativeAdLoader.this.loadingPlacements.remove(adPlacement);
    AdLoadListener adLoadListener = listener;
    StringBuilder sb5 = new StringBuilder();
    sb5.append("WPQQExpressAdLoader onNoAD, errorCode:");
    sb5.append(adError != null ? Integer.valueOf(adError.getErrorCode()) : null);
    sb5.append(", errorMsg:");
    sb5.append(adError != null ? adError.getErrorMsg() : null);
    // The listener's message repeats the error code and text but not the placement, which is
    // passed as its own argument.
    adLoadListener.onFailed(adPlacement, sb5.toString());
   }

   // Sends a "<placement>_renderfail" event, such as "HOME_renderfail", and passes the failure to
   // the wrapper if it exists. loadingPlacements is not touched here.
   @Override
   public void onRenderFail(NativeExpressADView nativeExpressADView) {
    Context context = QqNativeAdLoader.this.context;
    StringBuilder sb = new StringBuilder();
    sb.append(StringsKt.removePrefix(adPlacement, "AD_PLACEMENT_"));
    sb.append("_renderfail");
    String eventValue = sb.toString();
    if (eventValue == null) {
     Intrinsics.checkNotNullParameter(null, "eventValue");
     throw null;
    }
    if (context != null) {
     MobclickAgent.onEvent(context, "QQErrorLog", eventValue);
    }
    if (DebugFlags.enabled) {
     Log.i("WPLog", "WPQQExpressAdLoader onRenderFail()");
    }
    QqExpressAd qqExpressAd = this.loadedAd;
    if (qqExpressAd != null) {
     StringBuilder sb3 = new StringBuilder();
     sb3.append(adPlacement);
     sb3.append(" onRenderFail");
     qqExpressAd.onAdError(sb3.toString());
    }
   }

   // A successful render, not onADExposure, is what marks the wrapper as shown, since onADExposure
   // only logs.
   @Override
   public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    StringBuilder sb = new StringBuilder();
    sb.append("WPQQExpressAdLoader onRenderSuccess() adPlacement = ");
    sb.append(adPlacement);
    String message = sb.toString();
    if (message == null) {
     Intrinsics.checkNotNullParameter(null, "message");
     throw null;
    }
    if (DebugFlags.enabled) {
     Log.i("WPLog", message);
    }
    QqExpressAd qqExpressAd = this.loadedAd;
    if (qqExpressAd != null) {
     qqExpressAd.onAdShown();
    }
   }
  });
  // Video plays muted in the feed and with sound on the detail page.
  VideoOption videoOption = new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(true).setDetailPageMuted(false).build();
  nativeExpressAD.setVideoOption(videoOption);
  nativeExpressAD.setMinVideoDuration(0);
  nativeExpressAD.setMaxVideoDuration(60);
  nativeExpressAD.setVideoPlayPolicy(1);
  // Requests a single ad, so the sort in onADLoaded only reorders anything if the SDK returns more
  // than one view.
  nativeExpressAD.loadAD(1);
 }

 @Override
 public String getVender() {
  return this.vender2;
 }
}
