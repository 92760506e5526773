/*
 * Routes one loader's result during a loadAd round through the manager's shared state. A success
 * goes to the placement's waiting listener, removing it, or into the pool when none waits. A
 * failure while some loader still lists the placement is counted, and the wrapped listener hears
 * failure when the count reaches the loader count; a failure after loading ends goes to the
 * waiting listener.
 */
package ad.pool;

import app.common.DebugFlags;

import android.util.Log;

/**
 * 加载回调处理，处理加载状态的回调
 */
public final class LoadAdCallback implements AdLoadListener {

    private final String placement;

    /**
     * The caller's listener from loadAd; used only for the count-based failure, other results go
     * through ExpressAdManager.callbacks.
     */
    private final AdLoadListener listener;

    public LoadAdCallback(String adPlacement, AdLoadListener listener) {
        this.placement = adPlacement;
        this.listener = listener;
    }

    // 广告加载成功时调用
    @Override
    public void onSucceed(ExpressAd ad) { // 模板广告加载成功
        // A success drops the failure count, ending count-based reporting for the round.
        if (ExpressAdManager.callbackCounts.containsKey(placement)) {
            ExpressAdManager.callbackCounts.remove(placement);
        }
        // Example with two loaders: the first success reaches the caller and removes its entry, so
        // the second success lands in the pool.
        if (ExpressAdManager.callbacks.containsKey(placement)) { // 将结果返回给调用者的监听器
            AdLoadListener listener = ExpressAdManager.callbacks.get(placement);
            if (listener != null) listener.onSucceed(ad);
            ExpressAdManager.callbacks.remove(placement);
            if (DebugFlags.logEnabled) Log.i("CheckInAlert", "loadAd begin enterloaderonSucceed--size " + ExpressAdManager.callbackCounts.get(placement));
            if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager loadAd() for() onSucceed() callback listener"
                    + ", placement = " + ad.placement + ", vender = " + ad.vender + ", priority = " + ad.priority);
        } else { // 将广告存储广告池中
            ExpressAdManager.adPool.addAd(ad);
            if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager loadAd() for() onSucceed() add to adPool"
                    + ", placement = " + ad.placement + ", vender = " + ad.vender + ", priority = " + ad.priority);
        }
    }

    // 广告加载失败时调用
    @Override
    public void onFailed(String adPlacement, String message) {
        boolean isLoading = false;
        for (AdLoader adLoader : ExpressAdManager.adLoaders) {
            if (adLoader.isLoading(adPlacement)) {
                isLoading = true;
                break;
            }
        }
        if (isLoading) {
            if (ExpressAdManager.callbackCounts.containsKey(adPlacement)) {
                // Adds one to the count; with three loaders the third failure reaches 3 >= 3 and
                // reports failure.
                Integer currentCallbackCount = ExpressAdManager.callbackCounts.merge(adPlacement, 1, Integer::sum);
                if (DebugFlags.logEnabled) Log.i("CheckInAlert", "loadAd begin currentCallbackCount--size " + currentCallbackCount + ' ' + message);
                if (currentCallbackCount != null) {
                    if (currentCallbackCount >= ExpressAdManager.adLoaders.size()) {
                        String message1 = "adLoaders is loading";
                        listener.onFailed(adPlacement, message1);
                        if (DebugFlags.logEnabled) Log.i("CheckInAlert", "loadAd begin currentonFailed--size " + currentCallbackCount);
                        // Removing the count makes later failures in this round skip the report,
                        // as the containsKey check above then fails.
                        ExpressAdManager.callbackCounts.remove(adPlacement);
                    }
                }
            }
            if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager loadAd() for() onFailed() adPlacement = " + adPlacement + " message = " + message);
            return;
        }
        // Reached only when no loader lists the placement as loading, so the waiting listener gets
        // this failure's own message.
        if (ExpressAdManager.callbacks.containsKey(adPlacement)) { // 将结果返回给调用者的监听器
            AdLoadListener listener = ExpressAdManager.callbacks.get(adPlacement);
            if (listener != null) listener.onFailed(adPlacement, message);
            ExpressAdManager.callbacks.remove(adPlacement);
            if (DebugFlags.logEnabled) Log.i("ExpressAdLog", "WPExpressAdManager loadAd() for() onFailed() callback listener adPlacement = " + adPlacement + " message = " + message);
        }
    }


}
