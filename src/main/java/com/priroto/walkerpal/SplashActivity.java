/*
 * Shows the launch screen, starts a splash ad, and then moves on to either the login chooser or
 * the main screen. onCreate records analytics and launch bookkeeping in MMKV, picks an ad
 * placement by how long ago the app was first launched, fires user-info and task-list requests,
 * and posts message 1000 three seconds out as a fallback. goToNextScreen is the single exit path.
 * It can be reached from handleMessage when that fallback fires, from the static navigateFrom
 * helper, from onBackPressed, or from onStart after the app returns from the background. The
 * wasStopped and inBackground flags, set in onStop, keep navigation from happening while the app
 * is hidden.
 */
package com.priroto.walkerpal;

import app.splash.BaseActivity;
import app.splash.CardThemeCallback;
import app.splash.SplashAdListener;
import app.splash.UserInfoCallback;
import app.ads.AdLauncher;
import app.ads.splash.SplashAdManager;
import app.network.api.MiscApi;
import app.network.api.SignInterceptor;
import app.network.api.TaskApi;
import app.common.ClearTopIntent;
import app.common.DebugFlags;
import app.common.MarketHelper;
import app.common.UserSession;
import app.common.WeakHandler;
import app.config.ConfigManager;
import app.network.api.DeviceMacProvider;
import app.util.StringUtils;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.priroto.songmoney.R;
import com.priroto.walkerpal.modules.login.LoginPathChooseActivity;
import com.sigmob.windad.common.SharedPreferencesUtil;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import okhttp3.OkHttpClient;

import java.util.HashMap;

import retrofit2.Retrofit;

/**
 * 启动页
 */
public final class SplashActivity extends BaseActivity implements WeakHandler.MessageListener {
    /**
     * 从后台回到前台时立即跳转到下一页面
     */
    public boolean wasStopped;
    /**
     * True only while the synchronous loadAd call runs. During that window, the fallback message
     * and the back button do not navigate.
     */
    public boolean adLoading;
    /**
     * Set in onStop and cleared in onStart. While it is set, goToNextScreen returns without doing
     * anything.
     */
    public boolean inBackground;
    /**
     * Delivers delayed messages back to handleMessage. Message 1000 is the 3-second fallback that
     * navigation relies on.
     */
    public final WeakHandler handler = new WeakHandler(this);
    public final MiscApi userApi;
    public final TaskApi taskApi;
    /**
     * Read from the "user" prefs in onCreate. A value of 0 means the login chooser has not been
     * forced yet, and goToNextScreen writes -1 once it forces it.
     */
    public int showLoginFlag;
    /**
     * Static, so these switches are shared by every instance and persist across activity
     * recreation for the life of the process.
     */
    public static boolean splashAdAllowed = true;
    public static boolean navigationAllowed = true;
    public static final Companion Companion = new Companion();
    /**
     * Lazily created cache from view id to view, filled by getView.
     */
    public HashMap viewCache;

    /**
     * Builds two independent Retrofit clients, each with the sign interceptor added to its own
     * OkHttp builder.
     */
    public SplashActivity() {
        OkHttpClient.Builder userClientBuilder = new OkHttpClient.Builder();
        SignInterceptor userSignInterceptor = SignInterceptor.INSTANCE;
        userClientBuilder.dns(StringUtils.addInterceptor(userClientBuilder.interceptors(), userSignInterceptor));
        userApi = (MiscApi) StringUtils.createApi(userClientBuilder, new Retrofit.Builder(), "https://api.service.example/",
                "Retrofit.Builder().clien\u2026service.example/\").build()", MiscApi.class);
        OkHttpClient.Builder taskClientBuilder = new OkHttpClient.Builder();
        SignInterceptor taskSignInterceptor = SignInterceptor.INSTANCE;
        taskClientBuilder.dns(StringUtils.addInterceptor(taskClientBuilder.interceptors(), taskSignInterceptor));
        taskApi = (TaskApi) StringUtils.createApi(taskClientBuilder, new Retrofit.Builder(), "https://api.service.example/",
                "Retrofit.Builder().clien\u2026service.example/\").build()", TaskApi.class);
    }

