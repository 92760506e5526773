/*
 * Holds the Pangle SDK setup for the app: a table of ad slot ids per placement, SDK
 * initialisation, creation of TTAdNative loaders and a per-placement priority lookup. Slot ids are
 * read from ConfigManager.configJson once, when the class loads, and each falls back to a built-in
 * default. Priorities are read from ConfigManager on every getAdPriority call, so a changed
 * priority takes effect without reloading the class. Both lookups are keyed by the same
 * AD_PLACEMENT_ strings. initSdk and createAdNative both go through the static TTAdSdk entry
 * points, and initSdk configures the SDK from the app id and the app_name resource.
 */
package app.ads.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.R;

import java.util.Map;

import org.json.JSONObject;

import app.config.ConfigManager;
import kotlin.collections.MapsKt;
import kotlin.Pair;

public final class PangleAdManager {
    /**
     * Declared before placementIds so it is already assigned when the static block calls
     * INSTANCE.optString; Java runs static initialisers in textual order, and swapping the two
     * would make those calls hit a null INSTANCE.
     */
    public static final PangleAdManager INSTANCE = new PangleAdManager();
    /**
     * Maps placement names to Pangle slot ids; assigned once in the static block and never
     * reassigned. With no config value, the TIGER_PAGE entries share the TIGER defaults, and all
     * three SPLASH_HOME_PAGE entries share one default id.
     */
    public static final Map<String, String> placementIds;

