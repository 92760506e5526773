/*
 * Requests QQ reward videos per placement and hands each loaded one to an AdLoadListener as a
 * QqRewardVideoAd. load refuses a request when no activity is given or when the placement is
 * already in the inherited loadingPlacements list. Otherwise it marks the placement as loading,
 * builds a RewardVideoAD with an anonymous listener, parks the SDK object in loadedAds and calls
 * loadAD. The anonymous listener clears both entries once the load succeeds or fails. After a
 * success it keeps the wrapper it built, so later show, click, reward, completion and close events
 * reach that wrapper. Only one request per placement can be in flight at a time.
 */
package app.ads.qq;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ads.reward.AdLoadListener;
import app.ads.reward.AdLoader;
import app.common.DebugFlags;
import kotlin.text.StringsKt;

public final class QqRewardVideoAdLoader extends AdLoader {
    public final String vender;
    /**
     * Holds the SDK object for a placement only between the request and its first load outcome.
     * onADLoad takes it out and wraps it, and onError drops it.
     */
    public final Map<String, RewardVideoAD> loadedAds;

    public QqRewardVideoAdLoader(Context context, String vender, int defaults) {
        // bit 2 of defaults replaces the given vender with "QQ"
        super(context, (defaults & 2) != 0 ? "QQ" : vender);
        // Uses the same test as the super call, so the field and the name given to the base class
        // always agree. For example, defaults 3 gives "QQ", while defaults 1 keeps the passed
        // vender.
        this.vender = (defaults & 2) != 0 ? "QQ" : vender;
        this.loadedAds = new LinkedHashMap<>();
    }

    /**
     * Static accessor that lets the anonymous listener inside load reach the base class's
     * loadingPlacements list.
     */
    public static final List getLoadingPlacements(QqRewardVideoAdLoader adLoader) {
        return adLoader.loadingPlacements;
    }

