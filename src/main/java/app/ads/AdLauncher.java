/*
 * Preloads ad placements for the current user tier through the express, splash, reward-video and
 * interstitial managers that AdInitializer fills with loaders. Each of the three entry points
 * first works out a tier from the stored first-launch time and two remote day counts. It then
 * requests the placement names ending in _NEW, _MIDDLE or _OLD for that tier. The main-screen path
 * requests the widest set, the splash path a smaller express-and-splash set, and the interstitial
 * path only the splash and done-page placements. None of them reads AdInitializer.adEnabled.
 */
package app.ads;

import com.priroto.walkerpal.MainActivity;
import com.priroto.walkerpal.SplashActivity;
import com.tencent.mmkv.MMKV;

import app.util.StringUtils;
import ad.pool.ExpressAdManager;
import app.ad.interstitial.InterstitialAdManager;
import app.ads.reward.RewardVideoAdManager;
import app.ads.splash.SplashAdManager;
import app.config.ConfigManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdLauncher {

    /**
     * Holds the three entry points. There is no instance state, so every call recomputes the tier
     * from scratch.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Passes the main activity to each preloadAd call and requests every tiered placement the
         * main screen uses. The home, me, home-back and done-page placements are each gated by a
         * remote flag.
         */
        public final void showMainAds(MainActivity mainActivity) {
            String str;
            if (mainActivity == null) {
                Intrinsics.checkNotNullParameter(null, "activity");
                throw null;
            }
            // The first-launch time comes from the inter-process MMKV store. When the key is
            // missing the current time is used instead, so elapsed time is about zero and the user
            // counts as new.
            long firstLaunchTime = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
            ConfigManager configManager = ConfigManager.INSTANCE;
            // The remote day thresholds default to 7 and 14. Both are measured from first launch,
            // so the middle window does not start counting at the end of the new-user window.
            int newUserDays = configManager.getInt("new_user_days_count", 7);
            int middleUserDays = configManager.getInt("middle_user_days_count", 14);
            // Elapsed milliseconds are compared with the day count passed to StringUtils.multiply
            // with 24, 60 and 60, then scaled by 1000. If that call returns the product, 7 days
            // gives 604,800,000 ms. The test is inclusive, so a user exactly at the limit is still
            // new.
            if (System.currentTimeMillis() - firstLaunchTime <= StringUtils.multiply(newUserDays, 24, 60, 60) * ((long) 1000)) {
                str = "NewUser";
            } else if (System.currentTimeMillis() - firstLaunchTime <= StringUtils.multiply(middleUserDays, 24, 60, 60) * ((long) 1000)) {
                str = "MiddleUser";
            } else {
                str = "OldUser";
            }
            // The tier string is matched by hash code and then by equals, so each branch runs only
            // for its own name. Only the three names assigned above can reach here.
            int hashCode = str.hashCode();
            if (hashCode != -785067669) {
                if (hashCode != 285293170) {
                    if (hashCode == 1175470880 && str.equals("MiddleUser")) {
                        ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_CHECK_IN_MIDDLE", mainActivity);
                        ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_TIGER_MIDDLE", mainActivity);
                        ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_TIGER_PAGE_MIDDLE", mainActivity);
                        ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_ALLINONE_MIDDLE", mainActivity);
                        SplashAdManager.INSTANCE.preloadAd("AD_PLACEMENT_SPLASH_HOME_PAGE_MIDDLE", mainActivity);
                        // Remote flags default to 1, so a missing flag keeps the placement. Any
                        // value other than 1 drops it.
                        if (ConfigManager.INSTANCE.getInt("home_ad_enable", 1) == 1) {
                            ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_HOME_PAGE_MIDDLE", mainActivity);
                        }
                        if (ConfigManager.INSTANCE.getInt("my_ad_enable", 1) == 1) {
                            ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_ME_PAGE_MIDDLE", mainActivity);
                        }
                        SplashAdManager.INSTANCE.preloadAd("AD_PLACEMENT_SPLASH_MIDDLE", mainActivity);
                        RewardVideoAdManager.INSTANCE.preloadAd("AD_PLACEMENT_REWARD_VIDEO_MIDDLE", mainActivity);
                        if (ConfigManager.INSTANCE.getInt("homeback_ad_enable", 1) == 1) {
                            InterstitialAdManager.INSTANCE.preloadAd("AD_PLACEMENT_HOME_BACK_MIDDLE", mainActivity);
                        }
                        if (ConfigManager.INSTANCE.getInt("donepage_ad_enable", 1) == 1) {
                            InterstitialAdManager.INSTANCE.preloadAd("AD_PLACEMENT_DONE_PAGE_MIDDLE", mainActivity);
                        }
                    }
                } else if (str.equals("OldUser")) {
                    // Same placement sequence and flags as the middle branch, with _OLD names.
                    ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_CHECK_IN_OLD", mainActivity);
                    ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_TIGER_OLD", mainActivity);
                    ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_TIGER_PAGE_OLD", mainActivity);
                    ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_ALLINONE_OLD", mainActivity);
                    SplashAdManager.INSTANCE.preloadAd("AD_PLACEMENT_SPLASH_HOME_PAGE_OLD", mainActivity);
                    if (ConfigManager.INSTANCE.getInt("home_ad_enable", 1) == 1) {
                        ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_HOME_PAGE_OLD", mainActivity);
                    }
                    if (ConfigManager.INSTANCE.getInt("my_ad_enable", 1) == 1) {
                        ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_ME_PAGE_OLD", mainActivity);
                    }
                    SplashAdManager.INSTANCE.preloadAd("AD_PLACEMENT_SPLASH_OLD", mainActivity);
                    RewardVideoAdManager.INSTANCE.preloadAd("AD_PLACEMENT_REWARD_VIDEO_OLD", mainActivity);
                    if (ConfigManager.INSTANCE.getInt("homeback_ad_enable", 1) == 1) {
                        InterstitialAdManager.INSTANCE.preloadAd("AD_PLACEMENT_HOME_BACK_OLD", mainActivity);
                    }
                    if (ConfigManager.INSTANCE.getInt("donepage_ad_enable", 1) == 1) {
                        InterstitialAdManager.INSTANCE.preloadAd("AD_PLACEMENT_DONE_PAGE_OLD", mainActivity);
                    }
                }
            } else if (str.equals("NewUser")) {
                // Same sequence again with _NEW names, plus the full-screen video placement and a
                // wider done-page condition.
                ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_CHECK_IN_NEW", mainActivity);
                ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_TIGER_NEW", mainActivity);
                ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_TIGER_PAGE_NEW", mainActivity);
                ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_ALLINONE_NEW", mainActivity);
                SplashAdManager.INSTANCE.preloadAd("AD_PLACEMENT_SPLASH_HOME_PAGE_NEW", mainActivity);
                // Only the NewUser tier preloads the full-screen video placement.
                ad.reward.loader.RewardVideoAdManager.INSTANCE.preloadAd("AD_PLACEMENT_FULLSCREEN_VIDEO_ALL", mainActivity);
                if (ConfigManager.INSTANCE.getInt("home_ad_enable", 1) == 1) {
                    ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_HOME_PAGE_NEW", mainActivity);
                }
                if (ConfigManager.INSTANCE.getInt("my_ad_enable", 1) == 1) {
                    ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_ME_PAGE_NEW", mainActivity);
                }
                SplashAdManager.INSTANCE.preloadAd("AD_PLACEMENT_SPLASH_NEW", mainActivity);
                RewardVideoAdManager.INSTANCE.preloadAd("AD_PLACEMENT_REWARD_VIDEO_NEW", mainActivity);
                if (ConfigManager.INSTANCE.getInt("homeback_ad_enable", 1) == 1) {
                    InterstitialAdManager.INSTANCE.preloadAd("AD_PLACEMENT_HOME_BACK_NEW", mainActivity);
                }
                // Unlike the middle and old branches, the new-user done-page interstitial is also
                // preloaded when tigerdone_ad_mode is 1, even with donepage_ad_enable turned off.
                if (ConfigManager.INSTANCE.getInt("donepage_ad_enable", 1) == 1 || ConfigManager.INSTANCE.getInt("tigerdone_ad_mode", 1) == 1) {
                    InterstitialAdManager.INSTANCE.preloadAd("AD_PLACEMENT_DONE_PAGE_NEW", mainActivity);
                }
            }
        }

        /**
         * Repeats the same tier calculation but only calls preloadAd. It requests the tier's
         * splash placement and, when donepage_ad_enable is 1, its done-page interstitial. No
         * express, reward-video or home-back placement is requested here.
         */
        public final void showInterstitialAd(MainActivity mainActivity) {
            String str;
            if (mainActivity == null) {
                Intrinsics.checkNotNullParameter(null, "activity");
                throw null;
            }
            // Same store, key, fallback and thresholds as showMainAds. The tier logic is copied in
            // all three methods, so changing a threshold or tier name means changing every copy.
            long firstLaunchTime = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
            ConfigManager configManager = ConfigManager.INSTANCE;
            int newUserDays = configManager.getInt("new_user_days_count", 7);
            int middleUserDays = configManager.getInt("middle_user_days_count", 14);
            if (System.currentTimeMillis() - firstLaunchTime <= StringUtils.multiply(newUserDays, 24, 60, 60) * ((long) 1000)) {
                str = "NewUser";
            } else if (System.currentTimeMillis() - firstLaunchTime <= StringUtils.multiply(middleUserDays, 24, 60, 60) * ((long) 1000)) {
                str = "MiddleUser";
            } else {
                str = "OldUser";
            }
            int hashCode = str.hashCode();
            if (hashCode != -785067669) {
                if (hashCode != 285293170) {
                    if (hashCode == 1175470880 && str.equals("MiddleUser")) {
                        SplashAdManager.INSTANCE.preloadAd("AD_PLACEMENT_SPLASH_MIDDLE", mainActivity);
                        if (ConfigManager.INSTANCE.getInt("donepage_ad_enable", 1) == 1) {
                            InterstitialAdManager.INSTANCE.preloadAd("AD_PLACEMENT_DONE_PAGE_MIDDLE", mainActivity);
                        }
                    }
                } else if (str.equals("OldUser")) {
                    SplashAdManager.INSTANCE.preloadAd("AD_PLACEMENT_SPLASH_OLD", mainActivity);
                    if (ConfigManager.INSTANCE.getInt("donepage_ad_enable", 1) == 1) {
                        InterstitialAdManager.INSTANCE.preloadAd("AD_PLACEMENT_DONE_PAGE_OLD", mainActivity);
                    }
                }
            } else if (str.equals("NewUser")) {
                SplashAdManager.INSTANCE.preloadAd("AD_PLACEMENT_SPLASH_NEW", mainActivity);
                if (ConfigManager.INSTANCE.getInt("donepage_ad_enable", 1) == 1) {
                    InterstitialAdManager.INSTANCE.preloadAd("AD_PLACEMENT_DONE_PAGE_NEW", mainActivity);
                }
            }
        }

        /**
         * Takes the splash activity and requests a narrower set: the check-in, tiger and
         * all-in-one express placements, then the flagged home and me express placements, then the
         * tier's splash placement. Tiger page, splash home page, reward video and interstitial
         * placements are requested only by showMainAds.
         */
        public final void showSplashAds(SplashActivity splashActivity) {
            String str;
            if (splashActivity == null) {
                Intrinsics.checkNotNullParameter(null, "activity");
                throw null;
            }
            long firstLaunchTime = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
            ConfigManager configManager = ConfigManager.INSTANCE;
            int newUserDays = configManager.getInt("new_user_days_count", 7);
            int middleUserDays = configManager.getInt("middle_user_days_count", 14);
            if (System.currentTimeMillis() - firstLaunchTime <= StringUtils.multiply(newUserDays, 24, 60, 60) * ((long) 1000)) {
                str = "NewUser";
            } else if (System.currentTimeMillis() - firstLaunchTime <= StringUtils.multiply(middleUserDays, 24, 60, 60) * ((long) 1000)) {
                str = "MiddleUser";
            } else {
                str = "OldUser";
            }
            int hashCode = str.hashCode();
            if (hashCode != -785067669) {
                if (hashCode != 285293170) {
                    if (hashCode == 1175470880 && str.equals("MiddleUser")) {
                        ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_CHECK_IN_MIDDLE", splashActivity);
                        ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_TIGER_MIDDLE", splashActivity);
                        ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_ALLINONE_MIDDLE", splashActivity);
                        if (ConfigManager.INSTANCE.getInt("home_ad_enable", 1) == 1) {
                            ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_HOME_PAGE_MIDDLE", splashActivity);
                        }
                        if (ConfigManager.INSTANCE.getInt("my_ad_enable", 1) == 1) {
                            ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_ME_PAGE_MIDDLE", splashActivity);
                        }
                        SplashAdManager splashAdManager = SplashAdManager.INSTANCE;
                        splashAdManager.preloadAd("AD_PLACEMENT_SPLASH_MIDDLE", splashActivity);
                    }
                } else if (str.equals("OldUser")) {
                    ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_CHECK_IN_OLD", splashActivity);
                    ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_TIGER_OLD", splashActivity);
                    ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_ALLINONE_OLD", splashActivity);
                    if (ConfigManager.INSTANCE.getInt("home_ad_enable", 1) == 1) {
                        ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_HOME_PAGE_OLD", splashActivity);
                    }
                    if (ConfigManager.INSTANCE.getInt("my_ad_enable", 1) == 1) {
                        ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_ME_PAGE_OLD", splashActivity);
                    }
                    SplashAdManager splashAdManager = SplashAdManager.INSTANCE;
                    splashAdManager.preloadAd("AD_PLACEMENT_SPLASH_OLD", splashActivity);
                }
            } else if (str.equals("NewUser")) {
                // The new-user branch here has no full-screen video placement and no
                // tigerdone_ad_mode check, unlike the one in showMainAds.
                ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_CHECK_IN_NEW", splashActivity);
                ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_TIGER_NEW", splashActivity);
                ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_ALLINONE_NEW", splashActivity);
                if (ConfigManager.INSTANCE.getInt("home_ad_enable", 1) == 1) {
                    ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_HOME_PAGE_NEW", splashActivity);
                }
                if (ConfigManager.INSTANCE.getInt("my_ad_enable", 1) == 1) {
                    ExpressAdManager.INSTANCE.preloadAd("AD_PLACEMENT_ME_PAGE_NEW", splashActivity);
                }
                SplashAdManager splashAdManager = SplashAdManager.INSTANCE;
                splashAdManager.preloadAd("AD_PLACEMENT_SPLASH_NEW", splashActivity);
            }
        }
    }
}
