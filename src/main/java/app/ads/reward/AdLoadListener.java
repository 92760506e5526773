package app.ads.reward;

/**
 * 激励视频广告加载监听类
 */
public interface AdLoadListener {

    /**
     * 广告素材加载成功回调
     */
    void onAdLoaded(AdItem ad);

    /**
     * 广告素材加载失败回调
     */
    void onAdLoadFailed(String placement, String message);

}
