/*
 * Maps each app ad placement name to a QQ placement id and gives each placement a priority, both
 * drawn from the remote config in ConfigManager. The id map is built once, in the static
 * initializer, from ConfigManager.configJson through configuredId, so the ids are fixed by
 * whatever config was present when the class first initialized. getPriority instead reads
 * ConfigManager on every call, so a priority change applies without reinitializing the class.
 * Callers reach both through the INSTANCE singleton or the static map field.
 */
package app.ads.qq;

import app.config.ConfigManager;

import java.util.Map;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlacementIds {
    /**
     * Singleton created in the static block; the class keeps no per-instance state, so every call
     * through it reads the same static map and the same config.
     */
    public static final PlacementIds INSTANCE;
    /**
     * Placement name to id, filled once at class initialization with 33 entries: NEW, MIDDLE and
     * OLD tiers for splash, home splash, check-in, reward video, home back, home page, all-in-one,
     * me page, done page, tiger and tiger page.
     */
    public static final Map<String, String> placementIds;

    /**
     * Hands out the static map field itself, so every caller sees the same entries.
     */
    public final Map<String, String> getPlacementIds() {
        return placementIds;
    }

    /**
     * Picks the config key for the placement's group and tier and passes a default to getInt: 100
     * for the three plain splash placements, 90 for every other listed placement. Example:
     * AD_PLACEMENT_ME_PAGE_MIDDLE reads qq_my_ad_priority_middle with default 90, while
     * AD_PLACEMENT_SPLASH_OLD reads qq_splash_ad_priority_old with default 100.
     */
    public final int getPriority(String adPlacement) {
        // A null name is rejected with the Kotlin null-parameter exception naming adPlacement
        // before the switch is reached.
        if (adPlacement == null) {
            Intrinsics.checkNotNullParameter(null, "adPlacement");
            throw null;
        }
        switch (adPlacement) {
            // The plain splash tiers are the only cases with a default of 100; all the cases after
            // them use 90.
            case "AD_PLACEMENT_SPLASH_NEW":
                return ConfigManager.INSTANCE.getInt("qq_splash_ad_priority_new", 100);
            case "AD_PLACEMENT_SPLASH_MIDDLE":
                return ConfigManager.INSTANCE.getInt("qq_splash_ad_priority_middle", 100);
            case "AD_PLACEMENT_SPLASH_OLD":
                return ConfigManager.INSTANCE.getInt("qq_splash_ad_priority_old", 100);
            // Home-page splash has its own qq_homesplash keys and the default of 90, not the 100
            // used by the plain splash placements.
            case "AD_PLACEMENT_SPLASH_HOME_PAGE_MIDDLE":
                return ConfigManager.INSTANCE.getInt("qq_homesplash_ad_priority_middle", 90);
            case "AD_PLACEMENT_SPLASH_HOME_PAGE_NEW":
                return ConfigManager.INSTANCE.getInt("qq_homesplash_ad_priority_new", 90);
            case "AD_PLACEMENT_SPLASH_HOME_PAGE_OLD":
                return ConfigManager.INSTANCE.getInt("qq_homesplash_ad_priority_old", 90);
            case "AD_PLACEMENT_CHECK_IN_NEW":
                return ConfigManager.INSTANCE.getInt("qq_checkin_ad_priority_new", 90);
            case "AD_PLACEMENT_CHECK_IN_MIDDLE":
                return ConfigManager.INSTANCE.getInt("qq_checkin_ad_priority_middle", 90);
            case "AD_PLACEMENT_CHECK_IN_OLD":
                return ConfigManager.INSTANCE.getInt("qq_checkin_ad_priority_old", 90);
            case "AD_PLACEMENT_REWARD_VIDEO_NEW":
                return ConfigManager.INSTANCE.getInt("qq_video_ad_priority_new", 90);
            case "AD_PLACEMENT_REWARD_VIDEO_MIDDLE":
                return ConfigManager.INSTANCE.getInt("qq_video_ad_priority_middle", 90);
            case "AD_PLACEMENT_REWARD_VIDEO_OLD":
                return ConfigManager.INSTANCE.getInt("qq_video_ad_priority_old", 90);
            case "AD_PLACEMENT_HOME_BACK_NEW":
                return ConfigManager.INSTANCE.getInt("qq_homeback_ad_priority_new", 90);
            case "AD_PLACEMENT_HOME_BACK_MIDDLE":
                return ConfigManager.INSTANCE.getInt("qq_homeback_ad_priority_middle", 90);
            case "AD_PLACEMENT_HOME_BACK_OLD":
                return ConfigManager.INSTANCE.getInt("qq_homeback_ad_priority_old", 90);
            case "AD_PLACEMENT_HOME_PAGE_NEW":
                return ConfigManager.INSTANCE.getInt("qq_home_ad_priority_new", 90);
            case "AD_PLACEMENT_HOME_PAGE_MIDDLE":
                return ConfigManager.INSTANCE.getInt("qq_home_ad_priority_middle", 90);
            case "AD_PLACEMENT_HOME_PAGE_OLD":
                return ConfigManager.INSTANCE.getInt("qq_home_ad_priority_old", 90);
            case "AD_PLACEMENT_ALLINONE_NEW":
                return ConfigManager.INSTANCE.getInt("qq_allinone_ad_priority_new", 90);
            case "AD_PLACEMENT_ALLINONE_MIDDLE":
                return ConfigManager.INSTANCE.getInt("qq_allinone_ad_priority_middle", 90);
            case "AD_PLACEMENT_ALLINONE_OLD":
                return ConfigManager.INSTANCE.getInt("qq_allinone_ad_priority_old", 90);
            case "AD_PLACEMENT_ME_PAGE_NEW":
                return ConfigManager.INSTANCE.getInt("qq_my_ad_priority_new", 90);
            case "AD_PLACEMENT_ME_PAGE_MIDDLE":
                return ConfigManager.INSTANCE.getInt("qq_my_ad_priority_middle", 90);
            case "AD_PLACEMENT_ME_PAGE_OLD":
                return ConfigManager.INSTANCE.getInt("qq_my_ad_priority_old", 90);
            case "AD_PLACEMENT_DONE_PAGE_NEW":
                return ConfigManager.INSTANCE.getInt("qq_donepage_ad_priority_new", 90);
            case "AD_PLACEMENT_DONE_PAGE_MIDDLE":
                return ConfigManager.INSTANCE.getInt("qq_donepage_ad_priority_middle", 90);
            case "AD_PLACEMENT_DONE_PAGE_OLD":
                return ConfigManager.INSTANCE.getInt("qq_donepage_ad_priority_old", 90);
            case "AD_PLACEMENT_TIGER_NEW":
                return ConfigManager.INSTANCE.getInt("qq_tiger_ad_priority_new", 90);
            case "AD_PLACEMENT_TIGER_MIDDLE":
                return ConfigManager.INSTANCE.getInt("qq_tiger_ad_priority_middle", 90);
            case "AD_PLACEMENT_TIGER_OLD":
                return ConfigManager.INSTANCE.getInt("qq_tiger_ad_priority_old",  90);
            case "AD_PLACEMENT_TIGER_PAGE_NEW":
                return ConfigManager.INSTANCE.getInt("qq_tigerpage_ad_priority_new", 90);
            case "AD_PLACEMENT_TIGER_PAGE_MIDDLE":
                return ConfigManager.INSTANCE.getInt("qq_tigerpage_ad_priority_middle", 90);
            case "AD_PLACEMENT_TIGER_PAGE_OLD":
                return ConfigManager.INSTANCE.getInt("qq_tigerpage_ad_priority_old", 90);

                // Tiger done page has only a NEW tier here, so its MIDDLE and OLD names fall
                // through to the default branch.
                case  "AD_PLACEMENT_TIGERDONE_PAGE_NEW":
                    return ConfigManager.INSTANCE.getInt("qq_tigerdone_ad_priority_new", 90);

            // Any name not listed above returns 0 without consulting config, which is lower than
            // every built-in default of 90 or 100.
            default:
                return 0;
        }
    }

    // Reads a placement id from the remote config, falling back to the built-in id.
    private static String configuredId(String key, String fallback) {
        // When configJson is null every lookup returns the built-in fallback, and because the map
        // is built only once, those built-in ids then stay in place for as long as the class is
        // loaded.
        JSONObject config = ConfigManager.configJson;
        if (config == null) {
            return fallback;
        }
        // optString returns the fallback when the key is absent, so only keys present in the
        // config override the built-in id.
        String id = config.optString(key, fallback);
        // Extra guard so that a null result never becomes a map value; the built-in id is used
        // instead.
        return id != null ? id : fallback;
    }

    static {

        INSTANCE = new PlacementIds();
        final ConfigManager configManager = ConfigManager.INSTANCE;
        configManager.getInt("1.0.0_qq_ad_enable", 1);
        // Each entry pairs a placement name with configuredId(config key, built-in id). The three
        // home-splash entries have distinct config keys but share the splash NEW built-in id as
        // their fallback, so without config they resolve to the same id as
        // AD_PLACEMENT_SPLASH_NEW.
        Map<String, String> placementIds2 = MapsKt.mapOf(new Pair[]{
                new Pair("AD_PLACEMENT_SPLASH_NEW", configuredId("qq_splash_new_id", "QQ_SPLASH_NEW_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_SPLASH_MIDDLE", configuredId("qq_splash_middle_id", "QQ_SPLASH_MIDDLE_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_SPLASH_OLD", configuredId("qq_splash_old_id", "QQ_SPLASH_OLD_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_CHECK_IN_NEW", configuredId("qq_checkin_new_id", "QQ_CHECKIN_NEW_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_CHECK_IN_MIDDLE", configuredId("qq_checkin_middle_id", "QQ_CHECKIN_MIDDLE_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_CHECK_IN_OLD", configuredId("qq_checkin_old_id", "QQ_CHECKIN_OLD_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_REWARD_VIDEO_NEW", configuredId("qq_video_new_id", "QQ_VIDEO_NEW_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_REWARD_VIDEO_MIDDLE", configuredId("qq_video_middle_id", "QQ_VIDEO_MIDDLE_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_REWARD_VIDEO_OLD", configuredId("qq_video_old_id", "QQ_VIDEO_OLD_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_HOME_BACK_NEW", configuredId("qq_homeback_new_id", "QQ_HOMEBACK_NEW_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_HOME_BACK_MIDDLE", configuredId("qq_homeback_middle_id", "QQ_HOMEBACK_MIDDLE_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_HOME_BACK_OLD", configuredId("qq_homeback_old_id", "QQ_HOMEBACK_OLD_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_HOME_PAGE_NEW", configuredId("qq_home_new_id", "QQ_HOME_NEW_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_HOME_PAGE_MIDDLE", configuredId("qq_home_middle_id", "QQ_HOME_MIDDLE_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_HOME_PAGE_OLD", configuredId("qq_home_old_id", "QQ_HOME_OLD_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_ALLINONE_NEW", configuredId("qq_allinone_new_id", "QQ_ALLINONE_NEW_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_ALLINONE_MIDDLE", configuredId("qq_allinone_middle_id", "QQ_ALLINONE_MIDDLE_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_ALLINONE_OLD", configuredId("qq_allinone_old_id", "QQ_ALLINONE_OLD_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_ME_PAGE_NEW", configuredId("qq_my_new_id", "QQ_MY_NEW_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_ME_PAGE_MIDDLE", configuredId("qq_my_middle_id", "QQ_MY_MIDDLE_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_ME_PAGE_OLD", configuredId("qq_my_old_id", "QQ_MY_OLD_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_DONE_PAGE_NEW", configuredId("qq_donepage_new_id", "QQ_DONEPAGE_NEW_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_DONE_PAGE_MIDDLE", configuredId("qq_donepage_middle_id", "QQ_DONEPAGE_MIDDLE_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_DONE_PAGE_OLD", configuredId("qq_donepage_old_id", "QQ_DONEPAGE_OLD_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_TIGER_NEW", configuredId("qq_tiger_new_id", "QQ_TIGER_NEW_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_TIGER_MIDDLE", configuredId("qq_tiger_middle_id", "QQ_TIGER_MIDDLE_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_TIGER_OLD", configuredId("qq_tiger_old_id", "QQ_TIGER_OLD_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_TIGER_PAGE_NEW", configuredId("qq_tigerpage_new_id", "QQ_TIGERPAGE_NEW_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_TIGER_PAGE_MIDDLE", configuredId("qq_tigerpage_middle_id", "QQ_TIGERPAGE_MIDDLE_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_TIGER_PAGE_OLD", configuredId("qq_tigerpage_old_id", "QQ_TIGERPAGE_OLD_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_SPLASH_HOME_PAGE_NEW", configuredId("qq_homesplash_new_id", "QQ_SPLASH_NEW_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_SPLASH_HOME_PAGE_MIDDLE", configuredId("qq_homesplash_middle_id", "QQ_SPLASH_NEW_PLACEMENT_ID")),
                new Pair("AD_PLACEMENT_SPLASH_HOME_PAGE_OLD", configuredId("qq_homesplash_old_id", "QQ_SPLASH_NEW_PLACEMENT_ID"))});
        // The field is assigned only after every lookup has run; Kotlin's mapOf keeps insertion
        // order, so iterating the map follows the listing above.
        placementIds = placementIds2;
    }
}
