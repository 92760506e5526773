package app.common;

public final class DonePageManager2 {

    public static final DonePageManager2 instance = new DonePageManager2();

    public enum DonePageType {
        INTERSTITIAL,
        FULL_SCREEN_VIDEO
    }

    /**
     * 根据权重决定展示哪种页面
     */
    public DonePageType getDonePageType() {
        if (DebugFlags.enabled) {
            android.util.Log.i("TigerDonePageManager", "getDonePageType--->");
        }

        //在广告功能是关闭状态的情况下，永远走插屏广告的逻辑
        if (!app.ads.AdInitializer.adEnabled) {
            return DonePageType.INTERSTITIAL;
        }

        // Both weights default to 10. Their sum must be positive, or Random.nextInt throws.
        int interstitialWeight = app.config.ConfigManager.getInt("interstitial_style_interstitial_weight", 10);
        int fullScreenVideoWeight = app.config.ConfigManager.getInt("interstitial_style_video_weight", 10);

        java.util.Random random = new java.util.Random(java.lang.System.currentTimeMillis());
        int nextInt = random.nextInt(interstitialWeight + fullScreenVideoWeight) + 1;
        String message = "interstitialWeight--->" + interstitialWeight + " fullscreenVideoWeight--->" + fullScreenVideoWeight + " randomNum--->" + nextInt + ' ';
        if (DebugFlags.enabled) {
            android.util.Log.i("TigerDonePageManager", message);
        }
        // With weights 10 and 10, nextInt gives 1..20. Values 1–10 pick interstitial and 11–20
        // pick video, an even split.
        return nextInt <= interstitialWeight ? DonePageType.INTERSTITIAL : DonePageType.FULL_SCREEN_VIDEO;
    }
}
