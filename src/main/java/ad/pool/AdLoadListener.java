/*
 * Receives either the loaded ad or a placement's failure message.
 */
package ad.pool;

/**
 * 定义一个加载器与加载管理器的回调
 */
public interface AdLoadListener {

    void onSucceed(ExpressAd ad);

    void onFailed(String adPlacement, String message);
}
