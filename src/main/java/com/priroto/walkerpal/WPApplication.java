package com.priroto.walkerpal;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.ads.AdInitializer;
import app.cardtheme.CardThemeInitializer;
import app.common.UserInfo;
import app.common.UserSession;
import app.config.ConfigManager;
import app.config.MusicConfigManager;
import app.network.api.AccountApi;
import app.network.api.DeviceMacProvider;
import app.network.api.SignInterceptor;
import app.splash.LoginStatusCallback;
import app.util.StringUtils;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The application. Sets up storage, the remote and music configs, the stored user and the card
 * themes before the first screen starts. `Companion`, `companion` and `instance` are one object
 * that hands out the application context.
 */
public class WPApplication extends Application {
    public static Context context;

    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;
    public static final Companion instance = Companion;

    /**
     * True from process start until the splash screen has been left.
     */
    public static boolean launchFlag = true;

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // WxManager reads the context while its class loads, so it is set before anything else.
        context = this;
        MMKV.initialize(this);
        ConfigManager.INSTANCE.loadLocalConfig(this);
        // Ads are set up from the local config before any screen asks for one.
        AdInitializer.INSTANCE.initAds(this);
        ConfigManager.INSTANCE.refreshConfigIfStale(this);
        MusicConfigManager.INSTANCE.loadConfig(this);
        MusicConfigManager.INSTANCE.loadRewardAd(this);
        // The user stored by the last login or profile fetch, so requests are signed from the start.
        String userData = MMKV.defaultMMKV().decodeString("DATA_USERINFO_USER_DATA", null);
        if (userData != null && userData.length() > 0) {
            UserSession.userInfo = new Gson().fromJson(userData, UserInfo.class);
        }
        CardThemeInitializer.INSTANCE.seedCardThemes(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * Logs the user out: the token and the stored user are cleared.
     */
    public void onLoginInvalid() {
        UserSession.token = null;
        UserSession.userInfo = null;
        MMKV.defaultMMKV().putString("MMKV_KEY_USER_LOGIN_TOKEN", "");
        MMKV.defaultMMKV().putString("DATA_USERINFO_USER_DATA", "");
    }

    public static final class Companion {
        public Context getContext() {
            return context;
        }

        public Context getAppContext() {
            return context;
        }

        public Context getApplication() {
            return context;
        }

        public Context getInstance() {
            return context;
        }

        public Context init() {
            return context;
        }

        /**
         * The "song-agent" header: package, version code and Android version, in ASCII.
         */
        public String getSongAgent() {
            String agent = context.getPackageName();
            try {
                agent += "/" + context.getPackageManager().getPackageInfo(agent, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return agent + " (Android " + Build.VERSION.SDK_INT + ")";
        }

        /**
         * The time-limit plays left today.
         */
        public int getChanceCount() {
            return MusicConfigManager.getTimeLimitPlaysLeft();
        }

        public void setLaunchFlag(boolean launchFlag) {
            WPApplication.launchFlag = launchFlag;
        }
    }

    /**
     * Asks the server whether the stored login still holds; LoginStatusCallback calls
     * onLoginInvalid when it does not.
     */
    public static final class LoginStatusChecker {
        public final WPApplication application;

        public LoginStatusChecker(WPApplication application) {
            this.application = application;
        }

        public void check() {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.dns(StringUtils.addInterceptor(clientBuilder.interceptors(), SignInterceptor.INSTANCE));
            AccountApi api = StringUtils.createApi(clientBuilder, new Retrofit.Builder(), "https://api.service.example/",
                    "Retrofit.Builder().clien\u2026service.example/\").build()", AccountApi.class);
            api.checkLoginStatus(UserSession.getAuthHeader(), DeviceMacProvider.getMacAddress())
                    .enqueue(new LoginStatusCallback(this));
        }
    }
}
