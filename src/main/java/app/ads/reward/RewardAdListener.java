package app.ads.reward;

/**
 * 激励视频广告监听类
 */
public interface RewardAdListener {
    /**
     * 广告开始显示回调
     */
    void onAdShow();

    /**
     * 广告点击回调
     */
    void onAdClicked();

    /**
     * 视频播放完毕回调
     */
    void onVideoComplete();

    /**
     * 广告关闭回调
     */
    void onAdClose();

    /**
     * 广告错误回调
     *
     * @param message error message
     */
    void onAdError(String message);

    /**
     * 广告播放完毕用户获取奖励的回调
     */
    void onAdReward();
}
