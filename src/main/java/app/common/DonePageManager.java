/*
 * Decides whether a done-page ad may appear, then loads and shows it. chooseDonePage checks a
 * per-tier minimum interval and a daily cap held in the multi-process store, and when both pass it
 * records a show in the default store. loadInterstitialAd2 picks a tier placement and, if an ad is
 * cached, loads it through a vendor listener. That listener's onAdLoaded calls showDonePageAd, and
 * getDonePageType's weighted draw there either shows that interstitial or requests a full-screen
 * video instead. The user tier (NewUser, MiddleUser, OldUser) comes from the age since first
 * launch and selects config keys and placement names.
 */
package app.common;

import app.util.StringUtils;

import ad.reward.loader.RewardVideoAdManager;
import app.ad.interstitial.BaseAd;
import app.ad.interstitial.InterstitialAdManager;
import app.config.ConfigManager;

import android.app.Activity;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public final class DonePageManager {

	/**
	 * Single shared instance; the vendor listeners call back into it to show loaded ads.
	 */
	public static final DonePageManager instance = new DonePageManager();

	/**
	 * Multi-process store with the same ID the methods reopen by name to read the first-launch
	 * time and the done-page ad counters, so those values are shared across processes.
	 */
	public static final MMKV kvStore = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE);

	/**
	 * chooseDonePage returns NONE when the interval or daily-cap check fails and DONE_PAGE when
	 * both pass.
	 */
	public enum DonePageChoice {
		DONE_PAGE, WALL_PAGE, NONE
	}

    /**
     * Format picked by getDonePageType and acted on by showDonePageAd.
     */
    public enum DonePageType {
        INTERSTITIAL,
        FULL_SCREEN_VIDEO
    }

	/**
	 * Besides choosing, this resets stale daily counters. On DONE_PAGE it increments the
	 * default-store show count and stamps the show time, so each call returning DONE_PAGE counts
	 * as one show whether or not an ad follows.
	 */
	public final DonePageChoice chooseDonePage() {
		long lastShowTime = MMKV.defaultMMKV().getLong("MMKV_DONEPAGE_LAST_SHOW_TIME", 0L);
		long timeNow = System.currentTimeMillis();
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		calendar1.setTimeInMillis(timeNow);
		calendar2.setTimeInMillis(lastShowTime);

		// Same day means equal year, month and day of month in the default time zone. A stored
		// time of 0 (never shown) falls on a different day, so the count is reset.
		boolean sameDay = calendar1.get(1) == calendar2.get(1) && calendar1.get(2) == calendar2.get(2) && calendar1.get(5) == calendar2.get(5);

		if (!sameDay) {
			MMKV.defaultMMKV().putInt("MMKV_DONEPAGE_SHOW_COUNT", 0);
		}


		// The reset above must run before this read so that todayCount starts from 0 on a new day.
		int todayCount = MMKV.defaultMMKV().getInt("MMKV_DONEPAGE_SHOW_COUNT", 0);


		MMKV kv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE);
		// Last done-page ad time from the shared store. It is 0 when absent, so a first check
		// passes for intervals such as the 60-second default.
		long lastShowTime1 = kv.getLong("MMVK_DONEPAGE_AD_LAST_SHOW_TIME", 0L);

		// The interval depends on how long ago the app was first launched
		long userType = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
		int newUserDaysCount = ConfigManager.INSTANCE.getInt("new_user_days_count", 7);
		int middleUserDaysCount = ConfigManager.INSTANCE.getInt("middle_user_days_count", 14);

		String userTypeKey;

		// A missing first-launch time defaults to now, giving an age of 0 and the NewUser tier.
		// Bounds are inclusive and tested in order, so with the default day counts 7 and 14 an age
		// between the two bounds is MiddleUser.
		if (System.currentTimeMillis() - userType <= StringUtils.multiply(newUserDaysCount, 24, 60, 60) * 1000L) {
			userTypeKey = "NewUser";
		} else if (System.currentTimeMillis() - userType <= StringUtils.multiply(middleUserDaysCount, 24, 60, 60) * 1000L) {
			userTypeKey = "MiddleUser";
		} else {
			userTypeKey = "OldUser";
		}

		int intervalSeconds;
		// Any tier other than MiddleUser or NewUser reads the old-user key; each key defaults to
		// 60 seconds.
		switch (userTypeKey) {
			case "MiddleUser":
				intervalSeconds = ConfigManager.INSTANCE.getInt("donepage_ad_interval_seconds_middle", 60);
				break;
			case "NewUser":
				intervalSeconds = ConfigManager.INSTANCE.getInt("donepage_ad_interval_seconds_new", 60);
				break;
			default:
				intervalSeconds = ConfigManager.INSTANCE.getInt("donepage_ad_interval_seconds_old", 60);
		}

		String intervalMessage = StringUtils.concat("GetCoinSuccessAlert loadInterstitialAd() intervalSeconds = ", intervalSeconds);
		if (DebugFlags.enabled) {
			Log.i("InterstitialLog", intervalMessage);
		}

		boolean hasTimeChance;

		long currentTime1 = System.currentTimeMillis();

		// Int seconds times a long literal keeps the product in long arithmetic. With 60 seconds,
		// the next ad needs at least 60,000 ms since the last one, else the method ends in NONE.
		if (currentTime1 - lastShowTime1 >= intervalSeconds * 1000L) {
			// The tier is worked out again with the same keys, this time to choose the daily cap.
			long userType1 = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
			int newUserDaysCount1 = ConfigManager.INSTANCE.getInt("new_user_days_count", 7);
			int middleUserDaysCount1 = ConfigManager.INSTANCE.getInt("middle_user_days_count", 14);

			String userTypeKey1;

			if (System.currentTimeMillis() - userType1 <= StringUtils.multiply(newUserDaysCount1, 24, 60, 60) * 1000L) {
				userTypeKey1 = "NewUser";
			} else if (System.currentTimeMillis() - userType1 <= StringUtils.multiply(middleUserDaysCount1, 24, 60, 60) * 1000L) {
				userTypeKey1 = "MiddleUser";
			} else {
				userTypeKey1 = "OldUser";
			}

			int limitCount;
			switch (userTypeKey1) {
				case "MiddleUser":
					limitCount = ConfigManager.INSTANCE.getInt("donepage_ad_count_limit_middle", 3);
					break;
				case "NewUser":
					limitCount = ConfigManager.INSTANCE.getInt("donepage_ad_count_limit_new", 3);
					break;
				default:
					limitCount = ConfigManager.INSTANCE.getInt("donepage_ad_count_limit_old", 3);
			}

			String limitCountMessage = StringUtils.concat("GetCoinSuccessAlert loadInterstitialAd() limitCount = ", limitCount);
			if (DebugFlags.enabled) {
				Log.i("InterstitialLog", limitCountMessage);
			}

			int countLimit = limitCount;
			int sendCount = kv.getInt("MMKV_DONEPAGE_AD_SHOW_COUNT", 0);
			long lastSendTime = lastShowTime1;
			long currentTime = System.currentTimeMillis();
			Calendar calendar11 = Calendar.getInstance();
			Calendar calendar21 = Calendar.getInstance();
			calendar11.setTimeInMillis(currentTime);
			calendar21.setTimeInMillis(lastSendTime);

			boolean sameDay1 = calendar11.get(1) == calendar21.get(1) && calendar11.get(2) == calendar21.get(2) && calendar11.get(5) == calendar21.get(5);

			// A stored ad time on an earlier day clears the shared ad count and allows the ad. On
			// the same day with the default cap of 3, a count of 3 or more blocks it, while 0 to 2
			// allow it.
			if (!sameDay1) {
				kv.putInt("MMKV_DONEPAGE_AD_SHOW_COUNT", 0);
				hasTimeChance = true;
			} else if (sendCount >= countLimit) {
				if (DebugFlags.enabled) {
					Log.i("InterstitialLog", "GetCoinSuccessAlert loadInterstitialAd() The Send Count of today is more than limit,Return!");
				}

				hasTimeChance = false;
			} else {
				hasTimeChance = true;
			}

		} else {
			if (DebugFlags.enabled) {
				Log.i("InterstitialLog", "GetCoinSuccessAlert loadInterstitialAd() The TimeSpacing of lastShowTime is less than interval,Return!");
			}

			hasTimeChance = false;
		}

		boolean hasAdChance = hasTimeChance;

		String todayMessage = StringUtils.concat("todayCount ", todayCount);
		if (DebugFlags.enabled) {
			Log.i("DoneWallChooseManager", todayMessage);
		}


		boolean hasDonePageChance = hasAdChance;
		String donePageMessage = "hasDonePageChance " + hasDonePageChance;
		if (DebugFlags.enabled) {
			Log.i("DoneWallChooseManager", donePageMessage);
		}

		boolean hasWallChance = false;
		String wallMessage = "hasWallChance " + hasWallChance;
		if (DebugFlags.enabled) {
			Log.i("DoneWallChooseManager", wallMessage);
		}

		// Counters are written only on the allowing path; NONE leaves both default-store keys as
		// they stood after the day reset.
		if (!hasDonePageChance) {
			return DonePageChoice.NONE;
		} else {
			MMKV defaultKv = MMKV.defaultMMKV();
			defaultKv.putInt("MMKV_DONEPAGE_SHOW_COUNT", todayCount + 1);
			MMKV.defaultMMKV().putLong("MMKV_DONEPAGE_LAST_SHOW_TIME", System.currentTimeMillis());
			return hasDonePageChance ? DonePageChoice.DONE_PAGE : DonePageChoice.WALL_PAGE;
		}
	}

	/**
	 * Called from the vendor listeners once an interstitial has loaded. The weighted draw chooses
	 * between showing that ad with an InterstitialCallback and requesting a separate full-screen
	 * video placement through RewardVideoAdManager.
	 */
	public final void showDonePageAd(BaseAd ad, Activity activity) {
		if (DebugFlags.enabled) {
			Log.i("TigerDonePageManager", "getTTNativeDonePage--->");
		}

		DonePageType donePageType = getDonePageType();
        if (donePageType == DonePageType.INTERSTITIAL) {
        	if (DebugFlags.enabled) Log.i("TigerDonePageManager", "showInterstitialAd--->");
        	// A null activity only skips the analytics event, not the show.
        	if (activity != null) {
        		MobclickAgent.onEvent(activity, "DonePageAd", "AdOnLoadSucceed");
        	}

        	ad.show(new InterstitialCallback(activity), activity);
		} else {
			// 默认展示全屏视频广告
			RewardVideoAdManager.INSTANCE.loadAd("AD_PLACEMENT_FULLSCREEN_VIDEO_ALL", new RewardVideoCallback(activity), activity);
		}
	}

	/**
	 * Requests a done-page interstitial for the user's tier. With no cached ad it records
	 * NoExistValidAd and starts a preload, so nothing shows on this call. With a cached ad the
	 * best vendor picks the listener, and a vendor other than TT or QQ returns before the trailing
	 * preload.
	 */
	public final void loadInterstitialAd2(Activity activity) {
		if (DebugFlags.enabled) Log.i("InterstitialLog", "GetCoinSuccessAlert loadInterstitialAd() 关闭了Alert");
		String AD_PLACEMENT_DONE_PAGE;

		long userType = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
		int newUserDaysCount = ConfigManager.INSTANCE.getInt("new_user_days_count", 7);
		int middleUserDaysCount = ConfigManager.INSTANCE.getInt("middle_user_days_count", 14);

		String userTypeKey;

		if (System.currentTimeMillis() - userType <= StringUtils.multiply(newUserDaysCount, 24, 60, 60) * 1000L) {
			userTypeKey = "NewUser";
		} else if (System.currentTimeMillis() - userType <= StringUtils.multiply(middleUserDaysCount, 24, 60, 60) * 1000L) {
			userTypeKey = "MiddleUser";
		} else {
			userTypeKey = "OldUser";
		}

		switch (userTypeKey) {
			case "MiddleUser":
				AD_PLACEMENT_DONE_PAGE = "AD_PLACEMENT_DONE_PAGE_MIDDLE";
				break;
			case "NewUser":
				AD_PLACEMENT_DONE_PAGE = "AD_PLACEMENT_DONE_PAGE_NEW";
				break;
			default:
				AD_PLACEMENT_DONE_PAGE = "AD_PLACEMENT_DONE_PAGE_OLD";
		}

		MobclickAgent.onEvent(activity, "DonePageAd", "AdChance");
		boolean adEnable = InterstitialAdManager.INSTANCE.hasAd(AD_PLACEMENT_DONE_PAGE);
		if (!adEnable) {
			if (DebugFlags.enabled) {
				Log.i("TigerDonePageManager", "!existValidAd--->");
			}
			MobclickAgent.onEvent(activity, "DonePageAd", "NoExistValidAd");
			if (DebugFlags.enabled) Log.i("InterstitialLog", "GetCoinSuccessAlert loadInterstitialAd() adEnable is false,Return!");
			InterstitialAdManager.INSTANCE.preloadAd(AD_PLACEMENT_DONE_PAGE, activity);
		} else {
			if (DebugFlags.enabled) Log.i("InterstitialLog", "GetCoinSuccessAlert showInterstitialAd() adEnable is true and adPool have ad");
			String bestVender = InterstitialAdManager.INSTANCE.getBestVender(AD_PLACEMENT_DONE_PAGE);
			switch (bestVender) {
				case "TT":
					InterstitialAdManager.INSTANCE.loadAd(AD_PLACEMENT_DONE_PAGE, new DonePageTtListener(activity), activity);
					break;
				case "QQ":
					InterstitialAdManager.INSTANCE.loadAd(AD_PLACEMENT_DONE_PAGE, new DonePageQqListener(activity), activity);
					break;
				default:
					return;
			}

			// Preloading after the request refills the placement for the next call.
			InterstitialAdManager.INSTANCE.preloadAd(AD_PLACEMENT_DONE_PAGE, activity);
		}
	}

	public final MMKV getKvStore() {
		return kvStore;
	}

    /**
     * 根据权重决定展示哪种页面
     */
    public DonePageType getDonePageType() {
        if (DebugFlags.enabled) {
            Log.i("TigerDonePageManager", "getDonePageType--->");
        }

        //在广告功能是关闭状态的情况下，永远走插屏广告的逻辑
        if (!app.ads.AdInitializer.adEnabled) {
            return DonePageType.INTERSTITIAL;
        }

        int interstitialWeight = ConfigManager.getInt("interstitial_style_interstitial_weight", 10);
        int fullScreenVideoWeight = ConfigManager.getInt("interstitial_style_video_weight", 10);

        // The draw is uniform over 1 to the weight sum. With both weights at 10, a draw of 1-10
        // gives INTERSTITIAL and 11-20 gives FULL_SCREEN_VIDEO, an even split. A weight sum of 0
        // or less makes nextInt throw IllegalArgumentException.
        java.util.Random random = new java.util.Random(System.currentTimeMillis());
        int nextInt = random.nextInt(interstitialWeight + fullScreenVideoWeight) + 1;
        String message = "interstitialWeight--->" + interstitialWeight + " fullscreenVideoWeight--->" + fullScreenVideoWeight + " randomNum--->" + nextInt + ' ';
        if (DebugFlags.enabled) {
            Log.i("TigerDonePageManager", message);
        }
        return nextInt <= interstitialWeight ? DonePageType.INTERSTITIAL : DonePageType.FULL_SCREEN_VIDEO;
    }
}