    static {
        ConfigManager.INSTANCE.getInt("1.0.0_tt_ad_enable", 1);
        // The map is filled once, when the class is first loaded. A config that arrives later is
        // not picked up. If ConfigManager.configJson is still null at that point, every placement keeps
        // its default id. The keys use the same placement names that getAdPriority switches on.
        placementIds = MapsKt.mapOf(new Pair<>("AD_PLACEMENT_SPLASH_NEW", PangleAdManager.INSTANCE.optString("tt_splash_new_id", "YOUR_TT_SPLASH_NEW_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_SPLASH_MIDDLE", PangleAdManager.INSTANCE.optString("tt_splash_middle_id", "YOUR_TT_SPLASH_MIDDLE_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_SPLASH_OLD", PangleAdManager.INSTANCE.optString("tt_splash_old_id", "YOUR_TT_SPLASH_OLD_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_CHECK_IN_NEW", PangleAdManager.INSTANCE.optString("tt_checkin_new_id", "YOUR_TT_CHECK_IN_NEW_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_CHECK_IN_MIDDLE", PangleAdManager.INSTANCE.optString("tt_checkin_middle_id", "YOUR_TT_CHECK_IN_MIDDLE_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_CHECK_IN_OLD", PangleAdManager.INSTANCE.optString("tt_checkin_old_id", "YOUR_TT_CHECK_IN_OLD_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_REWARD_VIDEO_NEW", PangleAdManager.INSTANCE.optString("tt_video_new_id", "YOUR_TT_REWARD_VIDEO_NEW_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_REWARD_VIDEO_MIDDLE", PangleAdManager.INSTANCE.optString("tt_video_middle_id", "YOUR_TT_REWARD_VIDEO_MIDDLE_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_REWARD_VIDEO_OLD", PangleAdManager.INSTANCE.optString("tt_video_old_id", "YOUR_TT_REWARD_VIDEO_OLD_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_HOME_BACK_NEW", PangleAdManager.INSTANCE.optString("tt_homeback_new_id", "YOUR_TT_HOME_BACK_NEW_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_HOME_BACK_MIDDLE", PangleAdManager.INSTANCE.optString("tt_homeback_middle_id", "YOUR_TT_HOME_BACK_MIDDLE_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_HOME_BACK_OLD", PangleAdManager.INSTANCE.optString("tt_homeback_old_id", "YOUR_TT_HOME_BACK_OLD_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_HOME_PAGE_NEW", PangleAdManager.INSTANCE.optString("tt_home_new_id", "YOUR_TT_HOME_PAGE_NEW_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_HOME_PAGE_MIDDLE", PangleAdManager.INSTANCE.optString("tt_home_middle_id", "YOUR_TT_HOME_PAGE_MIDDLE_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_HOME_PAGE_OLD", PangleAdManager.INSTANCE.optString("tt_home_old_id", "YOUR_TT_HOME_PAGE_OLD_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_ALLINONE_NEW", PangleAdManager.INSTANCE.optString("tt_allinone_new_id", "YOUR_TT_ALLINONE_NEW_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_ALLINONE_MIDDLE", PangleAdManager.INSTANCE.optString("tt_allinone_middle_id", "YOUR_TT_ALLINONE_MIDDLE_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_ALLINONE_OLD", PangleAdManager.INSTANCE.optString("tt_allinone_old_id", "YOUR_TT_ALLINONE_OLD_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_ME_PAGE_NEW", PangleAdManager.INSTANCE.optString("tt_my_new_id", "YOUR_TT_ME_PAGE_NEW_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_ME_PAGE_MIDDLE", PangleAdManager.INSTANCE.optString("tt_my_middle_id", "YOUR_TT_ME_PAGE_MIDDLE_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_ME_PAGE_OLD", PangleAdManager.INSTANCE.optString("tt_my_old_id", "YOUR_TT_ME_PAGE_OLD_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_DONE_PAGE_NEW", PangleAdManager.INSTANCE.optString("tt_donepage_new_id", "YOUR_TT_DONE_PAGE_NEW_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_DONE_PAGE_MIDDLE", PangleAdManager.INSTANCE.optString("tt_donepage_middle_id", "YOUR_TT_DONE_PAGE_MIDDLE_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_DONE_PAGE_OLD", PangleAdManager.INSTANCE.optString("tt_donepage_old_id", "YOUR_TT_DONE_PAGE_OLD_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_TIGER_NEW", PangleAdManager.INSTANCE.optString("tt_tiger_new_id", "YOUR_TT_TIGER_NEW_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_TIGER_MIDDLE", PangleAdManager.INSTANCE.optString("tt_tiger_middle_id", "YOUR_TT_TIGER_MIDDLE_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_TIGER_OLD", PangleAdManager.INSTANCE.optString("tt_tiger_old_id", "YOUR_TT_TIGER_OLD_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_TIGER_PAGE_NEW", PangleAdManager.INSTANCE.optString("tt_tigerpage_new_id", "YOUR_TT_TIGER_NEW_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_TIGER_PAGE_MIDDLE", PangleAdManager.INSTANCE.optString("tt_tigerpage_middle_id", "YOUR_TT_TIGER_MIDDLE_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_TIGER_PAGE_OLD", PangleAdManager.INSTANCE.optString("tt_tigerpage_old_id", "YOUR_TT_TIGER_OLD_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_SPLASH_HOME_PAGE_NEW", PangleAdManager.INSTANCE.optString("tt_homesplash_new_id", "YOUR_TT_SPLASH_HOME_PAGE_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_SPLASH_HOME_PAGE_MIDDLE", PangleAdManager.INSTANCE.optString("tt_homesplash_middle_id", "YOUR_TT_SPLASH_HOME_PAGE_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_SPLASH_HOME_PAGE_OLD", PangleAdManager.INSTANCE.optString("tt_homesplash_old_id", "YOUR_TT_SPLASH_HOME_PAGE_SLOT_ID")),
                new Pair<>("AD_PLACEMENT_FULLSCREEN_VIDEO_ALL", PangleAdManager.INSTANCE.optString("tt_fullscreen_video_id", "YOUR_TT_FULLSCREEN_VIDEO_SLOT_ID")));
    }

    // Reads a slot id from the remote config, falling back to the built-in default.
    private final String optString(String key, String defaultValue) {
        // Read at call time, so the result depends on whether configJson is set when the class
        // loads. Example: with configJson {"tt_video_new_id":"9001"}, the key tt_video_new_id
        // yields "9001", while tt_video_old_id, absent from that object, yields its default.
        JSONObject config = ConfigManager.configJson;
        if (config != null) {
            // org.json's optString turns a non-string value such as a number into its string form,
            // so a numeric slot id in the config still comes back as text.
            String optString = config.optString(key, defaultValue);
            // A null from the JSON lookup also falls through to defaultValue, so with a non-null
            // default this method never returns null.
            if (optString != null) {
                return optString;
            }
        }
        return defaultValue;
    }

    public final Map<String, String> getPlacementIds() {
        // Returns the same map instance built at class load; looking up a name that is not in the
        // table gives null.
        return placementIds;
    }

    public final void initSdk(Context context) {
        try {
            // Any exception from init is caught and only printed, so initSdk returns normally even
            // when the SDK was not set up, and callers get no failure signal. The app name comes
            // from R.string.app_name of the imported R class, debug is false, and allowShowNotify
            // is false.
            TTAdSdk.init(context, new TTAdConfig.Builder().appId("YOUR_TT_APP_ID")
                    .appName(context.getString(R.string.app_name)).debug(false)
                    .allowShowNotify(false).directDownloadNetworkType(4, 5, 3, 2, 1).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final TTAdNative createAdNative(Context context) {
        // A new TTAdNative is created on each call for the given context; nothing is cached here.
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * Returns a priority read live from ConfigManager, with a separate config key and passed
     * default for each placement. The three SPLASH placements pass 0, SPLASH_HOME_PAGE_MIDDLE and
     * _OLD pass 90, and every other listed placement passes 100. Example: for
     * AD_PLACEMENT_SPLASH_HOME_PAGE_MIDDLE, the key tt_homesplash_ad_priority_middle is read with
     * 90 as its default.
     */
    public final int getAdPriority(String adPlacement) {
        int i = 0;
        // A switch on a String calls hashCode on it, so a null adPlacement throws
        // NullPointerException instead of returning 0.
        switch (adPlacement) {
            case "AD_PLACEMENT_SPLASH_NEW":
                // The splash placements are the only ones whose passed default is 0.
                i = ConfigManager.INSTANCE.getInt("tt_splash_ad_priority_new", 0);
                break;
            case "AD_PLACEMENT_SPLASH_MIDDLE":
                i = ConfigManager.INSTANCE.getInt("tt_splash_ad_priority_middle", 0);
                break;
            case "AD_PLACEMENT_SPLASH_OLD":
                i = ConfigManager.INSTANCE.getInt("tt_splash_ad_priority_old", 0);
                break;
            case "AD_PLACEMENT_CHECK_IN_NEW":
                i = ConfigManager.INSTANCE.getInt("tt_checkin_ad_priority_new", 100);
                break;
            case "AD_PLACEMENT_CHECK_IN_MIDDLE":
                i = ConfigManager.INSTANCE.getInt("tt_checkin_ad_priority_middle", 100);
                break;
            case "AD_PLACEMENT_CHECK_IN_OLD":
                i = ConfigManager.INSTANCE.getInt("tt_checkin_ad_priority_old", 100);
                break;
            case "AD_PLACEMENT_REWARD_VIDEO_NEW":
                i = ConfigManager.INSTANCE.getInt("tt_video_ad_priority_new", 100);
                break;
            case "AD_PLACEMENT_REWARD_VIDEO_MIDDLE":
                i = ConfigManager.INSTANCE.getInt("tt_video_ad_priority_middle", 100);
                break;
            case "AD_PLACEMENT_REWARD_VIDEO_OLD":
                i = ConfigManager.INSTANCE.getInt("tt_video_ad_priority_old", 100);
                break;
            case "AD_PLACEMENT_HOME_BACK_NEW":
                i = ConfigManager.INSTANCE.getInt("tt_homeback_ad_priority_new", 100);
                break;
            case "AD_PLACEMENT_HOME_BACK_MIDDLE":
                i = ConfigManager.INSTANCE.getInt("tt_homeback_ad_priority_middle", 100);
                break;
            case "AD_PLACEMENT_HOME_BACK_OLD":
                i = ConfigManager.INSTANCE.getInt("tt_homeback_ad_priority_old", 100);
                break;
            case "AD_PLACEMENT_HOME_PAGE_NEW":
                i = ConfigManager.INSTANCE.getInt("tt_home_ad_priority_new", 100);
                break;
            case "AD_PLACEMENT_HOME_PAGE_MIDDLE":
                i = ConfigManager.INSTANCE.getInt("tt_home_ad_priority_middle", 100);
                break;
            case "AD_PLACEMENT_HOME_PAGE_OLD":
                i = ConfigManager.INSTANCE.getInt("tt_home_ad_priority_old", 100);
                break;
            case "AD_PLACEMENT_ALLINONE_NEW":
                i = ConfigManager.INSTANCE.getInt("tt_allinone_ad_priority_new", 100);
                break;
            case "AD_PLACEMENT_ALLINONE_MIDDLE":
                i = ConfigManager.INSTANCE.getInt("tt_allinone_ad_priority_middle", 100);
                break;
            case "AD_PLACEMENT_ALLINONE_OLD":
                i = ConfigManager.INSTANCE.getInt("tt_allinone_ad_priority_old", 100);
                break;
            case "AD_PLACEMENT_ME_PAGE_NEW":
                i = ConfigManager.INSTANCE.getInt("tt_my_ad_priority_new", 100);
                break;
            case "AD_PLACEMENT_ME_PAGE_MIDDLE":
                i = ConfigManager.INSTANCE.getInt("tt_my_ad_priority_middle", 100);
                break;
            case "AD_PLACEMENT_ME_PAGE_OLD":
                i = ConfigManager.INSTANCE.getInt("tt_my_ad_priority_old", 100);
                break;
            case "AD_PLACEMENT_DONE_PAGE_NEW":
                i = ConfigManager.INSTANCE.getInt("tt_donepage_ad_priority_new", 100);
                break;
            case "AD_PLACEMENT_DONE_PAGE_MIDDLE":
                i = ConfigManager.INSTANCE.getInt("tt_donepage_ad_priority_middle", 100);
                break;
            case "AD_PLACEMENT_DONE_PAGE_OLD":
                i = ConfigManager.INSTANCE.getInt("tt_donepage_ad_priority_old", 100);
                break;
            case "AD_PLACEMENT_TIGER_NEW":
                i = ConfigManager.INSTANCE.getInt("tt_tiger_ad_priority_new", 100);
                break;
            case "AD_PLACEMENT_TIGER_MIDDLE":
                i = ConfigManager.INSTANCE.getInt("tt_tiger_ad_priority_middle", 100);
                break;
            case "AD_PLACEMENT_TIGER_OLD":
                i = ConfigManager.INSTANCE.getInt("tt_tiger_ad_priority_old", 100);
                break;
            case "AD_PLACEMENT_TIGER_PAGE_NEW":
                i = ConfigManager.INSTANCE.getInt("tt_tigerpage_ad_priority_new", 100);
                break;
            case "AD_PLACEMENT_TIGER_PAGE_MIDDLE":
                i = ConfigManager.INSTANCE.getInt("tt_tigerpage_ad_priority_middle", 100);
                break;
            case "AD_PLACEMENT_TIGER_PAGE_OLD":
                i = ConfigManager.INSTANCE.getInt("tt_tigerpage_ad_priority_old", 100);
                break;
            case "AD_PLACEMENT_SPLASH_HOME_PAGE_NEW":
                i = ConfigManager.INSTANCE.getInt("tt_homesplash_ad_priority_new", 100);
                break;
            case "AD_PLACEMENT_SPLASH_HOME_PAGE_MIDDLE":
                // The passed default here is 90, lower than the 100 used for the other non-splash
                // placements.
                i = ConfigManager.INSTANCE.getInt("tt_homesplash_ad_priority_middle", 90);
                break;
            case "AD_PLACEMENT_SPLASH_HOME_PAGE_OLD":
                // Returns directly instead of breaking; the result is the same as assigning i and
                // reaching the final return.
                return ConfigManager.INSTANCE.getInt("tt_homesplash_ad_priority_old", 90);
        }
        // Reached with 0 for a placement that matches no case, or with the value read by the
        // matched case.
        return i;
    }
}
