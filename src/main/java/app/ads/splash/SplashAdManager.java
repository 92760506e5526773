/*
 * Coordinates splash ad loading across several AdLoader implementations, a shared ad pool and a
 * map of waiting listeners. loadAd serves a pooled ad at once if one exists, then preloads a
 * replacement. Otherwise it registers the caller's listener and asks the highest-priority loader.
 * preloadAd asks every loader in priority order, unless the first pooled ad is still within its
 * vendor's validity window. Results arrive through LoadAdCallback or PreloadAdCallback: an ad goes
 * to the waiting listener for its placement if there is one, and otherwise into the pool. All
 * state is static and shared.
 */
package app.ads.splash;

import app.common.DebugFlags;
import app.config.ConfigManager;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SplashAdManager {

    public static final SplashAdManager INSTANCE = new SplashAdManager();

    /**
     * Holds at most one waiting listener per placement. A second loadAd for the same placement
     * replaces the earlier listener. An entry is removed once a result is delivered to it.
     */
    public static final Map<String, LoadCallback> listeners = new LinkedHashMap<>();
    /**
     * Kept in descending priority order by setLoaders, so index 0 is the preferred loader.
     */
    public static final List<AdLoader> loaders = new ArrayList<>();
    public static final SplashAdPool adPool = new SplashAdPool();

    // 调试开关打开时输出日志
    private static void d(String message) {
        if (DebugFlags.logEnabled) {
            Log.i("SplashAdLog", "WPSplashAdManager " + message);
        }
    }

    public final void setLoaders(List<? extends AdLoader> adLoaders) {
        // Each call replaces the whole loader set rather than appending to it.
        loaders.clear();
        loaders.addAll(adLoaders);

        if (loaders.size() > 1) {   // 按广告平台优先级排序
            Collections.sort(loaders, new PriorityComparator<>());
        }
    }

    public static final class PriorityComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T a, T b) {
            // Compares b before a, which gives descending order: priorities 1, 5, 3 sort to 5, 3,
            // 1.
            return Integer.compare(((AdLoader) b).priority, ((AdLoader) a).priority);
        }
    }

    /**
     * 加载某广告位的广告
     * Uses a pooled ad if there is one, otherwise asks the highest priority AdLoader to load it;
     * the result is returned through the listener
     * @param adPlacement ad placement
     * @param listener callback listener
     * @param activity activity
     */
    public final void loadAd(String adPlacement, LoadCallback listener, Activity activity) {
        d("loadAd() " + adPlacement);
        // With no loaders, the failure reaches the listener synchronously and nothing is
        // registered.
        if (loaders.isEmpty()) {
            listener.onAdFailed(adPlacement, "adLoaders is empty");
            d("loadAd() " + adPlacement + " adLoaders is Empty,Return!");
            return;
        }

        // 从adPool中获取广告
        adPool.removeExpiredAds();
        // Expired ads have already been dropped, so the lookup only sees ads that survived
        // removeExpiredAds.
        List<AdItem> pooledAds = adPool.adsByPlacement.get(adPlacement);
        AdItem adItem;
        if (pooledAds != null) {
            // Takes the first pooled ad and removes it, so it cannot be handed out twice.
            adItem = pooledAds.remove(0);
        } else {
            adItem = null;
        }
        if (adItem != null) {
            listener.onAdLoaded(adItem);
            // Starts refilling the pool for this placement after consuming a pooled ad.
            preloadAd(adPlacement, activity);
            d("loadAd() " + adPlacement + " " + adItem.vendor + " 池子中有广告，直接使用了,Return!");
            return;
        }

        // The listener is registered before loading, so a result from either LoadAdCallback or
        // PreloadAdCallback can reach it.
        listeners.put(adPlacement, listener);

        // 获取AdLoader
        AdLoader loader = loaders.get(0);
        // If this loader already has a request in flight, for example from a preload, the call
        // returns. The listener stays registered and receives that request's result.
        if (loader.isLoading(adPlacement)) {
            d("loadAd() " + adPlacement + " It is loading,Return!");
            return;
        }

        loader.load(adPlacement, new LoadAdCallback(adPlacement), activity);
    }

    /**
     * 预加载某广告位的广告
     * preload to load ads from all ad loaders, if it is already loading or the pool has a valid ad, then do nothing
     * @param adPlacement ad placement
     * @param activity activity
     */
    public final void preloadAd(String adPlacement, Activity activity) {
        d("preloadAd() " + adPlacement);
        // Unlike loadAd, no listener is involved, so an empty loader list just returns.
        if (loaders.isEmpty()) {
            d("preloadAd() " + adPlacement + " adLoaders is Empty,Return!");
            return;
        }

        // 确定没有对{adPlacement}进行预加载的组件
        if (loaders.stream().anyMatch((l) -> l.isLoading(adPlacement))) {
            d("preloadAd() " + adPlacement + " It is loading,Return!");
            return;
        }

        // Loaders are visited in priority order, and each one starts a load unless the pool's
        // first ad for the placement is still valid.
        for (AdLoader l : loaders) {
            String vendor = l.vendor;
            List<AdItem> pooledAds = adPool.adsByPlacement.get(adPlacement);
            boolean hasValidAd = false;
            // 池子中第一个广告是否还在有效期内
            if (pooledAds != null && !pooledAds.isEmpty()) {
                Iterator<AdItem> iterator = pooledAds.iterator();
                if (iterator.hasNext()) {
                    AdItem adItem = iterator.next();
                    int validDuration;
                    // The validity window is chosen by the current loader's vendor, not by the
                    // pooled ad's vendor. Unknown vendors use the pool's default.
                    switch (vendor) {
                        case "QQ":
                            // Minutes are converted to milliseconds: the default of 45 gives 45 *
                            // 60 * 1000 = 2,700,000.
                            validDuration = ConfigManager.INSTANCE.getInt("qq_ad_valid_duration_minutes", 45) * 60 * 1000;
                            break;
                        case "TT":
                            validDuration = ConfigManager.INSTANCE.getInt("tt_ad_valid_duration_minutes", 60) * 60 * 1000;
                            break;
                        default:
                            validDuration = adPool.adValidDurationMillis;
                            break;
                    }
                    // For example, an ad created 30 minutes ago has an age of 1,800,000 ms, which
                    // is under 2,700,000, so it counts as valid.
                    hasValidAd = System.currentTimeMillis() - adItem.getTime() < validDuration;
                }
            }
            if (hasValidAd) {
                d("preloadAd() for() " + adPlacement + " exist valid Ad,Return!");
                // Returns from the whole method, so none of the remaining loaders are asked
                // either.
                return;
            }
            // Results go through PreloadAdCallback, which delivers to a waiting listener or pools
            // the ad.
            l.load(adPlacement, new PreloadAdCallback(adPlacement), activity);
        }
    }

    /**
     * Handles results of loads started by loadAd. The placement field is only used in log text.
     */
    public static final class LoadAdCallback implements LoadCallback {
        public final String placement;

        public LoadAdCallback(String placement) {
            this.placement = placement;
        }

        @Override
        public void onAdLoaded(AdItem adItem) {
            d("loadAd() for() onSucceed() 成功得到广告 " + placement + " " + adItem.vendor);
            // Routing uses the ad's own placement, so a waiting listener gets the ad even if it
            // registered after the load began.
            if (listeners.containsKey(adItem.adPlacement)) {
                d("loadAd() for() onSucceed() 成功得到广告 " + placement + " " + adItem.vendor + " 现在就用");

                // 有等待中的监听，直接使用广告
                LoadCallback callback = listeners.get(adItem.adPlacement);
                if (callback != null) {
                    callback.onAdLoaded(adItem);
                }
                // Removing the entry makes delivery one-shot, so a later result for this placement
                // goes to the pool.
                listeners.remove(adItem.adPlacement);
            } else {
                d("loadAd() for() onSucceed() 成功得到广告 " + placement + " " + adItem.vendor + " 存储进池子");

                // 没有等待中的监听，放入到池子中
                adPool.add(adItem);
            }
        }

        @Override
        public void onAdFailed(String adPlacement, String message) {
            d("loadAd() for() onFailed() 失败了 " + adPlacement + " message = " + message);
            // A failure with no waiting listener is only logged, and nothing is retried.
            if (listeners.containsKey(adPlacement)) {
                // 通知等待中的监听失败
                LoadCallback callback = listeners.get(adPlacement);
                if (callback != null) {
                    callback.onAdFailed(adPlacement, "load ad failed, callback listener, placement:" + adPlacement + ", message:" + message);
                }
                listeners.remove(adPlacement);
            }
        }
    }

    /**
     * Handles results of loads started by preloadAd, where several loaders may run at once for one
     * placement.
     */
    public static final class PreloadAdCallback implements LoadCallback {
        public final String placement;
        public PreloadAdCallback(String placement)  {
            this.placement = placement;
        }
        @Override
        public void onAdLoaded(AdItem adItem) {
            d("preloadAd() for() onSucceed() 成功得到广告 " + placement + " " + adItem.vendor);
            if (listeners.containsKey(adItem.adPlacement)) {
                d("preloadAd() for() onSucceed() 成功得到广告 " + placement + " " + adItem.vendor + " 立即使用");

                // 有等待中的监听，直接使用广告
                LoadCallback callback = listeners.get(adItem.adPlacement);
                if (callback != null) {
                    callback.onAdLoaded(adItem);
                }
                listeners.remove(adItem.adPlacement);
            } else {
                // 没有等待中的监听，放入到池子中
                d("preloadAd() for() onSucceed() 成功得到广告 " + placement + " " + adItem.vendor + " 放入adPool");
                // With no waiting listener, the ad is kept in the pool for the next loadAd.
                adPool.add(adItem);
            }
        }

        @Override
        public void onAdFailed(String adPlacement, String message) {
            d("preloadAd() for() onFailed() 失败了 " + adPlacement + " message = " + message);

            // While any loader still reports loading this placement, another result may yet
            // arrive, so the waiting listener is kept rather than failed.
            if (loaders.stream().anyMatch((l) -> l.isLoading(adPlacement))) {
                d("preloadAd() for() onFailed() 失败了 正在Loading " + adPlacement + " message = " + message);
                return;
            }

            if (listeners.containsKey(adPlacement)) {
                d("preloadAd() for() onFailed() 失败了 " + adPlacement + " message = " + message);
                // 通知等待中的监听失败
                LoadCallback callback = listeners.get(adPlacement);
                if (callback != null) {
                    callback.onAdFailed(adPlacement, "preload ad failed, callback listener, placement:" + adPlacement + ", message:" + message);
                }
                // Clears the listener after reporting failure, so a later ad for this placement
                // goes to the pool instead.
                listeners.remove(adPlacement);
            }
        }
    }
}
