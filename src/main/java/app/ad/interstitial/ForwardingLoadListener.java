/*
 * Receives load results that InterstitialAdManager.loadAd started for a placement with no pooled
 * ad, and forwards them to the listener registered in the manager's listenersByPlacement map. A
 * loaded ad goes to that waiting listener and removes its entry; when no listener is waiting, the
 * ad goes into the shared pool. A failure is passed on only once no loader still reports the
 * placement as loading. The class keeps no state of its own and reaches all of it through
 * InterstitialAdManager.INSTANCE.
 */
package app.ad.interstitial;

import app.common.DebugFlags;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ForwardingLoadListener implements AdLoadListener {
    @Override
    public void onAdFailed(String adPlacement, String msg) {
        if (adPlacement == null) {
            Intrinsics.checkParameterIsNotNull(adPlacement, "adPlacement");
            throw null;
        } else if (msg == null) {
            Intrinsics.checkParameterIsNotNull(msg, "message");
            throw null;
        } else {
            String tag;
            if (DebugFlags.enabled) {
                String text = "WPInterstitialAdManager loadAd()";
                tag = "InterstitialLog";
                Log.i(tag, text);
            }

            boolean loading;
            List loaderList = InterstitialAdManager.INSTANCE.loaders;
            AdLoader loader;

            // Sets loading to true at the first loader whose hasPlacement returns true. An empty
            // loader list, or one where no loader matches, leaves it false.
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

            // While another loader still has the placement, the failure is dropped so that loader
            // can still deliver an ad. When no listener is waiting, there is nothing to report.
            if (!loading) {
                if (!InterstitialAdManager.INSTANCE.listenersByPlacement.containsKey(adPlacement)) {
                    return;
                }

                AdLoadListener waitingListener = (AdLoadListener)InterstitialAdManager.INSTANCE.listenersByPlacement.get(adPlacement);
                if (waitingListener != null) {
                    waitingListener.onAdFailed(adPlacement, msg);
                }
                // Removing the entry means any later ad for this placement goes to the pool
                // instead of a listener.
                InterstitialAdManager.INSTANCE.listenersByPlacement.remove(adPlacement);
            }

        }
    }

    @Override
    public void onAdLoaded(BaseAd ad) {
        if (ad == null) {
            Intrinsics.checkParameterIsNotNull(ad, "ad");
            throw null;
        } else if (DebugFlags.enabled) {
            String text = "WPInterstitialAdManager loadAd()";
            String tag = "InterstitialLog";
            Log.i(tag, text);
        }

        // The first ad to arrive for a waiting placement is delivered and its entry removed. Any
        // ad arriving after that from another loader therefore goes to the pool.
        if (InterstitialAdManager.INSTANCE.listenersByPlacement.containsKey(ad.adPlacement)) {
            AdLoadListener loadListener = (AdLoadListener)InterstitialAdManager.INSTANCE.listenersByPlacement.get(ad.adPlacement);
            if (loadListener != null) {
                loadListener.onAdLoaded(ad);
            }
            InterstitialAdManager.INSTANCE.listenersByPlacement.remove(ad.adPlacement);
        } else {
            InterstitialAdManager.INSTANCE.pool.addAd(ad);
        }
    }
}
