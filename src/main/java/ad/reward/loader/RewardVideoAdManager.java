/*
 * Front end for reward video ads. loadAd serves a pooled ad at once, or registers the caller and
 * asks every loader to load, while preloadAd fills the pool ahead of time. All state is static and
 * shared with both callback classes: the loader list, one waiting listener per placement, and the
 * ad pool. Loaders must be set through setAdLoaders before anything can load. After loadAd serves
 * a pooled ad, it starts a preload to refill that placement.
 */
package ad.reward.loader;

import kotlin.jvm.internal.Intrinsics;
import app.common.DebugFlags;
import app.config.ConfigManager;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RewardVideoAdManager {
	/**
	 * Singleton handle; the state itself lives in the static fields.
	 */
	public static final RewardVideoAdManager INSTANCE = new RewardVideoAdManager();

	/**
	 * There is at most one waiting listener per placement. A later loadAd call for the same
	 * placement replaces the earlier listener.
	 */
	public static final Map<String, AdLoadListener> listeners = new LinkedHashMap<>();

	/**
	 * Loaders are asked in list order for every placement.
	 */
	public static final List<AdLoader> adLoaders = new ArrayList<>();

	/**
	 * Both callback classes add loaded ads that have no waiting listener to this pool.
	 */
	public static final AdPool adPool = new AdPool();

	/**
	 * Replaces the whole loader list. With no loaders, every loadAd call fails at once.
	 */
	public final void setAdLoaders(List<? extends AdLoader> adLoaders) {
		if (adLoaders == null) {
			Intrinsics.checkNotNullParameter(null, "adLoaders");
			throw null;
		}
		RewardVideoAdManager.adLoaders.clear();
		RewardVideoAdManager.adLoaders.addAll(adLoaders);
	}

	/**
	 * The listener hears back synchronously when the pool has an ad or no loaders exist, and
	 * otherwise later through LoadAdCallback or PreloadAdCallback.
	 */
	public final void loadAd(final String adPlacement, final AdLoadListener listener, final Activity activity) {
		if (adPlacement == null) {
			Intrinsics.checkNotNullParameter(null, "adPlacement");
			throw null;
		}
        if (listener == null) {
	        Intrinsics.checkNotNullParameter(null, "listener");
		    throw null;
	    }
		String message = "WPRewardVideoAdManager loadAd() adPlacement = " + adPlacement + " activity = " + activity;
		if(message == null) {
			Intrinsics.checkNotNullParameter(null, "message");
			throw null;
		}
		if(DebugFlags.enabled) {
			Log.i("VideoAdLog", message);
		}

        if (adLoaders.isEmpty()) {
        	message = "WPRewardVideoAdManager loadAd() adLoaders i empty,Return!";
        	listener.onAdLoadFailed(adPlacement, "adLoaders is empty");
        	if(DebugFlags.enabled) {
		        Log.i("VideoAdLog", message);
	        }
            return;
        }

        // Expiring first keeps an ad older than the pool limit from being handed out.
        adPool.removeExpiredAds();
        final List<RewardAd> pooledAds = adPool.adsByPlacement.get(adPlacement);
        // Takes and removes the head, which is the ad AdPool ordered first.
        final RewardAd ad = pooledAds != null ? pooledAds.remove(0) : null;
        if (ad != null) {
	        listener.onAdLoaded(ad);
            preloadAd(adPlacement, activity);
	        message = "WPRewardVideoAdManager loadAd() use adPool,adPlacement = " + adPlacement + " vender = " + ad.vender + " priority = " + ad.priority + ",Return!";
	        if(message == null) {
		        Intrinsics.checkNotNullParameter(null, "message");
		        throw null;
	        }
	        if(DebugFlags.enabled) {
		        Log.i("VideoAdLog", message);
	        }
	        return;
        }

        // Registered before the in-flight check, so a load already running for this placement,
        // from loadAd or preloadAd, delivers to this caller.
        listeners.put(adPlacement, listener);

		boolean any = false;
		for (AdLoader element : adLoaders) {
			if (element.isLoading(adPlacement)) {
				any = true;
				break;
			}
		}
		if (any) {
			message = "WPRewardVideoAdManager loadAd() adLoader is loading,Return!";
			if(DebugFlags.enabled) {
				Log.i("VideoAdLog", message);
			}
			return;
		}

        for (AdLoader loader : adLoaders) {
            // Every loader starts loading; LoadAdCallback delivers the first success and pools
            // later ones.
            loader.load(adPlacement, new LoadAdCallback(adPlacement), activity);
        }

        // If the loaders just marked this placement as loading, this preload returns at its
        // in-flight check.
        preloadAd(adPlacement, null);
    }

    /**
     * Starts loads into the pool for each loader whose vender does not already head this
     * placement's list with a fresh ad; does nothing if any loader is busy with the placement.
     */
    public final void preloadAd(final String adPlacement, final Activity activity) {
		if (adPlacement == null) {
			Intrinsics.checkNotNullParameter(null, "adPlacement");
			throw null;
		}
		String message = "WPRewardVideoAdManager preloadAd() Start! adPlacement = " + adPlacement + " activity = " + activity;
		if(message == null) {
			Intrinsics.checkNotNullParameter(null, "message");
			throw null;
		}
		if(DebugFlags.enabled) {
			Log.i("VideoAdLog", message);
		}
        // Unlike loadAd, no listener is told; the call just returns.
        if (adLoaders.isEmpty()) {
			message ="WPRewardVideoAdManager preloadAd() adLoaders is Empty,Return!";
			if(DebugFlags.enabled) {
				Log.i("VideoAdLog", message);
			}
			return;
        }

		boolean any2 = false;
		for (AdLoader element : adLoaders) {
			if (element.isLoading(adPlacement)) {
				any2 = true;
				break;
			}
		}
		if (any2) {
			message = "WPRewardVideoAdManger preloadAd() adPlacement = " + adPlacement + "  preload is loading,Return!";
			if(message == null) {
				Intrinsics.checkNotNullParameter(null, "message");
				throw null;
			}
			if(DebugFlags.enabled) {
				Log.i("VideoAdLog", message);
			}
			return;
		}

        for (AdLoader loader : adLoaders) {
            final String vender = loader.vender;
            if (vender == null) {
                Intrinsics.checkNotNullParameter(null, "vender");
                throw null;
            }
            // the pool holds a valid ad when its first ad is from this vender and not yet expired
            boolean exist = false;
            final List<RewardAd> adList = adPool.adsByPlacement.get(adPlacement);
            if (adList != null && !adList.isEmpty()) {
                final RewardAd pooledAd = adList.get(0);
                int validDurationMs;
                // Lifetime depends on the loader's vender: by default 60 minutes for TT, 45 for
                // QQ, and the pool's value for others. For example, a QQ ad 50 minutes old at the
                // head fails 50 < 45, so the QQ loader reloads.
                switch (vender) {
                    case "TT": {
                        validDurationMs = ConfigManager.INSTANCE.getInt("tt_ad_valid_duration_minutes", 60) * 60 * 1000;
                        break;
                    }
                    case "QQ": {
                        validDurationMs = ConfigManager.INSTANCE.getInt("qq_ad_valid_duration_minutes", 45) * 60 * 1000;
                        break;
                    }
                    default: {
                        validDurationMs = adPool.validDurationMs;
                        break;
                    }
                }
                // Only the head is checked, so a fresh ad of this vender further down the list
                // does not prevent a reload.
                if (Intrinsics.areEqual(pooledAd.vender, vender)
                        && System.currentTimeMillis() - pooledAd.getTimestamp() < validDurationMs) {
                    exist = true;
                }
            }
            if (exist) {
	            message = "WPRewardVideoAdManager preloadAd() for() adPool exist valid ad adPlacement = " + adPlacement + " vender = " + vender + ",Continue!";
				if(message == null) {
					Intrinsics.checkNotNullParameter(null, "message");
					throw null;
				}
	            if(DebugFlags.enabled) {
		            Log.i("VideoAdLog", message);
	            }
	            continue;
            }
			// The activity is whatever the caller passed, and loadAd passes null.
			loader.load(adPlacement, new PreloadAdCallback(), activity);
        }


    }
}
