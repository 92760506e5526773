package com.priroto.walkerpal;

import app.ad.interstitial.AdLoadListener;
import app.ad.interstitial.AdShowListener;
import app.ad.interstitial.BaseAd;
import app.ad.interstitial.InterstitialAdManager;
import app.ads.AdLauncher;
import app.ads.splash.SplashAdManager;
import app.common.ClearTopIntent;
import app.common.MarketHelper;
import app.common.PermissionRequester;
import app.common.UserSession;
import app.common.ui.EvaluateDialog;
import app.common.ui.SimpleDialog;
import app.config.ConfigManager;
import app.config.DownloadButtonAction;
import app.login.callback.LoginSuccessEvent;
import app.login.callback.PolicyDialog;
import app.splash.BaseActivity;
import app.splash.MainSplashAdListener;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.priroto.songmoney.R;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：底部三个标签（猜歌、任务、我的）切换 ViewPager 中的页面
 */
public final class MainActivity extends BaseActivity {
    /**
     * The one player that every music screen shares, reached under all three names.
     */
    public static final MediaPlayer mediaPlayer = new MediaPlayer();
    public static final MediaPlayer player = mediaPlayer;
    public static final Companion Companion = new Companion();

    public final Handler handler = new Handler(Looper.getMainLooper());
    public HashMap<Integer, View> viewCache;
    public ViewPager viewPager;
    /**
     * Set when the user leaves the app from this screen, so the return shows the home splash ad.
     */
    public boolean leftApp;

    public static final class Companion {
        public final void start(Context context) {
            MainActivity.start(context);
        }

        public final MediaPlayer getPlayer() {
            return MainActivity.mediaPlayer;
        }
    }

    public static void start(Context context) {
        context.startActivity(new ClearTopIntent(context, MainActivity.class));
    }

    //邀请好友
    public static void showAdPageFor(MainActivity activity) {
        activity.startActivity(new Intent().setClassName(activity, "com.priroto.walkerpal.modules.me.InviteFriendActivity"));
    }

    /**
     * The three tabs in bar order: music home, tasks home, me.
     * Only the page on show is resumed, so a page's onResume/onPause follow the tab.
     */
    public static final class TabAdapter extends FragmentPagerAdapter {
        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new app.music.game.MusicGameFragment(); // 猜歌
                case 1:
                    return new app.home.fragment.HomeFragment(); // 任务
                default:
                    return new app.me.MeFragment(); // 我的
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        // Every page is made again on notifyDataSetChanged (onLoginSuccess), so a login shows the new user everywhere.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = (ViewPager) getViewCached(R.id.viewPager);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        int[] tabs = {R.id.rlTabOne, R.id.rlTabTwo, R.id.rlTabThree};
        for (int i = 0; i < tabs.length; i++) {
            int position = i;
            getViewCached(tabs[i]).setOnClickListener(v -> viewPager.setCurrentItem(position, false));
        }
        selectTab(0);
        EventBus.getDefault().register(this);
        AdLauncher.Companion.showMainAds(this);
        PermissionRequester.INSTANCE.requestPermissions(this);
        // An invalid login (signed in elsewhere, expired) is logged out.
        if (UserSession.isLoggedIn()) {
            new WPApplication.LoginStatusChecker((WPApplication) getApplication()).check();
        }

        if (!MMKV.defaultMMKV().getBoolean("MMKV_HAS_AGREED_POLICY", false)) {
            new PolicyDialog(this).show();
        }
        // Below the minimum version the app must be updated: the dialog stays until the download.
        if (ConfigManager.INSTANCE.getInt("min_version_code", 0) > versionCode()) {
            SimpleDialog upgradeDialog = new SimpleDialog(this, getString(R.string.upgrade_title), getString(R.string.upgrade_confirm), null);
            upgradeDialog.autoDismiss = false;
            upgradeDialog.confirmCallback = new DownloadButtonAction(upgradeDialog, this);
            upgradeDialog.show();
        }
        MobclickAgent.onEvent(this, "MainActivity", "PageViewed");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Armed at launch by the splash or after a withdrawal, and shown once.
        if (MMKV.defaultMMKV().getBoolean("MMKV_KEY_NEED_SHOW_EVALUATE_DIALOG", false)) {
            MMKV.defaultMMKV().putBoolean("MMKV_KEY_NEED_SHOW_EVALUATE_DIALOG", false);
            EvaluateDialog evaluateDialog = new EvaluateDialog(this, getString(R.string.evaluate_content),
                    getString(R.string.evaluate_cancel), getString(R.string.evaluate_ensure));
            evaluateDialog.ensureCallback = () -> {
                MarketHelper.getInstance(this).openMarket(this);
                return Unit.INSTANCE;
            };
            evaluateDialog.show();
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        leftApp = true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // 热启动开屏广告
        if (leftApp) {
            leftApp = false;
            FrameLayout container = (FrameLayout) getViewCached(R.id.splashAdContainer);
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            MMKV.defaultMMKV().putLong("MMKV_KEY_LAST_SPALSH_AD_START_TIME", System.currentTimeMillis());
            SplashAdManager.INSTANCE.loadAd("AD_PLACEMENT_SPLASH_HOME_PAGE_" + userTier(), new MainSplashAdListener(this), this);
        }
    }

    /**
     * Leaving the app shows the home-back interstitial first when one is ready, and closes the
     * page once the ad is gone.
     */
    @Override
    public void onBackPressed() {
        MobclickAgent.onEvent(this, "MainActivity", "BackPressed");
        String placement = "AD_PLACEMENT_HOME_BACK_" + userTier();
        if (ConfigManager.INSTANCE.getInt("homeback_ad_enable", 1) != 1 || !InterstitialAdManager.INSTANCE.hasAd(placement)) {
            super.onBackPressed();
            return;
        }
        InterstitialAdManager.INSTANCE.loadAd(placement, new AdLoadListener() {
            @Override
            public void onAdFailed(String adPlacement, String message) {
                finish();
            }

            @Override
            public void onAdLoaded(BaseAd ad) {
                ad.show(new AdShowListener() {
                    @Override
                    public void onAdShow() {
                        MobclickAgent.onEvent(MainActivity.this, "HomeBackAd", "AdViewed");
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdDismiss() {
                        finish();
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        finish();
                    }
                }, MainActivity.this);
            }
        }, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        // the old pages go, so that notifyDataSetChanged makes each one afresh for the new user
        FragmentTransaction pages = getSupportFragmentManager().beginTransaction();
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page.getId() == R.id.viewPager) pages.remove(page);
        }
        pages.commitNowAllowingStateLoss();
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    public View getViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void selectTab(int position) {
        int[] images = {R.id.tabImg1, R.id.tabImg2, R.id.tabImg3};
        int[] texts = {R.id.tabTv1, R.id.tabTv2, R.id.tabTv3};
        for (int i = 0; i < images.length; i++) {
            getViewCached(images[i]).setSelected(i == position);
            getViewCached(texts[i]).setSelected(i == position);
        }
    }

    // NEW, MIDDLE or OLD by the days since the first launch, as the splash picks its placement.
    public static String userTier() {
        long elapsed = System.currentTimeMillis() - MMKV.mmkvWithID("WalkerPalInterProcessKV", 2).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
        long day = 24 * 60 * 60 * 1000L;
        if (elapsed <= ConfigManager.INSTANCE.getInt("new_user_days_count", 7) * day) {
            return "NEW";
        }
        return elapsed <= ConfigManager.INSTANCE.getInt("middle_user_days_count", 14) * day ? "MIDDLE" : "OLD";
    }

    public int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
