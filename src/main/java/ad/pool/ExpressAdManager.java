/*
 * Coordinates template ad loading across the registered vendor loaders, sharing static state with
 * LoadAdCallback and PreloadAdCallback. loadAd serves a pooled ad if one exists, otherwise
 * registers the caller in callbacks and starts every loader; preloadAd refills the pool. callbacks
 * holds one waiting listener per placement, callbackCounts tracks failures of a load round, and
 * adPool keeps ads that arrived with nobody waiting. Call setAdLoaders first, or every loadAd
 * fails at once.
 */
package ad.pool;

import android.app.Activity;
import android.util.Log;

import app.common.DebugFlags;
import app.config.ConfigManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 模板广告管理
 */
public final class ExpressAdManager {

    /**
     * A later loadAd for the same placement replaces the waiting listener; the first delivered
     * result removes it.
     */
    public static final Map<String, AdLoadListener> callbacks; // 广告加载回调Map

    public static final List<AdLoader> adLoaders; // 广告加载策略集合

    public static final AdPool adPool; // 广告池

    public static final ExpressAdManager INSTANCE = new ExpressAdManager();

    /**
     * Reset to 0 when loadAd starts loaders; removed on success or once failures reach the loader
     * count.
     */
    public static final Map<String, Integer> callbackCounts;

    // 初始化必要集合
    static {
        callbacks = new LinkedHashMap<>();
        adLoaders = new ArrayList<>();
        adPool = new AdPool();
        callbackCounts = new LinkedHashMap<>();
    }

    /* 设置广告加载策略 */
    public final void setAdLoaders(List<? extends AdLoader> adLoaders) {
        // Refills the shared final list in place, which the callback classes also iterate.
        ExpressAdManager.adLoaders.clear();
        ExpressAdManager.adLoaders.addAll(adLoaders);
    }

    /**
     * 加载广告
     */
    public static void loadAd(String adPlacement, AdLoadListener listener, Activity activity) {
        if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager loadAd() adPlacement = " + adPlacement + " + activity = " + activity);
        if (DebugFlags.logEnabled) Log.i("CheckInAlert", "loadAd enter");
        // 判断是否有广告加载策略，如果没有直接回调加载失败。
        if (adLoaders.isEmpty()) {
            String message = "adLoaders is empty";
            listener.onFailed(adPlacement, message);
            if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager loadAd() adLoaders is Empty,Return!");
            return;
        }
        // 广告池中存在可用广告
        adPool.removeExpiredAds();
        List<ExpressAd> pooledAds = adPool.adsByPlacement.get(adPlacement);
        // Removing the ad keeps it from being handed out again.
        ExpressAd ad = pooledAds != null ? pooledAds.remove(0) : null;
        if (ad != null) {
            listener.onSucceed(ad);
            // 预加载
            preloadAd(adPlacement, activity);
            if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager loadAd() Use adPool, The ad is placement = "
                    + ad.placement + ", vender = " + ad.vender + ", priority = " + ad.priority);
            return;
        }
        // 判断当前是否有未加载完成的广告
        callbacks.put(adPlacement, listener);
        boolean isLoading = false;
        for (AdLoader adLoader : adLoaders) {
            if (adLoader.isLoading(adPlacement)) {
                isLoading = true;
                break;
            }
        }
        if (isLoading) {
            String message = "adLoaders is loading";
            listener.onFailed(adPlacement, message);
            if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager loadAd() There is a adLoader is loading,Return!");
            return;
        } else {
            if (DebugFlags.logEnabled) Log.i("CheckInAlert", "loadAd begin enterloaderStateGet--size " + callbackCounts.get(adPlacement));
            if (DebugFlags.logEnabled) Log.i("CheckInAlert", "loadAd begin enterloadSize--size " + adLoaders.size());
            // LoadAdCallback compares this count with adLoaders.size() to report failure once
            // every loader has failed.
            callbackCounts.put(adPlacement, 0);
            for (AdLoader adLoader : adLoaders) {
                if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager loadAd() for() adLoader.vender =  " + adLoader.getVender() + ' ');
                // All wrappers share the placement's callbacks entry, so the first success goes to
                // the caller.
                AdLoadListener listener1 = new LoadAdCallback(adPlacement, listener);
                // 调用各个加载策略的load方法加载广告
                adLoader.load(adPlacement, listener1, activity);
            }
        }
        // 预加载
        preloadAd(adPlacement, null);
    }

    /**
     * 预加载
     */
    public static void preloadAd(final String adPlacement, final Activity activity) {
        // Starts a loader only when the first pooled ad is from another vendor or older than that
        // vendor's valid duration.
        if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager preloadAd() adPlacement = " + adPlacement + " activity = " + activity);
        // 判断是否有广告加载策略，如果没有直接返回。
        if (adLoaders.isEmpty()) {
            if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager preloadAd() adLoaders is Empty,Return!");
            return;
        }
        // 判断当前是否有未加载完成的广告
        boolean isLoading = false;
        for (AdLoader adLoader : adLoaders) {
            if (adLoader.isLoading(adPlacement)) {
                isLoading = true;
                break;
            }
        }
        if (isLoading) {
            if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager preloadAd() preload is loading,Return!");
            return;
        }
        // 调用各个加载策略的load方法加载广告
        for (AdLoader adLoader : adLoaders) {
            String vender = adLoader.getVender();
            // 只检查该广告位在广告池中的第一个广告是否属于该提供方且未过期
            boolean exist = false;
            List<ExpressAd> pooledAds = adPool.adsByPlacement.get(adPlacement);
            if (pooledAds != null && !pooledAds.isEmpty()) {
                ExpressAd pooledAd = pooledAds.get(0);
                // Configured minutes times 60,000 ms: the TT default 60 gives 3,600,000, so a
                // 30-minute-old TT ad (1,800,000) is still valid.
                int validDuration;
                switch (vender) {
                    case "TT":
                        validDuration = ConfigManager.getInt("tt_ad_valid_duration_minutes", 60) * 60 * 1000;
                        break;
                    case "QQ":
                        validDuration = ConfigManager.getInt("qq_ad_valid_duration_minutes", 45) * 60 * 1000;
                        break;
                    default:
                        validDuration = adPool.adValidDurationMillis;
                        break;
                }
                // With a QQ ad at the head, the TT loader still loads.
                exist = vender.equals(pooledAd.vender)
                        && System.currentTimeMillis() - pooledAd.getTimestamp() < validDuration;
            }
            if (!exist) { // 广告池中不存在可用广告
                AdLoadListener listener = new PreloadAdCallback(adPlacement);
                // PreloadAdCallback can still satisfy a waiting caller before falling back to the
                // pool.
                adLoader.load(adPlacement, listener, activity);
            } else {
                if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager preloadAd() for() adPool exist valid Ad adadPlacement = " + adPlacement
                        + ", vender = " + adLoader.getVender() + "," + "Continue");
            }
        }
    }


}
