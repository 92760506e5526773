/*
 * Receives results of preloadAd loads for one placement. A success is handed to a caller still
 * waiting in the manager's callbacks map, otherwise stored in the pool; a failure is ignored while
 * any loader still loads the placement and otherwise reported to the waiting caller.
 */
package ad.pool;

import app.common.DebugFlags;

import android.util.Log;

/**
 * 预加载回调处理，处理加载状态的回调
 */
public final class PreloadAdCallback implements AdLoadListener {

    private final String placement;

    public PreloadAdCallback(String adPlacement) {
        this.placement = adPlacement;
    }

    // 广告加载成功时调用
    @Override
    public void onSucceed(ExpressAd ad) { // 模板广告加载成功
        // Looks up by the ad's own placement, not the stored one; the stored field appears only in
        // logs.
        if (ExpressAdManager.callbacks.containsKey(ad.placement)) { // 将结果返回给调用者的监听器
            AdLoadListener listener = ExpressAdManager.callbacks.get(ad.placement);
            if (listener != null) listener.onSucceed(ad);
            ExpressAdManager.callbacks.remove(ad.placement);
            if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager preloadAd() for() onSucceed() callback listener"
                    + ", placement = " + placement + " vender = " + ad.vender + " priority = " + ad.priority);
        } else { // 将广告存储广告池中
            ExpressAdManager.adPool.addAd(ad);
            if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager preloadAd() for() onSucceed() add to adPool"
                    + ", placement = " + placement + " vender = " + ad.vender + " priority = " + ad.priority);
        }
    }

    // 广告加载失败时调用
    @Override
    public void onFailed(String adPlacement, String message) {
        // Failures are not counted here, unlike LoadAdCallback, so preload failures never trigger
        // the count-based failure report.
        boolean isLoading = false;
        for (AdLoader adLoader : ExpressAdManager.adLoaders) {
            if (adLoader.isLoading(adPlacement)) {
                isLoading = true;
                break;
            }
        }
        if (isLoading) {
            if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager preloadAd() for() onFailed() placement = " + adPlacement + " message = " + message);
            return;
        }
        // Removing the entry keeps a later result for this placement from reaching the same
        // listener through this map.
        if (ExpressAdManager.callbacks.containsKey(adPlacement)) { // 将结果返回给调用者的监听器
            AdLoadListener listener = ExpressAdManager.callbacks.get(adPlacement);
            if (listener != null) listener.onFailed(adPlacement, message);
            ExpressAdManager.callbacks.remove(adPlacement);
            if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager preloadAd() for() onFailed() callback listener" +
                    " placement = " + adPlacement + " message = " + message);
        }
    }


}
