/*
 * Hands out reward ads per placement, serving from the shared pool when it can and otherwise
 * asking every vendor loader at once. A caller waiting on a placement is kept in listeners; the
 * first load or preload callback that succeeds for that placement is passed to it and removes it,
 * and later successes are stored in the pool. Failures reach the caller only when no loader still
 * reports the placement in flight. setAdLoaders must run first, since loadAd and preloadAd both
 * stop early with an empty loader list.
 */
package app.ads.reward;

import app.common.DebugFlags;
import app.config.ConfigManager;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class RewardVideoAdManager {
    /**
     * Single shared instance; all state below is static, so every caller sees the same loaders,
     * pool and waiting listeners.
     */
    public static final RewardVideoAdManager INSTANCE = new RewardVideoAdManager();

    /**
     * Holds at most one waiting caller per placement: a second loadAd for the same placement
     * before an answer replaces the first caller's listener.
     */
    public static final Map<String, AdLoadListener> listeners = new LinkedHashMap<>();
    public static final List<AdLoader> adLoaders = new ArrayList<>();
    public static final AdPool adPool = new AdPool();

    public final void setAdLoaders(List<? extends AdLoader> adLoaders) {
        this.adLoaders.clear();
        this.adLoaders.addAll(adLoaders);
    }

    public final void loadAd(String adPlacement,
                             AdLoadListener listener,
                             Activity activity) {
        if (activity != null) {
            MobclickAgent.onEvent(activity, "RewardVideoAd", "AdChance");
        }
        if (adLoaders.isEmpty()) {
            // With no loaders the caller is failed at once and is never registered as waiting.
            listener.onAdLoadFailed(adPlacement, "adLoaders is empty");
            if (DebugFlags.enabled) {
                Log.i("VideoAdLog", "WPRewardVideoAdManager loadAd() adLoaders i empty,Return!");
            }
            return;
        }

        //从池中获取有效广告
        adPool.removeExpiredAds();
        // removeExpiredAds has just run, so any list still mapped holds at least one ad, and
        // remove(0) takes the front, best-ordered one; a list emptied here stays mapped until the
        // next purge.
        AdItem ad = adPool.ads.get(adPlacement) != null ? adPool.ads.get(adPlacement).remove(0) : null;
        if (ad != null) {
            //回调广告结果
            listener.onAdLoaded(ad);
            //预加载新的广告
            preloadAd(adPlacement, activity);
            String message = "WPRewardVideoAdManager loadAd() use adPool,adPlacement = " + adPlacement + " vender = " + ad.vender + " priority = " + ad.priority + ",Return!";
            if (DebugFlags.enabled) {
                Log.i("VideoAdLog", message);
            }
            return;
        }

        //保存监听
        listeners.put(adPlacement, listener);
        // 已有加载器在加载该广告位
        boolean isLoading = false;
        // If any loader is still loading this placement, that load's callback will answer the
        // listener registered above, so no new request is started.
        for (AdLoader adLoader : adLoaders) {
            if (adLoader.containsPlacement(adPlacement)) {
                isLoading = true;
                break;
            }
        }
        if (isLoading) {
            if (DebugFlags.enabled) {
                Log.i("VideoAdLog", "WPRewardVideoAdManager loadAd() adLoader is loading,Return!");
            }
            return;
        }

        //加载新广告
        for (AdLoader adLoader : this.adLoaders) {
            // Each loader gets its own listener bound to this placement; the first success answers
            // the caller and the rest go to the pool.
            adLoader.load(adPlacement, new LoadAdListener(adPlacement), activity);
        }
        //预加载新广告
        preloadAd(adPlacement, activity);
    }

    private static final class LoadAdListener implements AdLoadListener {
        public LoadAdListener(String adPlacement) {
            this.placement = adPlacement;
        }

        private final String placement;

        @Override
        public void onAdLoadFailed(String adPlacement, String message) {
            // The caller is failed only if no loader reports the placement in flight at the moment
            // of this callback; otherwise another vendor may still succeed.
            boolean loaderContainPlacement = false;
            for (AdLoader adLoader : adLoaders) {
                if (adLoader.containsPlacement(adPlacement)) {
                    loaderContainPlacement = true;
                    break;
                }
            }
            if (loaderContainPlacement) {
                if (DebugFlags.enabled) {
                    Log.i("VideoAdLog", "WPRewardVideoAdManager loadAd() for() onFailed() adPlacement = " + adPlacement + " message = " + message);
                }
                return;
            }
            // The listener is removed after notification, so later callbacks for this placement no
            // longer reach it.
            if (listeners.containsKey(adPlacement)) {
                AdLoadListener wpRewardVideoAdListener = listeners.get(adPlacement);
                if (wpRewardVideoAdListener != null) {
                    wpRewardVideoAdListener.onAdLoadFailed(adPlacement, message);
                }
                listeners.remove(adPlacement);
                String str2 = "WPRewardVideoAdManager loadAd() for() onFailed() callback listener adPlacement = " + adPlacement + " message = " + message;
                if (DebugFlags.enabled) {
                    Log.i("VideoAdLog", str2);
                }
            }
        }

        @Override
        public void onAdLoaded(AdItem adItem) {
            // The first success clears the wait; the lookup uses the placement this listener was
            // built with, not the ad's own field.
            if (listeners.containsKey(placement)) {
                AdLoadListener listener = listeners.get(placement);
                if (listener != null) {
                    listener.onAdLoaded(adItem);
                }
                listeners.remove(placement);
                String str = "WPRewardVideoAdManager loadAd() for() onSucceed() callback listener adPlacement = " + adItem.placement + " vender = " + adItem.vender + " priority = " + adItem.priority;
                if (DebugFlags.enabled) {
                    Log.i("VideoAdLog", str);
                }
                return;
            }
            // No caller is waiting, so the ad is kept for a later loadAd, which can then serve it
            // at once from the pool.
            adPool.addAd(adItem);
            String str2 = "WPRewardVideoAdManager loadAd() for() onSucceed() add to adPool, placement = " + adItem.placement + " vender = " + adItem.vender + " priority = " + adItem.priority;
            if (DebugFlags.enabled) {
                Log.i("VideoAdLog", str2);
            }
        }
    }

    /**
     * 广告预加载
     * 多次调用此方法不会重复加载
     */
    public final void preloadAd(String adPlacement, Activity activity) {
        String message = "WPRewardVideoAdManager preloadAd() Start! adPlacement = " + adPlacement + " activity = " + activity;
        if (DebugFlags.enabled) {
            Log.i("VideoAdLog", message);
        }

        if (adLoaders.isEmpty()) {
            if (DebugFlags.enabled) {
                Log.i("VideoAdLog", "WPRewardVideoAdManager preloadAd() adLoaders is Empty,Return!");
            }
            return;
        }

        // 已有加载器在加载该广告位
        boolean isLoading = false;
        // The check is per placement, not per vendor: one loader in flight stops preloading for
        // all loaders.
        for (AdLoader adLoader : adLoaders) {
            if (adLoader.containsPlacement(adPlacement)) {
                isLoading = true;
                break;
            }
        }
        if (isLoading) {
            String message2 = "WPRewardVideoAdManger preloadAd() adPlacement = " + adPlacement + "  preload is loading,Return!";
            if (DebugFlags.enabled) {
                Log.i("VideoAdLog", message2);
            }
            return;
        }

        // Each loader is asked for a new ad unless the pool's front ad for this placement is from
        // that loader's vendor and still younger than that vendor's lifetime.
        for (AdLoader adLoader : this.adLoaders) {
            String vender = adLoader.getVender();
            List<AdItem> list = adPool.ads.get(adPlacement);
            boolean isAdValid = false;
            if (list != null && !list.isEmpty()) {
                Iterator<AdItem> iterator = list.iterator();
                // Only the first ad in the list is examined, so a valid ad of this vendor further
                // back does not prevent a new load.
                if (iterator.hasNext()) {
                    AdItem ad = iterator.next();
                    // TT、QQ的有效时长单独配置，其他厂商使用池的默认时长
                    int validDuration;
                    // With the defaults, a TT ad counts as valid here for 60 * 60 * 1000 =
                    // 3,600,000 ms and a QQ ad for 2,700,000 ms, while other vendors use the
                    // pool's 1,800,000 ms.
                    if (vender.equals("TT")) {
                        validDuration = ConfigManager.INSTANCE.getInt("tt_ad_valid_duration_minutes", 60) * 60 * 1000;
                    } else if (vender.equals("QQ")) {
                        validDuration = ConfigManager.INSTANCE.getInt("qq_ad_valid_duration_minutes", 45) * 60 * 1000;
                    } else {
                        validDuration = adPool.validDurationMs;
                    }
                    // Uses a strict less-than, so an ad exactly at its lifetime counts as stale
                    // and triggers a load.
                    isAdValid = Intrinsics.areEqual(ad.vender, vender) && System.currentTimeMillis() - ad.getTimestamp() < validDuration;
                }
            }
            if (isAdValid) {
                String message3 = "WPRewardVideoAdManager preloadAd() for() adPool exist valid ad adPlacement = " + adPlacement + " vender = " + adLoader.getVender() + ",Continue!";
                if (DebugFlags.enabled) {
                    Log.i("VideoAdLog", message3);
                }
            } else {
                adLoader.load(adPlacement, new PreloadAdListener(), activity);
            }
        }
    }

    private static final class PreloadAdListener implements AdLoadListener {
        @Override
        public void onAdLoadFailed(String adPlacement, String message) {
            // Same rule as a direct load: a waiting caller is failed only if no loader reports the
            // placement in flight.
            boolean loaderContainPlacement = false;
            for (AdLoader adLoader : adLoaders) {
                if (adLoader.containsPlacement(adPlacement)) {
                    loaderContainPlacement = true;
                    break;
                }
            }
            if (loaderContainPlacement) {
                if (DebugFlags.enabled) {
                    Log.i("VideoAdLog", "WPRewardVideoAdManager preloadAd() for() onFailed() placement = " + adPlacement + " message = " + message);
                }
            } else {
                if (listeners.containsKey(adPlacement)) {
                    AdLoadListener wpRewardVideoAdListener = listeners.get(adPlacement);
                    if (wpRewardVideoAdListener != null) {
                        wpRewardVideoAdListener.onAdLoadFailed(adPlacement, message);
                    }
                    listeners.remove(adPlacement);
                    String str2 = "WPRewardVideoAdManager preloadAd() for() onFailed() callback listener placement = " + adPlacement + " message = " + message;
                    if (DebugFlags.enabled) {
                        Log.i("VideoAdLog", str2);
                    }
                }
            }
        }

        @Override
        public void onAdLoaded(AdItem adItem) {
            // A preload result can answer a caller who registered while this preload was running,
            // because loadAd then waits instead of starting its own load.
            if (listeners.containsKey(adItem.placement)) {
                AdLoadListener wpRewardVideoAdListener = listeners.get(adItem.placement);
                if (wpRewardVideoAdListener != null) {
                    wpRewardVideoAdListener.onAdLoaded(adItem);
                }
                listeners.remove(adItem.placement);
                String str2 = "WPRewardVideoAdManager preloadAd() for() onSucceed() placement = " + adItem.placement + " vender = " + adItem.vender + " priority = " + adItem.priority;
                if (DebugFlags.enabled) {
                    Log.i("VideoAdLog", str2);
                }
                return;
            }
            // Otherwise the ad goes to the pool, where addAd may reorder it among the placement's
            // other ads.
            adPool.addAd(adItem);
            String str3 = "WPRewardVideoAdManager preloadAd() for() onSucceed() add to adPool, placement = " + adItem.placement + " vender = " + adItem.vender + " priority = " + adItem.priority;
            if (DebugFlags.enabled) {
                Log.i("VideoAdLog", str3);
            }
        }
    }
}
