/*
 * Coordinates interstitial ad loading across a shared list of vendor loaders and a shared pool of
 * already loaded ads. loadAd hands out a pooled ad at once and then refills through preloadAd.
 * With an empty pool it registers the caller in listenersByPlacement and starts loads; their
 * ForwardingLoadListener or PreloadListener delivers the first ad to that caller and pools the
 * rest. setLoaders must run before loading, because with an empty loader list loadAd and preloadAd
 * only log. All state is static, so INSTANCE and the listener classes share the same list, pool
 * and map.
 */
package app.ad.interstitial;

import app.common.DebugFlags;
import app.util.StringUtils;

import android.app.Activity;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InterstitialAdManager {

    /**
     * Access point used by the listener classes. The fields reached through it are static, so
     * every caller sees the same data.
     */
    public final static InterstitialAdManager INSTANCE = new InterstitialAdManager();
    /**
     * Loader list in insertion order. Every fan-out and every is-loading scan walks it in that
     * order.
     */
    public static final List<AdLoader> loaders = new ArrayList<>();
    /**
     * Shared pool of loaded ads. Ads land here when no caller is waiting for their placement.
     */
    public static final AdPool pool = new AdPool();
    /**
     * Returns true at the first loader whose vendor the pool reports as holding a valid ad for
     * this placement. With no loaders it returns false.
     */
    public final boolean hasAd(String adPlacement) {
        boolean result;
        if (adPlacement != null) {
            Iterator iterator = ((Iterable)loaders).iterator();
            while(iterator.hasNext()) {
                Object element = iterator.next();
                AdLoader loader = (AdLoader)element;
                if (pool.isAdValid(adPlacement, loader.getVender())) {
                    result = true;
                    return result;
                }
            }

            result = false;
            return result;
        } else {
            Intrinsics.checkParameterIsNotNull(adPlacement, "adPlacement");
            throw null;
        }
    }

    public final String getBestVender(String adPlacement) {
        if (adPlacement == null) {
            Intrinsics.checkParameterIsNotNull(adPlacement, "adPlacement");
            throw null;
        }
        // Vendor choice is left entirely to the pool; this method only checks the argument for
        // null.
        return pool.chooseVendor(adPlacement);
    }

    /**
     * Replaces the shared list's contents in place, so any code holding the loaders reference sees
     * the new loaders. The order given becomes the order used for loading.
     */
    public final void setLoaders(List<? extends AdLoader> adLoaders) {
        if (adLoaders == null) {
            Intrinsics.checkParameterIsNotNull(adLoaders, "adLoaders");
            throw null;
        }
        loaders.clear();
        loaders.addAll(adLoaders);
    }

    /**
     * Serves one placement request: a pooled ad if one is present, otherwise a load whose result
     * arrives later. The listener may receive onAdLoaded synchronously inside this call, or later
     * from a loader callback. The six placements named below are never loaded here.
     */
    public final void loadAd(String adPlacement, AdLoadListener listener, Activity activity) {
        Iterator iterator;
        AdLoader loader;
        if (adPlacement == null) {
            Intrinsics.checkParameterIsNotNull(adPlacement, "adPlacement");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            throw null;
        }
        String prefix;
        String message = StringUtils.concat("WPInterstitialAdManager loadAd() adPlacement = ", adPlacement);
        if (message == null) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            throw null;
        }

        if (DebugFlags.enabled) {
            Log.i("InterstitialLog", message);
        }
        // With no loaders, nothing is requested and the listener is never called.
        if (loaders.isEmpty()) {
            prefix = "WPInterstitialAdManager loadAd() adLoaders is Empty,Return! adPlacement = ";
            message = StringUtils.concat(prefix, adPlacement);
            if (message == null) {
                Intrinsics.checkParameterIsNotNull(message, "message");
                throw null;
            }

            if (DebugFlags.enabled) {
                Log.i("InterstitialLog", message);
            }
        } else {
            AdPool adPool = pool;
            // The pool's expiry removal runs before the lookup, on every call that has loaders.
            adPool.removeExpiredAds();
            List ads = adPool.adsByPlacement.get(adPlacement);
            // Takes the first entry out of the placement's list, so the same pooled ad is not
            // handed to two callers. A missing list yields null.
            BaseAd pooledAd = ads != null ? (BaseAd) ads.remove(0) : null;
            BaseAd ad = pooledAd;
            if (ad != null) {
                listener.onAdLoaded(ad);
                // After a pooled ad is handed out, preloadAd requests a replacement from loaders
                // that hold no valid ad for this placement.
                preloadAd(adPlacement, activity);
                message = StringUtils.concat(new StringBuilder(), "WPInterstitialAdManager loadAd() 池子里有，直接返回了 adPlacement = ", adPlacement);
                if (message == null) {
                    Intrinsics.checkParameterIsNotNull(message, "message");
                    throw null;
                }

                if (DebugFlags.enabled) {
                    Log.i("InterstitialLog", message);
                }
            } else if (!Intrinsics.areEqual(adPlacement,"AD_PLACEMENT_HOME_BACK_NEW") && !Intrinsics.areEqual(adPlacement,"AD_PLACEMENT_HOME_BACK_OLD") && !Intrinsics.areEqual(adPlacement,"AD_PLACEMENT_DONE_PAGE_NEW") && !Intrinsics.areEqual(adPlacement,"AD_PLACEMENT_DONE_PAGE_OLD")
                    && !Intrinsics.areEqual(adPlacement,"AD_PLACEMENT_TIGERDONE_PAGE_NEW") && !Intrinsics.areEqual(adPlacement,"AD_PLACEMENT_TIGERDONE_PAGE_OLD")) {
                if (DebugFlags.enabled) {
                    Log.i("InterstitialLog", "WPInterstitialAdManager loadAd() 不应该走到这里，出现这句要检查问题");
                }

                // Reached only for placements outside the six names above. The listener is
                // registered before any load starts, so a callback that fires synchronously still
                // finds it. put replaces any earlier listener for the same placement, and that
                // earlier listener then gets no result.
                listenersByPlacement.put(adPlacement, listener);
                boolean loading;
                // Same scan as in the listener classes: loading becomes true once any loader's
                // hasPlacement matches.
                List loaderList = loaders;
                if (loaderList instanceof Collection && ((Collection) loaderList).isEmpty()) {
                    loading = false;
                } else {
                    iterator = loaderList.iterator();

                    loading = true;
                    do {
                        if (!iterator.hasNext()) {
                            loading = false;
                            break;
                        }

                        loader = (AdLoader) iterator.next();
                    } while (!loader.hasPlacement(adPlacement));
                }

                // If a load is already running, only the listener is registered. Its result then
                // comes through the running load's listener, which reads the same map.
                if (loading) {
                    if (DebugFlags.enabled) {
                        Log.i("InterstitialLog", "WPInterstitialAdManager loadAd()");
                    }
                } else {
                    iterator = loaders.iterator();

                    while (iterator.hasNext()) {
                        loader = (AdLoader) iterator.next();
                        // Each loader gets its own ForwardingLoadListener, and all of them route
                        // to the same entry in listenersByPlacement.
                        loader.load(adPlacement, new ForwardingLoadListener(), activity);
                    }
                    // preloadAd then runs its own is-loading scan. It may issue a second load per
                    // loader, with a PreloadListener, for each vendor that has no valid pooled ad.
                    preloadAd(adPlacement, activity);
                }

            } else {
                // The six named placements end here with only a log line. The listener is neither
                // called nor registered.
                if (DebugFlags.enabled) {
                    Log.i("InterstitialLog", "WPInterstitialAdManager loadAd() It is HomeBack And DonePage,Return!");
                }

            }
        }
    }

    /**
     * Requests an ad for the placement from each loader that has no valid pooled ad for it, and
     * results go through PreloadListener. Nothing is requested when there are no loaders or when
     * any loader already reports the placement as loading.
     */
    public final void preloadAd(String adPlacement, Activity activity) {
        Iterator iterator;
        AdLoader loader;
        if (adPlacement == null) {
            Intrinsics.checkParameterIsNotNull(adPlacement, "adPlacement");
            throw null;
        }
        String prefix;
        String message;
        boolean loading;
        if (loaders.isEmpty()) {
            prefix = "WPInterstitialAdManager preloadAd() adLoaders is Empty,Return! ";
            message = StringUtils.concat(prefix, adPlacement);
            if (message == null) {
                Intrinsics.checkParameterIsNotNull(message, "message");
                throw null;
            }

            if (DebugFlags.enabled) {
                Log.i("InterstitialLog", message);
            }
        } else {
            List loaderList = loaders;
            if (loaderList instanceof Collection && ((Collection) loaderList).isEmpty()) {
                loading = false;
            } else {
                iterator = loaderList.iterator();

                loading = true;
                do {
                    if (!iterator.hasNext()) {
                        loading = false;
                        break;
                    }

                    loader = (AdLoader) iterator.next();
                } while (!loader.hasPlacement(adPlacement));
            }

            // One loader reporting the placement as loading stops the whole round, not just that
            // loader.
            if (loading) {
                message = StringUtils.concat("WPInterstitialAdManager preloadAd() It is loading,Return! ", adPlacement);
                if (message == null) {
                    Intrinsics.checkParameterIsNotNull(message, "message");
                    throw null;
                }

                if (DebugFlags.enabled) {
                    Log.i("InterstitialLog", message);
                }

            } else {
                message = StringUtils.concat("WPInterstitialAdManager preloadAd() 开始for循环请求 ", adPlacement);
                if (message == null) {
                    Intrinsics.checkParameterIsNotNull(message, "message");
                    throw null;
                }

                if (DebugFlags.enabled) {
                    Log.i("InterstitialLog", message);
                }

                iterator = loaders.iterator();

                while (iterator.hasNext()) {
                    loader = (AdLoader) iterator.next();
                    // A loader whose vendor already has a valid pooled ad for this placement is
                    // skipped, so that vendor is not asked again while its ad is valid.
                    if (pool.isAdValid(adPlacement, loader.getVender())) {
                        prefix = "WPInterstitialAdManager preloadAd() for() It exist validAd,continue ";
                        message = StringUtils.concat(prefix, adPlacement);
                        if (message == null) {
                            Intrinsics.checkParameterIsNotNull(message, "message");
                            throw null;
                        }

                        if (DebugFlags.enabled) {
                            Log.i("InterstitialLog", message);
                        }
                    } else {
                        PreloadListener preloadListener = new PreloadListener(adPlacement);
                        // activity is needed only here. A null activity passes when every loader
                        // is skipped, and throws a NullPointerException at the first loader that
                        // needs a load.
                        if (activity == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        loader.load(adPlacement, preloadListener, activity);
                    }
                }
            }
        }
    }

        /**
         * Callers waiting for an ad, keyed by placement. An entry is removed once it receives a
         * loaded ad or a failure reported after no loader is still loading. The map is
         * insertion-ordered and not synchronized.
         */
        public static final Map<String,AdLoadListener> listenersByPlacement = new LinkedHashMap<>();
}
