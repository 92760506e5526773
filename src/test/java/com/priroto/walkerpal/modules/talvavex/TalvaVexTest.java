package com.priroto.walkerpal.modules.talvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.alert2.ShareDialog;
import app.alert2.ShareWxAlertDialog;
import app.common.UserInfo;
import app.common.UserSession;
import app.getcoin.dialog.GetCoinAlert;

import com.google.gson.Gson;
import com.priroto.walkerpal.R;
import com.priroto.walkerpal.Screens;
import com.priroto.walkerpal.modules.login.LoginPathChooseActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * Morning and evening check-in against the server stand-in, whose clock each test fixes: the page
 * of each mode, a check-in marked in the week calendar and shared as a poster to WeChat, a make-up
 * check-in after a reward video, and a box.
 */
@RunWith(RobolectricTestRunner.class)
public class TalvaVexTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private TalvaVexActivity activity;

    @Before
    public void login() throws Exception {
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url(Server.start() + "api/auth/weixin?app_id=7&device_id=d&code=mn" + System.nanoTime()).build()).execute().body().string();
        JSONObject data = new JSONObject(answer).getJSONObject("data");
        UserSession.token = data.getString("token");
        UserSession.userInfo = new Gson().fromJson(data.getJSONObject("user").toString(), UserInfo.class);
    }

    @After
    public void logout() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        Server.clock = Clock.systemDefaultZone();
        UserSession.token = null;
        UserSession.userInfo = null;
    }

    @Test
    public void eachModeShowsItsWindowCountsBoxesAndRules() {
        // Tomorrow morning, so the evening window is ahead of the device's clock as well.
        at(LocalDate.now().plusDays(1), 6);
        open(new Intent().putExtra("FLAG_MORNING_EVENING_FROM", 1001));
        assertEquals("早起打卡", text(R.id.toolbarTitle));
        assertEquals("早起的人，运气都不会太差", text(R.id.morningSlogan));
        assertEquals("早起打卡: 05:00-09:00", text(R.id.checkDesc));
        assertEquals("打卡", text(R.id.checkBtn));
        assertEquals("0天", text(R.id.thisMonthCheckCount));
        assertEquals("+100金币 3次 +300金币 5次 +500金币 7次", text(R.id.boxText1) + " " + text(R.id.boxDes1) + " "
                + text(R.id.boxText2) + " " + text(R.id.boxDes2) + " " + text(R.id.boxText3) + " " + text(R.id.boxDes3));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutWhenNotOpen).getVisibility());

        activity.findViewById(R.id.desc).performClick();
        Intent rules = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MnRulesActivity rulesPage = Robolectric.buildActivity(MnRulesActivity.class, rules).setup().get();
        String shown = ((TextView) rulesPage.findViewById(R.id.textView)).getText().toString();
        assertTrue(shown, shown.startsWith("1.每天05:00-09:00可进行早起打卡，每天20:00-23:00可进行早睡打卡。"));
        assertTrue(shown, shown.contains("达到3天、5天、7天可以领取宝箱金币"));

        // The tip opens the evening page, whose window opens at 20:00: the button counts down.
        activity.findViewById(R.id.topTip).performClick();
        assertTrue(activity.isFinishing());
        open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("早睡打卡", text(R.id.toolbarTitle));
        assertEquals("早睡打卡: 20:00-23:00", text(R.id.checkDesc));
        assertTrue(text(R.id.checkBtn), text(R.id.checkBtn).startsWith("距离早睡打卡: "));
        activity.findViewById(R.id.checkBtn).performClick();
        assertEquals("还没到打卡时间哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutThePageShowsTheModeAndCheckingInAsksForLogin() {
        UserSession.token = null;
        at(LocalDate.now(), 21);
        open(new Intent().putExtra("FLAG_MORNING_EVENING_FROM", 1002));
        assertEquals("早睡早起，身体好", text(R.id.morningSlogan));
        assertEquals("打卡", text(R.id.checkBtn));
        activity.findViewById(R.id.checkBtn).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginPathChooseActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("notSplashLogin", false));
    }

    @Test
    public void checkInMarksTodayAndSharesThePosterToWechat() throws Exception {
        installWechat();
        at(LocalDate.now(), 6);
        open(new Intent().putExtra("FLAG_MORNING_EVENING_FROM", 1001));
        String today = LocalDate.now().getDayOfMonth() + "/";
        assertTrue(cells().contains(today));

        activity.findViewById(R.id.checkBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareWxAlertDialog);
        Dialog record = ShadowDialog.getLatestDialog();
        assertEquals("1天", ((TextView) record.findViewById(R.id.thisMonthCheckCount)).getText().toString());
        waitFor(() -> cells().contains(today + "已打卡"));
        assertEquals("已打卡", text(R.id.checkBtn));

        record.findViewById(R.id.shareBtn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog);
        sheet.findViewById(R.id.shareWechat).performClick();
        assertTrue(activity.progressShowing);
        // The poster is drawn on its own thread after a three-second wait.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertFalse(activity.progressShowing);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(0, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        File poster = new File(sent.getStringExtra("_wximageobject_imagePath"));
        assertTrue(poster.getPath(), poster.getName().startsWith("wxshare_") && poster.length() > 0);
    }

    @Test
    public void missedCheckInIsMadeUpAfterARewardVideo() {
        at(LocalDate.now(), 10);
        open(new Intent().putExtra("FLAG_MORNING_EVENING_FROM", 1001));
        assertEquals("看视频补打卡", text(R.id.checkBtn));

        activity.findViewById(R.id.checkBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareWxAlertDialog);
        waitFor(() -> "已打卡".equals(text(R.id.checkBtn)));
    }

    @Test
    public void boxOpensOnceTheWeekHasEnoughCheckInsAndOnlyOnce() throws Exception {
        LocalDate monday = LocalDate.of(2024, 1, 1);
        for (int day = 0; day < 3; day++) {
            at(monday.plusDays(day), 6);
            checkInOnServer();
        }
        at(monday.plusDays(2), 10);
        open(new Intent().putExtra("FLAG_MORNING_EVENING_FROM", 1001));
        assertEquals("已打卡", text(R.id.checkBtn));

        activity.findViewById(R.id.box1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GetCoinAlert);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("100金币", ((TextView) reward.findViewById(R.id.getCoinCount)).getText().toString());
        View box = activity.findViewById(R.id.box1);
        assertFalse(box.hasOnClickListeners());
        reward.dismiss();
        // Dismissing reloads the page; the box is then open and says so without asking again.
        waitFor(box::hasOnClickListeners);
        box.performClick();
        assertEquals("宝箱已经开过啦~", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.box2).hasOnClickListeners());
    }

    private static void at(LocalDate day, int hour) {
        Server.clock = Clock.fixed(day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
    }

    private static void checkInOnServer() throws Exception {
        FormBody form = new FormBody.Builder().add("type", "1").add("device_id", "d").build();
        new OkHttpClient().newCall(new Request.Builder().url(Server.start() + "api/talvavex/check?app_id=7")
                .header("Authorization", UserSession.token).post(form).build()).execute().close();
    }

    /** WeChat as the SDK recognises it: its package, signed with the certificate the SDK checks. */
    private static void installWechat() throws Exception {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    private void open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), TalvaVexActivity.class);
        ActivityController<TalvaVexActivity> controller = Robolectric.buildActivity(TalvaVexActivity.class, intent).setup();
        opened.add(controller);
        activity = controller.get();
        waitFor(() -> text(R.id.checkDesc).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The week calendar's day cells, each as "day/mark". */
    private List<String> cells() {
        List<String> cells = new ArrayList<>();
        collect(activity.findViewById(R.id.weekCalendar), cells);
        return cells;
    }

    private static void collect(View view, List<String> cells) {
        if (view.getId() == R.id.daytext) {
            TextView mark = ((ViewGroup) view.getParent()).findViewById(R.id.day_desc);
            cells.add(((TextView) view).getText() + "/" + mark.getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cells);
            }
        }
    }

    /** Runs the main looper, while the server and the poster's thread work, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        Screens.until(condition, 1000, 0);
    }
}
