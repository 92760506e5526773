package com.priroto.walkerpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.UserSession;
import app.common.ui.SimpleDialog;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.modules.login.LoginPathChooseActivity;
import com.priroto.walkerpal.modules.luckydraw.LuckyDrawActivity;
import com.priroto.walkerpal.modules.luckydraw.RulesActivity;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/** The daily cash draw: details, join, ticket cards and the past result, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawTest {
    private final List<ActivityController<LuckyDrawActivity>> pages = new ArrayList<>();

    @BeforeClass
    public static void server() {
        Screens.server();
    }

    @Before
    public void loggedOutAt13() {
        UserSession.token = null;
        UserSession.userInfo = null;
        at(LocalDate.now());
    }

    /** Each page is stopped at the end, which stops its countdown, rolling text and pulse. */
    @After
    public void closePagesAndRealClock() {
        closePages();
        Server.clock = Clock.systemDefaultZone();
    }

    private void closePages() {
        for (ActivityController<LuckyDrawActivity> page : pages) {
            page.pause().stop().destroy();
        }
        pages.clear();
    }

    /** 13:00 on the day: the second ticket card (12:00-16:00) can be claimed, the draw is at 21:00. */
    private static void at(LocalDate day) {
        ZoneId zone = ZoneId.systemDefault();
        Server.clock = Clock.fixed(day.atTime(13, 0).atZone(zone).toInstant(), zone);
    }

    private Activity open() {
        ActivityController<LuckyDrawActivity> controller = Robolectric.buildActivity(LuckyDrawActivity.class).setup();
        pages.add(controller);
        Activity page = controller.get();
        until(page, () -> text(page, R.id.textViewUnderway).length() > 0 && cards(page).getChildCount() == 4);
        return page;
    }

    private static void until(Activity page, BooleanSupplier done) {
        Screens.until(done, 200, 100);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static RecyclerView cards(Activity page) {
        return page.findViewById(R.id.recyclerViewCard);
    }

    private static TextView cardButton(Activity page, int card) {
        return cards(page).getChildAt(card).findViewById(R.id.textViewButton);
    }

    /** Watches the reward video that the tap brings up (its reward comes as it shows), then closes it. */
    private static void watchVideo(Activity page) {
        Screens.follow(page, 200);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!(dialog instanceof SimpleDialog)) {
                dialog.dismiss();
            }
        }
        Screens.follow(page, 200);
    }

    private static String dialogText() {
        return ((SimpleDialog) ShadowDialog.getLatestDialog()).titleText;
    }

    private Activity join(String phone) throws Exception {
        UserSession.token = Screens.serverLogin(phone);
        Activity page = open();
        page.findViewById(R.id.joinButton).performClick();
        watchVideo(page);
        assertEquals("恭喜，报名成功。\n还可以通过收集奖券提高中奖率哦~", dialogText());
        until(page, () -> text(page, R.id.joinButton).equals("报名成功，等待开奖"));
        return page;
    }

    @Test
    public void detailsFromServerAndLoggedOutJoinAsksForLogin() throws Exception {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        at(tomorrow);
        Activity page = open();
        assertEquals("百元大奖赛", text(page, R.id.toolbarTitle));
        assertTrue(text(page, R.id.textViewUnderway).matches("第\\d+期现金大奖赛进行中"));
        assertEquals("1000000", text(page, R.id.textViewCoinCount));
        assertEquals("数量：1份", text(page, R.id.textViewContent_1));
        assertEquals("开奖时间：" + tomorrow + " 21:00:00", text(page, R.id.textViewContent_2));
        assertTrue(text(page, R.id.textViewContent_3).matches("倒计时：\\d\\d:\\d\\d:\\d\\d:\\d{3}"));
        assertEquals("免费参加", text(page, R.id.joinButton));
        assertEquals("已失效", cardButton(page, 0).getText().toString());
        assertEquals("立即领取", cardButton(page, 1).getText().toString());
        assertEquals("未开启", cardButton(page, 2).getText().toString());
        assertEquals("", text(page, R.id.textViewMyName));

        page.findViewById(R.id.joinButton).performClick();
        Intent login = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(LoginPathChooseActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("notSplashLogin", false));

        page.findViewById(R.id.rulesButton).performClick();
        assertEquals(RulesActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Scrolling past the cards brings the express ad into its slot.
        ((NestedScrollView) page.findViewById(R.id.scrollView)).scrollTo(0, 2000);
        until(page, () -> ((ViewGroup) page.findViewById(R.id.adContainer)).getChildCount() > 0);
    }

    @Test
    public void joinAfterVideoFlipsButtonAndListsUser() throws Exception {
        Activity page = join("13300140001");
        assertFalse(page.findViewById(R.id.joinButton).isClickable());
        assertEquals("1张奖券", text(page, R.id.textViewUserCardCount));
        assertEquals("用户0001", text(page, R.id.textViewMyName).substring(0, 6));
        assertTrue(page.findViewById(R.id.viewGroupLuckyDrawContent).getVisibility() == View.VISIBLE);
    }

    @Test
    public void claimedCardAddsTicket() throws Exception {
        Activity page = join("13300140002");
        cardButton(page, 1).performClick();
        watchVideo(page);
        assertEquals("恭喜，获得1张奖券，中奖率大大提高", dialogText());
        until(page, () -> cardButton(page, 1).getText().toString().equals("已领取"));
        assertEquals("2张奖券", text(page, R.id.textViewUserCardCount));
        assertFalse(cardButton(page, 1).isClickable());
    }

    @Test
    public void pastResultTellsNotJoinedLostAndWon() throws Exception {
        LocalDate day = LocalDate.now().plusDays(10);
        at(day);
        join("13300140003");
        join("13300140004");
        closePages();
        at(day.plusDays(1));
        Set<String> results = new HashSet<>();
        for (String phone : new String[] {"13300140003", "13300140004", "13300140005"}) {
            UserSession.token = Screens.serverLogin(phone);
            Activity page = open();
            Dialog joined = ShadowDialog.getLatestDialog();
            page.findViewById(R.id.pastResultButton).performClick();
            until(page, () -> ShadowDialog.getLatestDialog() != joined);
            results.add(dialogText());
            closePages();
        }
        // Of the two who joined, one won the draw and the other did not; the third never joined.
        assertEquals(Set.of("恭喜您中奖了，1000000金币已经发放到您的账户。", "很遗憾，上期未中奖，好运可能就在本期呢~~~", "上期未参加"), results);
    }
}
