/*
 * Holds two process-wide static ad lists. The instance getters return those same shared lists, so
 * a change made through either path is seen everywhere.
 */
package app.common;

import java.util.ArrayList;
import java.util.List;

public final class AdCache {
    public static final AdCache instance = new AdCache();
    public static List<ScoreCoinsConfig> interstitialAds = new ArrayList<>();
    public static List<ThemeInfo> rewardVideoAds = new ArrayList<>();

    public final List<ScoreCoinsConfig> getInterstitialAds() {
        return interstitialAds;
    }

    public final List<ThemeInfo> getRewardVideoAds() {
        return rewardVideoAds;
    }
}