    /**
     * Static accessors for the two process-wide switches.
     */
    public static final class Companion {

        public final boolean getSplashAdAllowed() {
            return SplashActivity.splashAdAllowed;
        }

        public final boolean getNavigationAllowed() {
            return SplashActivity.navigationAllowed;
        }

        public final void setSplashAdAllowed(boolean allowed) {
            SplashActivity.splashAdAllowed = allowed;
        }

        public final void setNavigationAllowed(boolean allowed) {
            SplashActivity.navigationAllowed = allowed;
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Fallback messages that arrive while an ad is loading are dropped rather than deferred.
        if (adLoading) {
            return;
        }

        switch(message.what) {
            case 1000:
                this.goToNextScreen();
        }
    }



    /**
     * Skips navigation while the app is in the background. onStart calls it again once the app is
     * visible.
     */
    public final void goToNextScreen() {
        if (this.inBackground) {
            return;
        }

        // Login gating applies only when the remote flag is exactly 1 and no session exists. The
        // default of -1 disables it.
        if (ConfigManager.INSTANCE.getInt("login_before_home", -1) == 1 && !UserSession.INSTANCE.isLoggedIn()) {

            MMKV mmkvInterProcessKV = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2);
            long firstLaunchTimestamp = mmkvInterProcessKV.getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
            int newUserDaysCount = ConfigManager.INSTANCE.getInt("new_user_days_count", 7);
            int middleUserDaysCount = ConfigManager.INSTANCE.getInt("middle_user_days_count", 14);
            // With new_user_days_count=7 the limit is 7×24×60×60×1000 = 604,800,000 ms. An app
            // first launched 3 days ago is therefore NewUser, one first launched 10 days ago is
            // MiddleUser under the default 14, and anything older is OldUser. A missing
            // first-launch time defaults to now, which makes the user NewUser.
            String userType = System.currentTimeMillis() - firstLaunchTimestamp <= StringUtils.multiply(newUserDaysCount, 24, 60, 60) * 1000L ? "NewUser" : (System.currentTimeMillis() - firstLaunchTimestamp <= StringUtils.multiply(middleUserDaysCount, 24, 60, 60) * 1000L ? "MiddleUser" : "OldUser");
            // The chooser is forced only once. Writing -1 means later launches fall through to
            // MainActivity.
            if ("NewUser".equals(userType) && this.showLoginFlag == 0) {
                SharedPreferencesUtil.getSharedPreferences(this, "user").edit().putInt("showLoginFlag", -1).commit();
                this.startActivity(new ClearTopIntent(this, LoginPathChooseActivity.class));
                ((FrameLayout) this.getView(com.priroto.walkerpal.R.id.container)).removeAllViews();
                this.finish();
                return;
            }
        }

        // Clearing the container before finishing removes the splash ad views that were attached
        // to it.
        this.startActivity(new ClearTopIntent(this, MainActivity.class));
        ((FrameLayout)this.getView(com.priroto.walkerpal.R.id.container)).removeAllViews();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DebugFlags.enabled) {
            Log.i("ActivityLog", "SplashActivity--->onCreate");
        }
        this.setContentView(R.layout.activity_splash);
        MarketHelper.getInstance(this);
        this.showLoginFlag = SharedPreferencesUtil.getSharedPreferences(this, "user").getInt("showLoginFlag", 0);
        if (this.getIntent().hasExtra("EXTRA_ONGOING_NOTIFICATION_CLICKED")) {
            MobclickAgent.onEvent(this, "OngoingNotification", "Clicked");
        } else if (this.getIntent().hasExtra("EXTRA_STEPS_INC_NOTIFICATION_CLICKED")) {
            MobclickAgent.onEvent(this, "StepsIncNotification", "Clicked");
        } else if (this.getIntent().hasExtra("EXTRA_ALARM_NOTIFICATION_CLICKED")) {
            MobclickAgent.onEvent(this, "AlarmNotification", "Clicked");
        }



