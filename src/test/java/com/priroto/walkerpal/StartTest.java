package com.priroto.walkerpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import app.cardtheme.CardTheme;
import app.common.UserSession;
import app.common.ui.EvaluateDialog;
import app.common.ui.SimpleDialog;
import app.config.ConfigManager;
import app.db.DaoMaster;
import app.login.callback.PolicyDialog;

import com.priroto.greendao.gen.CardThemeDao;
import com.priroto.songmoney.R;
import com.priroto.walkerpal.modules.login.LoginPathChooseActivity;
import com.priroto.walkerpal.modules.me.ServiceActivity;
import com.tencent.mmkv.MMKV;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cold starts from the launcher, the login check, and the privacy consent on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() {
        Screens.server();
    }

    @Before
    @After
    public void loggedOut() {
        UserSession.token = null;
        UserSession.userInfo = null;
    }

    @Test
    public void loggedOutColdStartReachesMainScreen() {
        Activity splash = Screens.launcher();
        assertTrue(splash instanceof SplashActivity);
        Activity shown = Screens.follow(splash, 5000);
        assertTrue(shown instanceof MainActivity);
        assertTrue(splash.isFinishing());
        assertFalse(UserSession.isLoggedIn());
        // the splash asked the tasks a new user sees and applied the card themes' coins
        CardTheme spirits = new DaoMaster(new DaoMaster.DevOpenHelper(shown, "card_theme_db").getWritableDatabase()).newSession()
                .cardThemeDao.queryBuilder().where(CardThemeDao.Properties.TaskId.eq(95)).unique();
        assertEquals(8000, spirits.coins);
    }

    @Test
    public void loggedInColdStartReachesMainScreenWithProfile() throws Exception {
        MMKV.defaultMMKV().putString("MMKV_KEY_USER_LOGIN_TOKEN", Screens.serverLogin("13900000001"));
        Activity shown = Screens.follow(Screens.launcher(), 5000);
        assertTrue(shown instanceof MainActivity);
        assertTrue(UserSession.isLoggedIn());
        assertEquals("用户0001", UserSession.userInfo.nickname);
    }

    @Test
    public void newUserGoesToLoginPathOnceWhenConfigAsks() throws Exception {
        Screens.configDownloaded();
        ConfigManager.configJson.put("login_before_home", 1);
        Activity shown = Screens.follow(Screens.launcher(), 5000);
        assertTrue(shown instanceof LoginPathChooseActivity);
        // the login path is offered once; leaving it opens the main screen
        shown.onBackPressed();
        assertTrue(Screens.follow(shown, 100) instanceof MainActivity);
        assertTrue(Screens.follow(Screens.launcher(), 5000) instanceof MainActivity);
    }

    @Test
    public void loginThatServerNoLongerKnowsIsLoggedOut() {
        MMKV.defaultMMKV().putString("MMKV_KEY_USER_LOGIN_TOKEN", "stale-token");
        Screens.follow(Screens.start(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 2000);
        assertFalse(UserSession.isLoggedIn());
        assertNull(UserSession.userInfo);
    }

    @Test
    public void mainScreenShowsArmedRatePromptOnceAndUpgradeBelowMinimumVersion() throws Exception {
        Screens.configDownloaded();
        ConfigManager.configJson.put("min_version_code", 2);
        MMKV.defaultMMKV().putBoolean("MMKV_HAS_AGREED_POLICY", true);
        MMKV.defaultMMKV().putBoolean("MMKV_KEY_NEED_SHOW_EVALUATE_DIALOG", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof SimpleDialog);
        assertTrue(ShadowDialog.getShownDialogs().get(1) instanceof EvaluateDialog);
        assertFalse(MMKV.defaultMMKV().getBoolean("MMKV_KEY_NEED_SHOW_EVALUATE_DIALOG", true));

        // 立即更新 downloads the file the shipped config names and hands it to the installer
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((SimpleDialog) ShadowDialog.getShownDialogs().get(0)).confirmButton.performClick();
        Screens.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 100, 100);
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
        assertEquals(22, new File(RuntimeEnvironment.getApplication().getCacheDir(), "Download/app-2.apk").length());
    }

    @Test
    public void policyDialogCancelKeepsItAndAcceptClosesItForGood() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PolicyDialog);
        dialog.findViewById(R.id.cancelButton).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("请您同意授权，否则无法使用王者猜歌功能", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.serviceTextView).performClick();
        assertEquals(ServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        dialog.findViewById(R.id.confirmButton).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(MMKV.defaultMMKV().getBoolean("MMKV_HAS_AGREED_POLICY", false));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }
}
