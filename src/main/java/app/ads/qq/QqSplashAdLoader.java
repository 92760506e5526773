/*
 * Supplies QQ splash ads whose priority depends on how long the user has had the app. The
 * constructor reads the first-launch time from shared MMKV storage and the day limits from
 * ConfigManager, classes the user, and sets the loader's priority from the matching splash
 * placement. load then wraps the activity in a QqSplashAd without contacting the SDK, leaving the
 * fetch to show.
 */
package app.ads.qq;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tencent.mmkv.MMKV;

import app.ads.splash.AdLoader;
import app.ads.splash.LoadCallback;
import app.common.DebugFlags;
import app.config.ConfigManager;

public final class QqSplashAdLoader extends AdLoader {
    public QqSplashAdLoader(Context context) {
        super(context);
        // The splash placement depends on how long ago the app was first launched
        long firstLaunchTime = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
        int newUserDays = ConfigManager.getInt("new_user_days_count", 7);
        int middleUserDays = ConfigManager.getInt("middle_user_days_count", 14);
        // With the defaults 7 and 14, 3 days since first launch gives NewUser, 10 days gives
        // MiddleUser and 20 days gives OldUser. Each limit is days times 86,400,000 ms, and both
        // bounds are inclusive.
        String userType = System.currentTimeMillis() - firstLaunchTime <= newUserDays * 24 * 60 * 60 * 1000L ? "NewUser" : System.currentTimeMillis() - firstLaunchTime <= middleUserDays * 24 * 60 * 60 * 1000L ? "MiddleUser" : "OldUser";
        int hashCode = userType.hashCode();
        // The NEW priority is reached only when userType equals NewUser, and MIDDLE only when it
        // equals MiddleUser. Every other path uses the OLD placement's priority.
        this.priority = hashCode != -785067669 ? hashCode != 285293170 ? hashCode == 1175470880 && userType.equals("MiddleUser") ? PlacementIds.INSTANCE.getPriority("AD_PLACEMENT_SPLASH_MIDDLE") : PlacementIds.INSTANCE.getPriority("AD_PLACEMENT_SPLASH_OLD") : userType.equals("OldUser") ? PlacementIds.INSTANCE.getPriority("AD_PLACEMENT_SPLASH_OLD") : PlacementIds.INSTANCE.getPriority("AD_PLACEMENT_SPLASH_OLD") : userType.equals("NewUser") ? PlacementIds.INSTANCE.getPriority("AD_PLACEMENT_SPLASH_NEW") : PlacementIds.INSTANCE.getPriority("AD_PLACEMENT_SPLASH_OLD");
        this.vendor = "QQ";
    }

    @Override
    public void load(String adPlacement, LoadCallback loadCallback, Activity activity) {
        // Without an activity no SplashAD can be built later, so the callback gets a failure
        // whether or not debug logging is on.
        if (activity == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("WPQQSplashAdLoader loadAd() ");
            sb.append(adPlacement);
            sb.append(" activity is null,Return! ");
            String message = sb.toString();
            if (DebugFlags.ENABLED) {
                Log.i("SplashAdLog", message);
                loadCallback.onAdFailed(adPlacement, "加载QQ的开屏广告必须有Activity");
            } else {
                loadCallback.onAdFailed(adPlacement, "加载QQ的开屏广告必须有Activity");
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("WPQQSplashAdLoader loadAd() ");
            sb.append(adPlacement);
            sb.append(" 有Activity，可以进行QQ插屏的加载");
            String message = sb.toString();
            if (DebugFlags.ENABLED) {
                Log.i("SplashAdLog", message);
            }
            // Reported as loaded at once, but the ad itself is fetched only in QqSplashAd.show.
            // Its priority comes from the requested placement, not from the user-type priority set
            // in the constructor.
            loadCallback.onAdLoaded(new QqSplashAd(adPlacement, "QQ", PlacementIds.INSTANCE.getPriority(adPlacement), System.currentTimeMillis(), activity));
        }
    }
}