    @Override
    public void load(String adPlacement, AdLoadListener listener, Activity activity) {
        StringBuilder startBuilder = new StringBuilder();
        startBuilder.append(adPlacement);
        startBuilder.append(" start loading ad");
        String startMessage = startBuilder.toString();
        if (DebugFlags.ENABLED) {
            Log.d("WPQQRewardVideoAdLoader", startMessage);
        }
        // Without an activity the request is dropped after logging, and the listener hears of it
        // as a failure.
        if (activity == null) {
            StringBuilder missingBuilder = new StringBuilder();
            missingBuilder.append(adPlacement);
            missingBuilder.append(" activity == null");
            String missingMessage = missingBuilder.toString();
            if (DebugFlags.ENABLED) {
                Log.d("WPQQRewardVideoAdLoader", missingMessage);
            }
            listener.onAdLoadFailed(adPlacement, missingMessage);
        } else if (this.loadingPlacements.contains(adPlacement)) {
            StringBuilder failBuilder = new StringBuilder();
            failBuilder.append("WPQQRewardVideoAdLoader ");
            failBuilder.append(adPlacement);
            failBuilder.append(" is loading ad");
            listener.onAdLoadFailed(adPlacement, failBuilder.toString());
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(adPlacement);
            logBuilder.append(" is loading ad");
            String logMessage = logBuilder.toString();
            if (DebugFlags.ENABLED) {
                Log.d("WPQQRewardVideoAdLoader", logMessage);
            }
        } else {
            // Marked before the SDK call so that a repeat load arriving in the meantime is refused
            // by the branch above.
            List list = this.loadingPlacements;
            list.add(adPlacement);
            // The listener object created here is the only route by which the SDK's events reach
            // the wrapper and the load listener.
            RewardVideoAD rewardVideoAD = new RewardVideoAD(activity, (String) PlacementIds.INSTANCE.getPlacementIds().get(adPlacement), new RewardVideoADListener() {
                // Null until onADLoad succeeds, so every forwarding method below ignores events
                // that arrive before then.
                public QqRewardVideoAd rewardAd;

                @Override
                public void onADLoad() {
                    // The placement is freed first, so a new load for it may start even from
                    // inside listener.onAdLoaded.
                    getLoadingPlacements(QqRewardVideoAdLoader.this).remove(adPlacement);
                    RewardVideoAD loadedAd = QqRewardVideoAdLoader.this.loadedAds.remove(adPlacement);
                    // Happens when loadedAds holds nothing for the placement at this point, for
                    // example if this callback runs a second time after the first run removed the
                    // entry.
                    if (loadedAd == null) {
                        listener.onAdLoadFailed(adPlacement, adPlacement + " ad == null");
                    } else {
                        // The priority is looked up per placement and the timestamp is taken at
                        // load time; both are carried into the wrapper for the shared ad code.
                        this.rewardAd = new QqRewardVideoAd(adPlacement, QqRewardVideoAdLoader.this.vender,
                                PlacementIds.INSTANCE.getPriority(adPlacement), System.currentTimeMillis(), loadedAd,
                                new WeakReference<>(activity));
                        listener.onAdLoaded(this.rewardAd);
                    }
                    String message = adPlacement + " onADLoad";
                    if (DebugFlags.ENABLED) {
                        Log.d("WPQQRewardVideoAdLoader", message);
                    }
                }

                @Override
                public void onError(AdError adError) {
                    // The analytics value is the placement without its AD_PLACEMENT_ prefix, then
                    // an underscore and the error code. For example, AD_PLACEMENT_REWARD with a
                    // null adError gives "REWARD_null".
                    String eventValue = new StringBuilder().append(StringsKt.removePrefix(adPlacement, "AD_PLACEMENT_")).append('_')
                            .append(adError != null ? Integer.valueOf(adError.getErrorCode()) : null).toString();
                    if (activity != null) {
                        MobclickAgent.onEvent(activity, "QQErrorLog", eventValue);
                    }
                    getLoadingPlacements(QqRewardVideoAdLoader.this).remove(adPlacement);
                    QqRewardVideoAdLoader.this.loadedAds.remove(adPlacement);
                    String errorMessage = adPlacement + " onNoAD, errorCode:"
                            + (adError != null ? Integer.valueOf(adError.getErrorCode()) : null) + ", errorMsg:"
                            + (adError != null ? adError.getErrorMsg() : null);
                    // The load listener hears of the failure first. Then, if the ad had already
                    // loaded, the wrapper passes the same message to whatever listener show
                    // registered.
                    listener.onAdLoadFailed(adPlacement, errorMessage);
                    QqRewardVideoAd ad = this.rewardAd;
                    if (ad != null) {
                        ad.onAdError(errorMessage);
                    }
                    if (DebugFlags.ENABLED) {
                        Log.e("WPQQRewardVideoAdLoader", errorMessage);
                    }
                }

                @Override
                public void onADClick() {
                    QqRewardVideoAd ad = this.rewardAd;
                    if (ad != null) {
                        ad.onAdClicked();
                    }
                }

                @Override
                public void onADClose() {
                    QqRewardVideoAd ad = this.rewardAd;
                    if (ad != null) {
                        ad.onAdClose();
                    }
                }

                // Exposure and video caching are not forwarded; the wrapper learns of display only
                // through onADShow.
                @Override
                public void onADExpose() {}

                @Override
                public void onADShow() {
                    QqRewardVideoAd ad = this.rewardAd;
                    if (ad != null) {
                        ad.onAdShow();
                    }
                }

                @Override
                public void onReward() {
                    QqRewardVideoAd ad = this.rewardAd;
                    if (ad != null) {
                        ad.onAdReward();
                    }
                }

                @Override
                public void onVideoCached() {}

                @Override
                public void onVideoComplete() {
                    QqRewardVideoAd ad = this.rewardAd;
                    if (ad != null) {
                        ad.onVideoComplete();
                    }
                }
            });
            // Put into the map before loadAD so that onADLoad finds it even if the SDK reports the
            // load during this call.
            this.loadedAds.put(adPlacement, rewardVideoAD);
            rewardVideoAD.loadAD();
        }
    }

    @Override
    public String getVender() {
        return this.vender;
    }
}
