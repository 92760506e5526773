package com.priroto.walkerpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alert2.CheckInDialog;
import app.alert2.CoinSuccessDialog;
import app.alert2.RedPacketDialog;
import app.alert2.RedPacketGotDialog;
import app.alert2.WxShareDialog;
import app.common.UserSession;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.modules.login.LoginPathChooseActivity;
import com.priroto.walkerpal.modules.luckydraw.LuckyDrawActivity;
import com.priroto.walkerpal.modules.me.InviteCodeActivity;
import com.priroto.walkerpal.modules.talvavex.TalvaVexActivity;
import com.priroto.walkerpal.modules.tigermachine.TigerMachineActivity;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** The tasks tab: coins, sign-in and tasks from the server stand-in, the sign-in and its double, the newcomer's red packet, a claim and its double, each row's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class HomeTabTest {
    private MainActivity main;

    @BeforeClass
    public static void server() {
        Screens.server();
    }

    @Before
    public void loggedOut() {
        // the task buttons pulse only as the test moves the clock on
        ShadowChoreographer.setPaused(true);
        UserSession.token = null;
        UserSession.userInfo = null;
    }

    @After
    public void realClock() {
        Server.clock = Clock.systemDefaultZone();
        UserSession.token = null;
    }

    private static void until(BooleanSupplier done) {
        Screens.until(done, 100, 100);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private RecyclerView tasks() {
        return main.findViewById(R.id.taskRecyclerView);
    }

    private View cell(int position) {
        return ((RecyclerView) main.findViewById(R.id.activityRecyclerView)).getChildAt(position);
    }

    private String cellTitle(int position) {
        return ((TextView) cell(position).findViewById(R.id.activityTitle)).getText().toString();
    }

    private View row(String title) {
        for (int i = 0; i < tasks().getChildCount(); i++) {
            View row = tasks().getChildAt(i);
            if (((TextView) row.findViewById(R.id.taskTitle)).getText().toString().equals(title)) {
                return row;
            }
        }
        return null;
    }

    private String button(String title) {
        View row = row(title);
        return row == null ? "" : ((TextView) row.findViewById(R.id.button)).getText().toString();
    }

    /** A finger on a row's button: down and up at its centre, through the window as a touch arrives. */
    private static void tap(View button) {
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        button.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        button.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // the click runs after the frame that draws the pressed row
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private int coins() {
        return Integer.parseInt(text(R.id.myCoins));
    }

    private void homeTab(String phone) throws Exception {
        if (phone != null) {
            UserSession.token = Screens.serverLogin(phone);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rlTabTwo).performClick();
        until(() -> main.findViewById(R.id.activityRecyclerView) != null && cell(0) != null && !text(R.id.myCoins).isEmpty() && (phone == null || tasks().getChildCount() > 10));
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        Dialog latest = ShadowDialog.getLatestDialog();
        return type.isInstance(latest) && latest.isShowing() ? type.cast(latest) : null;
    }

    /** Watches the reward video that the tap brings up (rewarded as it shows), then closes it. */
    private static void watchVideo() {
        Screens.follow(null, 300);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // the ad stand-in's full-screen placeholder is a plain dialog
            if (dialog.getClass() == Dialog.class) {
                dialog.dismiss();
            }
        }
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void signInThenItsDoubleThroughTheVideo() throws Exception {
        homeTab("13618180001");
        assertEquals("已连续签到0天", text(R.id.continueSignDays));
        assertEquals("明日签到可得30金币", text(R.id.tomorrowSignCoins));
        assertEquals("立即签到", cellTitle(0));
        int before = coins();

        cell(0).performClick();
        until(() -> text(R.id.continueSignDays).equals("已连续签到1天") && cellTitle(0).equals("签到翻倍"));
        assertEquals("明日签到可得30金币", text(R.id.tomorrowSignCoins));
        assertEquals(before + 20, coins());
        // the dialog follows after checkin_delay_seconds
        until(() -> shown(CheckInDialog.class) != null);
        CheckInDialog checkIn = shown(CheckInDialog.class);
        assertEquals("已签到1天，获得20金币", ((TextView) checkIn.findViewById(R.id.getMoney)).getText().toString());

        checkIn.findViewById(R.id.doubleCoinButton).performClick();
        watchVideo();
        until(() -> shown(CoinSuccessDialog.class) != null);
        CoinSuccessDialog doubled = shown(CoinSuccessDialog.class);
        assertEquals("20金币", ((TextView) doubled.findViewById(R.id.getMoney)).getText().toString());
        assertEquals(View.GONE, doubled.findViewById(R.id.doubleCoinButton).getVisibility());
        until(() -> cellTitle(0).equals("已签到"));
        assertEquals(before + 40, coins());

        // signed and doubled: the cell only tells so
        cell(0).performClick();
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newcomerRedPacketOpensToItsCoins() throws Exception {
        homeTab("13618180004");
        assertEquals("立即领取", button("新人红包"));
        int before = coins();

        // closed, the packet pays nothing and stays to claim
        tap(row("新人红包").findViewById(R.id.button));
        RedPacketDialog packet = shown(RedPacketDialog.class);
        packet.findViewById(R.id.redDialogClose).performClick();
        assertFalse(packet.isShowing());
        Screens.follow(null, 500);
        assertEquals("立即领取", button("新人红包"));
        assertEquals(before, coins());

        tap(row("新人红包").findViewById(R.id.button));
        shown(RedPacketDialog.class).findViewById(R.id.confirmButton).performClick();
        until(() -> shown(RedPacketGotDialog.class) != null);
        assertEquals("1000金币", ((TextView) shown(RedPacketGotDialog.class).findViewById(R.id.getMoney)).getText().toString());
        until(() -> button("新人红包").equals("已完成"));
        assertEquals(before + 1000, coins());
    }

    @Test
    public void claimedTaskAndItsDouble() throws Exception {
        homeTab("13618180002");
        // sharing the invite text makes the share task claimable
        row("分享给好友").performClick();
        shown(WxShareDialog.class).findViewById(R.id.pasteButton).performClick();
        until(() -> button("分享给好友").equals("立即领取"));
        int before = coins();

        tap(row("分享给好友").findViewById(R.id.button));
        until(() -> shown(CoinSuccessDialog.class) != null);
        CoinSuccessDialog got = shown(CoinSuccessDialog.class);
        assertEquals("100金币", ((TextView) got.findViewById(R.id.getMoney)).getText().toString());
        until(() -> button("分享给好友").equals("已完成"));
        assertEquals(before + 100, coins());

        got.findViewById(R.id.doubleCoinButton).performClick();
        watchVideo();
        until(() -> shown(CoinSuccessDialog.class) != null && shown(CoinSuccessDialog.class) != got);
        assertEquals(View.GONE, shown(CoinSuccessDialog.class).findViewById(R.id.doubleCoinButton).getVisibility());
        until(() -> coins() == before + 200);
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        // 21:00, the evening check-in's hour
        ZoneId zone = ZoneId.systemDefault();
        Server.clock = Clock.fixed(LocalDate.now().atTime(21, 0).atZone(zone).toInstant(), zone);
        homeTab("13618180003");
        TextView join = row("幸运抽奖").findViewById(R.id.bigButton);
        assertEquals("去参加", join.getText().toString());
        tap(join);
        assertEquals(LuckyDrawActivity.class.getName(), started().getComponent().getClassName());
        row("幸运老虎机").performClick();
        assertEquals(TigerMachineActivity.class.getName(), started().getComponent().getClassName());
        row("填写邀请码").performClick();
        assertEquals(InviteCodeActivity.class.getName(), started().getComponent().getClassName());
        row("绑定微信").performClick();
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        cell(1).performClick();
        Intent checkIn = started();
        assertEquals(TalvaVexActivity.class.getName(), checkIn.getComponent().getClassName());
        assertEquals(1002, checkIn.getIntExtra("FLAG_MORNING_EVENING_FROM", 0));
    }

    @Test
    public void loggedOutSignInAsksForLogin() throws Exception {
        homeTab(null);
        assertEquals(0, tasks().getChildCount());
        cell(0).performClick();
        Intent login = started();
        assertEquals(LoginPathChooseActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("notSplashLogin", false));
    }
}
