/*
 * Handles results of loads started by preloadAd and shares RewardVideoAdManager's listeners map
 * and pool with LoadAdCallback. A loaded ad goes to a loadAd listener waiting on the ad's own
 * placement, and otherwise into the pool. A failure is only logged while any loader still reports
 * its placement as loading, including the loader that failed. After that, the failure goes to a
 * waiting listener, which is then removed.
 */
package ad.reward.loader;

import kotlin.jvm.internal.Intrinsics;
import app.common.DebugFlags;

import android.util.Log;

/**
 * Handles results for preloadAd. It stores no placement, so matching uses the placement carried
 * by the ad or passed to the callback.
 */
public final class PreloadAdCallback implements AdLoadListener {

    /**
     * Holds no state; preloadAd creates a fresh instance for each loader call.
     */
    public PreloadAdCallback() {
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
        boolean any = false;
        for (AdLoader element : RewardVideoAdManager.adLoaders) {
            if (element.isLoading(adPlacement)) {
                any = true;
                break;
            }
        }
    	if(any) {
    		String msg = "WPRewardVideoAdManager preloadAd() for() onFailed() placement = " + adPlacement + " message = " + message;
		    if(msg == null) {
		    	Intrinsics.checkNotNullParameter(null, "message");
		    	throw null;
		    }
    		if(DebugFlags.enabled) {
    			Log.i("VideoAdLog", msg);
    		}
    		return;
    	}


        // A loadAd caller may be waiting on this placement while the preload runs. That caller
        // receives this failure and is then removed.
        if (RewardVideoAdManager.listeners.containsKey(adPlacement)) {
            AdLoadListener listener = RewardVideoAdManager.listeners.get(adPlacement);
	        if (listener != null) {
		        listener.onAdLoadFailed(adPlacement, message);
	        }
            // After removal, a later preload success for this placement is pooled instead of
            // delivered.
            RewardVideoAdManager.listeners.remove(adPlacement);
            String msg = "WPRewardVideoAdManager preloadAd() for() onFailed() callback listener placement = " + adPlacement + " message = " + message;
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
		// A waiting loadAd listener takes the ad directly, otherwise the ad is kept in the pool.
		if (RewardVideoAdManager.listeners.containsKey(ad.adPlacement)) {
            final AdLoadListener listener = RewardVideoAdManager.listeners.get(ad.adPlacement);
	        if (listener != null) {
	            listener.onAdLoaded(ad);
	        }
            // Example: if loadAd for placement X is waiting, the first preloaded ad carrying X
            // goes to that caller and the next ad for X is pooled.
            RewardVideoAdManager.listeners.remove(ad.adPlacement);
            String msg = "WPRewardVideoAdManager preloadAd() for() onSucceed() placement = " + ad.adPlacement + " vender = " + ad.vender + " priority = " + ad.priority;
	        if(msg == null) {
		        Intrinsics.checkNotNullParameter(null, "message");
		        throw null;
	        }
	        if(DebugFlags.enabled) {
		        Log.i("VideoAdLog", msg);
	        }
        } else {
            // addAd3 may reorder the placement's list, so this ad need not become the head.
            RewardVideoAdManager.adPool.addAd3(ad);
	        String msg = "WPRewardVideoAdManager preloadAd() for() onSucceed() add to adPool, placement = " + ad.adPlacement + " vender = " + ad.vender + " priority = " + ad.priority;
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
