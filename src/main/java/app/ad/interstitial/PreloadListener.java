/*
 * Handles the results of loads started by preloadAd, with one instance per loader request. A
 * loaded ad goes to a caller waiting in listenersByPlacement if there is one, and into the shared
 * pool otherwise. Preloading therefore both fills the pool and can answer a caller whose loadAd
 * found the pool empty. A failure is passed to a waiting caller only once no loader still reports
 * the placement as loading. Apart from the placement name kept for logging, it holds no state and
 * works on the static data of InterstitialAdManager.
 */
package app.ad.interstitial;

import app.common.DebugFlags;
import app.util.StringUtils;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class PreloadListener implements AdLoadListener {
    @Override
    public void onAdFailed(String adPlacement, String msg) {
        if (adPlacement == null) {
            Intrinsics.checkParameterIsNotNull(adPlacement, "adPlacement");
            throw null;
        } else if (msg == null) {
            Intrinsics.checkParameterIsNotNull(msg, "message");
            throw null;
        } else {
            String prefix = "WPInterstitialAdManager preloadAd() for() onFailed() 请求失败 ";
            String message = StringUtils.concat(prefix, adPlacement, " message = ", msg);
            if (message == null) {
                Intrinsics.checkParameterIsNotNull(message, "message");
                throw null;
            } else {
                if (DebugFlags.enabled) {
                    Log.i("InterstitialLog", message);
                }
                boolean loading;
                List loaderList = InterstitialAdManager.INSTANCE.loaders;
                AdLoader loader;

                // Same scan as in ForwardingLoadListener: loading turns true at the first loader
                // whose hasPlacement matches, and an empty list keeps it false.
                if (loaderList instanceof Collection && ((Collection)loaderList).isEmpty()) {
                    loading = false;
                } else {
                    Iterator iterator = ((Iterable)loaderList).iterator();

                    loading = true;
                    do {
                        if (!iterator.hasNext()) {
                            loading = false;
                            break;
                        }

                        loader = (AdLoader)iterator.next();
                    } while(!loader.hasPlacement(adPlacement));
                }

                // A failure while another loader still has the placement is dropped, which leaves
                // the waiting caller's entry for that loader's result.
                if (!loading) {
                    // With no caller waiting, a failed preload needs no report, and the pool is
                    // left unchanged.
                    if (!InterstitialAdManager.INSTANCE.listenersByPlacement.containsKey(adPlacement)) {
                        return;
                    }

                    AdLoadListener waitingListener = (AdLoadListener)InterstitialAdManager.INSTANCE.listenersByPlacement.get(adPlacement);
                    if (waitingListener != null) {
                        waitingListener.onAdFailed(adPlacement, msg);
                    }
                    // Removing the entry after the failure report means a later successful load
                    // for this placement is pooled rather than delivered.
                    InterstitialAdManager.INSTANCE.listenersByPlacement.remove(adPlacement);
                }

            }
        }
    }

    @Override
    public void onAdLoaded(BaseAd ad) {
        if (ad == null) {
            Intrinsics.checkParameterIsNotNull(ad, "ad");
            throw null;
        } else {
            String prefix = "WPInterstitialAdManager preloadAd() for() onSucceed() 成功请求到广告 ";
            // The log text uses the placement passed to the constructor, while the routing below
            // uses ad.adPlacement. The two match when the loader reports the placement it was
            // asked to load.
            String message = StringUtils.newBuilder(prefix).append(adPlacement).toString();
            if (message == null) {
                Intrinsics.checkParameterIsNotNull(message, "message");
                throw null;
            } else {
                if (DebugFlags.enabled) {
                    Log.i("InterstitialLog", message);
                }

                // A waiting caller takes priority over the pool: it receives this ad and its entry
                // is removed, so the next ad for the placement is pooled.
                if (InterstitialAdManager.INSTANCE.listenersByPlacement.containsKey(ad.adPlacement)) {
                    AdLoadListener waitingListener = (AdLoadListener)InterstitialAdManager.INSTANCE.listenersByPlacement.get(ad.adPlacement);
                    if (waitingListener != null) {
                        waitingListener.onAdLoaded(ad);
                    }

                    InterstitialAdManager.INSTANCE.listenersByPlacement.remove(ad.adPlacement);
                } else {
                    // With nobody waiting, the ad is stored for a later loadAd, which takes it out
                    // of the pool's list for this placement.
                    InterstitialAdManager.INSTANCE.pool.addAd(ad);
                    String pooledMessage = StringUtils.concat(new StringBuilder()
                            .append("WPInterstitialAdManager preloadAd() for() onSucceed() 成功请求到广告 "),
                            adPlacement, " 之后放入adPool");
                    if (pooledMessage == null) {
                        Intrinsics.checkParameterIsNotNull(pooledMessage, "message");
                        throw null;
                    } else {
                        if (DebugFlags.enabled) {
                            Log.i("InterstitialLog", pooledMessage);
                        }
                    }
                }
            }
        }
    }

    public final String adPlacement;

    /**
     * The placement is stored without a null check and is used only in the success log text.
     */
    public PreloadListener(String adPlacement) {
        this.adPlacement = adPlacement;
    }
}