        //兜底
        (this.handler).sendEmptyMessageDelayed(1000, 3000);

        MMKV.defaultMMKV().putLong("MMKV_KEY_LAST_SPALSH_AD_START_TIME", System.currentTimeMillis());
        //按用户类型选择开屏广告位
        MMKV interProcessKV = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2);
        // The first-launch time has not been written yet on the very first run, so the default of
        // now classifies that run as NewUser.
        long firstLaunchTimestamp = interProcessKV.getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
        int newUserDaysCount = ConfigManager.INSTANCE.getInt("new_user_days_count", 7);
        int middleUserDaysCount = ConfigManager.INSTANCE.getInt("middle_user_days_count", 14);
        String userType = System.currentTimeMillis() - firstLaunchTimestamp <= StringUtils.multiply(newUserDaysCount, 24, 60, 60) * 1000L ? "NewUser" : (System.currentTimeMillis() - firstLaunchTimestamp <= StringUtils.multiply(middleUserDaysCount, 24, 60, 60) * 1000L ? "MiddleUser" : "OldUser");
        String placementId;
        // The hashCode switch narrows the choice and equals confirms it. NewUser maps to the NEW
        // placement, MiddleUser to the MIDDLE placement, and everything else to the OLD placement.
        switch(userType.hashCode()) {
            case -785067669:
                if (userType.equals("NewUser")) {
                    placementId = "AD_PLACEMENT_SPLASH_NEW";
                } else {
                    placementId = "AD_PLACEMENT_SPLASH_OLD";
                }
                break;
            case 285293170:
                if (userType.equals("OldUser")) {
                    placementId = "AD_PLACEMENT_SPLASH_OLD";
                } else {
                    placementId = "AD_PLACEMENT_SPLASH_OLD";
                }
                break;
            case 1175470880:
                if (userType.equals("MiddleUser")) {
                    placementId = "AD_PLACEMENT_SPLASH_MIDDLE";
                } else {
                    placementId = "AD_PLACEMENT_SPLASH_OLD";
                }
                break;
            default:
                placementId = "AD_PLACEMENT_SPLASH_OLD";
        }

        // The flag brackets the synchronous part of loadAd only. Anything the ad SDK does later
        // runs with the flag already cleared.
        this.adLoading = true;
        SplashAdListener splashAdListener = new SplashAdListener(this);
        SplashAdManager.INSTANCE.loadAd(placementId, splashAdListener, this);
        this.adLoading = false;
        if (UserSession.INSTANCE.isLoggedIn()) {
            userApi.selfInfo(UserSession.INSTANCE.getAuthHeader(), DeviceMacProvider.INSTANCE.getMacAddress()).enqueue(new UserInfoCallback("getUserInfo"));
        }

        String apiName = "requestTaskInfo";
        CardThemeCallback taskInfoCallback = new CardThemeCallback(this, apiName);
        (!UserSession.INSTANCE.isLoggedIn()
                ? taskApi.fetchTaskList(UserSession.INSTANCE.getAuthHeader(), DeviceMacProvider.INSTANCE.getMacAddress())
                : taskApi.taskList(UserSession.INSTANCE.getAuthHeader(), DeviceMacProvider.INSTANCE.getMacAddress())).enqueue(taskInfoCallback);

        AdLauncher.Companion.showSplashAds(this);



        MobclickAgent.onEvent(this, "SplashActivity", "PageViewed");
        if (DebugFlags.enabled) {
            Log.i("SplashAdLog", "SplashActivity onCreate() 重要信息：页面展示——分母");
        }

        MMKV keyValue = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2);
        // A default of 0 marks "never recorded". The first launch stores the current time here,
        // after the placement has already been chosen above.
        long firstLaunchTimestamp2 = keyValue.getLong("MMKV_FIRST_LAUNCH_APP_TIME", 0L);
        if (firstLaunchTimestamp2 == 0L) {
            keyValue.putLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
        }

        if (keyValue.getInt("MMKV_FIRST_LAUNCH_APP_VERSION_CODE", 0) == 0) {
            keyValue.putInt("MMKV_FIRST_LAUNCH_APP_VERSION_CODE", 1);
        }


        // The launch counter is incremented before the rate checks, so it is at least 1 when
        // compared. With the default thresholds of 0, neither rate prompt ever matches.
        MMKV.defaultMMKV().putInt("MMKV_KEY_LAUNCH_TIME_COUNT",
                MMKV.defaultMMKV().getInt("MMKV_KEY_LAUNCH_TIME_COUNT", 0) + 1);
        // On the very first launch the stored value read above is 0, so the elapsed time is the
        // whole epoch and the rate checks are skipped. On later launches the window is
        // rate_prompt_days (default 7) days from the first launch.
        if (System.currentTimeMillis() - firstLaunchTimestamp2 <= ConfigManager.INSTANCE.getInt("rate_prompt_days", 7) * 24 * 60 * 60 * 1000L) {
            // Each prompt is requested once only: the NEED flag asks for the dialog to be shown,
            // and the HAS_SHOW flag stops it repeating.
            if (MMKV.defaultMMKV().getInt("MMKV_KEY_LAUNCH_TIME_COUNT", 0) == ConfigManager.INSTANCE.getInt("rate_prompt_times_1", 0)
                    && !MMKV.defaultMMKV().getBoolean("MMKV_KEY_HAS_SHOW_FIRST_EVALUATE_DIALOG", false)) {
                MMKV.defaultMMKV().putBoolean("MMKV_KEY_NEED_SHOW_EVALUATE_DIALOG", true);
                MMKV.defaultMMKV().putBoolean("MMKV_KEY_HAS_SHOW_FIRST_EVALUATE_DIALOG", true);
                MobclickAgent.onEvent(this, "RateAlert", "FirstTime");
            }

            if (MMKV.defaultMMKV().getInt("MMKV_KEY_LAUNCH_TIME_COUNT", 0) == ConfigManager.INSTANCE.getInt("rate_prompt_times_2", 0)
                    && !MMKV.defaultMMKV().getBoolean("MMKV_KEY_HAS_SHOW_SECOND_EVALUATE_DIALOG", false)) {
                MMKV.defaultMMKV().putBoolean("MMKV_KEY_NEED_SHOW_EVALUATE_DIALOG", true);
                MMKV.defaultMMKV().putBoolean("MMKV_KEY_HAS_SHOW_SECOND_EVALUATE_DIALOG", true);
                MobclickAgent.onEvent(this, "RateAlert", "SecondTime");
            }
        }

        WPApplication.Companion.setLaunchFlag(false);
    }

    public static final void navigateFrom(SplashActivity activity) {
        activity.goToNextScreen();
    }

    /**
     * A missing id caches null, so the next call for that id runs findViewById again.
     */
    public View getView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(resId);
        if (view == null) {
            view = this.findViewById(resId);
            this.viewCache.put(resId, view);
        }

        return view;
    }



    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }



    @Override
    public void onBackPressed() {
        // Back only navigates once the fallback message has been consumed or removed and no ad
        // load is in progress. Otherwise the press is ignored, because onBackPressed never calls
        // super.
        if (!this.handler.hasMessages(1000) && !this.adLoading) {
            this.goToNextScreen();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        this.inBackground = false;
        // When returning from the background, the pending fallback is removed so that navigation
        // happens once, immediately.
        if (this.wasStopped) {
            this.handler.removeCallbacksAndMessages((Object)null);
            this.goToNextScreen();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Both flags are set here, but only onStart clears inBackground, so wasStopped stays true
        // for the rest of the activity's life.
        this.wasStopped = true;
        this.inBackground = true;
    }
}
