/*
 * Passes results of loads started by loadAd to the listener waiting in
 * RewardVideoAdManager.listeners under the requested placement. On success, that listener gets the
 * ad and is removed; with no listener waiting, the ad goes into the shared pool. A failure is only
 * logged while any loader still reports the placement as loading. Otherwise it goes to the waiting
 * listener, which is then removed.
 */
package ad.reward.loader;

import kotlin.jvm.internal.Intrinsics;
import app.common.DebugFlags;

import android.util.Log;

/**
 * Handles results for loadAd. Success is matched by the placement that was requested, not by the
 * placement the ad carries.
 */
public final class LoadAdCallback implements AdLoadListener {

    /**
     * The placement passed to loadAd, used as the key on success.
     */
    public final String adPlacement;

    public LoadAdCallback(final String adPlacement) {
        this.adPlacement = adPlacement;
    }

    @Override
    public void onAdLoadFailed(final String adPlacement, final String message) {
    	if (adPlacement == null) {
		    Intrinsics.checkNotNullParameter(null, "adPlacement");
		    throw null;
	    }
	    if (message == null) {
		    Intrinsics.checkNotNullParameter(null, "message");
		    throw null;
	    }
	    String msg;

        // The failing loader is scanned too, so its failure passes on only once it no longer lists
        // the placement in loadingPlacements.
        boolean any = false;
        for (AdLoader element : RewardVideoAdManager.adLoaders) {
            if (element.isLoading(adPlacement)) {
                any = true;
                break;
            }
        }
    	if(any) {
    		msg = "WPRewardVideoAdManager loadAd() for() onFailed() adPlacement = " + adPlacement + " message = " + message;
    		if(msg == null) {
		    	Intrinsics.checkNotNullParameter(null, "message");
		    	throw null;
		    }
    		if(DebugFlags.enabled) {
    			Log.i("VideoAdLog", msg);
    		}
    		return;
    	}

        // Removing the listener means later results for this placement no longer reach this
        // caller; later successes are pooled.
        if (RewardVideoAdManager.listeners.containsKey(adPlacement)) {
            final AdLoadListener listener = RewardVideoAdManager.listeners.get(adPlacement);
	        if (listener != null) {
	            listener.onAdLoadFailed(adPlacement, message);
	        }
            RewardVideoAdManager.listeners.remove(adPlacement);
            msg = "WPRewardVideoAdManager loadAd() for() onFailed() callback listener adPlacement = " + adPlacement + " message = " + message;
	        if(msg == null) {
		        Intrinsics.checkNotNullParameter(null, "message");
		        throw null;
	        }
	        if(DebugFlags.enabled) {
		        Log.i("VideoAdLog", msg);
	        }
        }
    }

    @Override
    public void onAdLoaded(final RewardAd ad) {
		if (ad == null) {
			Intrinsics.checkNotNullParameter(null, "ad");
			throw null;
		}
        // Looks up by the requested placement, so an ad whose own placement differs still reaches
        // this caller.
        if (RewardVideoAdManager.listeners.containsKey(adPlacement)) {
            final AdLoadListener listener = RewardVideoAdManager.listeners.get(adPlacement);
	        if (listener != null) {
	            listener.onAdLoaded(ad);
	        }
            // Removed after the first success, so ads later delivered by the other loaders take
            // the else branch and are pooled.
            RewardVideoAdManager.listeners.remove(adPlacement);
	        String msg = "WPRewardVideoAdManager loadAd() for() onSucceed() callback listener adPlacement = " + ad.adPlacement + " vender = " + ad.vender + " priority = " + ad.priority;
	        if(msg == null) {
		        Intrinsics.checkNotNullParameter(null, "message");
		        throw null;
	        }
	        if(DebugFlags.enabled) {
		        Log.i("VideoAdLog", msg);
	        }
        } else {
            // No listener is waiting, because it was already served or failed, so the ad is kept
            // for a later loadAd.
            RewardVideoAdManager.adPool.addAd3(ad);
	        String msg = "WPRewardVideoAdManager loadAd() for() onSucceed() add to adPool, placement = " + ad.adPlacement + " vender = " + ad.vender + " priority = " + ad.priority;
	        if(msg == null) {
		        Intrinsics.checkNotNullParameter(null, "message");
		        throw null;
	        }
	        if(DebugFlags.enabled) {
		        Log.i("VideoAdLog", msg);
	        }
        }
    }
}
