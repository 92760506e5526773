package com.priroto.walkerpal.modules.tigermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.common.UserSession;
import app.dialog.tiger.TigerChanceDialog;
import app.dialog.tiger.TigerCoinDialog;
import app.dialog.tiger.TigerDialog;
import app.network.api.DeviceMacProvider;
import app.network.api.TigerApi;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.Screens;
import com.priroto.walkerpal.common.view.VerticalScrollTextView;
import com.priroto.walkerpal.modules.tigermachine.wheel.SlotMachineView;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;

/** The slot machine page: spins that land on the server's draw, video chances, doubling, boxes. */
@RunWith(RobolectricTestRunner.class)
public class TigerMachineTest {
    private static int phones;
    private TigerMachineFragment fragment;
    private ActivityController<TigerMachineActivity> page;

    @Before
    public void login() throws Exception {
        UserSession.token = Screens.phoneLogin("1371500" + String.format("%04d", ++phones)).getString("token");
        MMKV.defaultMMKV().putString("MMKV_KEY_USER_LOGIN_TOKEN", UserSession.token);
    }

    @Test
    public void spinLandsOnTheServerDrawAndShowsTheResult() {
        open();
        haveDraws();
        TigerDialog dialog = spin();
        SlotMachineView machine = view(R.id.smView);
        int a = machine.firstStop, b = machine.secondStop, c = machine.thirdStop;
        assertEquals(a, machine.firstWheel.getCurrentItem());
        assertEquals(b, machine.secondWheel.getCurrentItem());
        assertEquals(c, machine.thirdWheel.getCurrentItem());
        // three equal symbols are the first prize, two equal the second, none the third
        int coins = a == b && b == c ? 888 : a == b || b == c || a == c ? 50 : 10;
        String prize = coins == 888 ? "一等奖" : coins == 50 ? "二等奖" : "三等奖";
        assertEquals("恭喜获得" + prize, text(dialog, R.id.getCoinDesc));
        assertEquals(coins + "金币", text(dialog, R.id.getCoinCount));
        assertTrue(view(R.id.drawBtn).isEnabled());
        assertFalse(machine.running);
    }

    @Test
    public void aSecondSpinRunsAfterTheFirstStops() {
        open();
        haveDraws();
        int left = drawsLeft();
        TigerDialog first = spin();
        first.dismiss();
        run(() -> drawsLeft() == left - 1);

        SlotMachineView machine = view(R.id.smView);
        TigerDialog second = spin();
        assertNotSame(first, second);
        assertEquals(machine.firstStop, machine.firstWheel.getCurrentItem());
        assertEquals(machine.thirdStop, machine.thirdWheel.getCurrentItem());
        run(() -> drawsLeft() == left - 2);
    }

    @Test
    public void noDrawsLeftOffersChancesThroughARewardVideo() throws Exception {
        TigerApi api = new TigerMachineFragment().getTigerApi();
        while (call(api.draw(UserSession.getAuthHeader(), DeviceMacProvider.getMacAddress())) != null) {
            // spends the free draws of this hour
        }
        open();
        assertEquals(0, drawsLeft());
        assertEquals(View.VISIBLE, view(R.id.drawCountLayout).getVisibility());
        assertEquals("看视频送", ((TextView) view(R.id.videoRewardText)).getText().toString());
        assertEquals("3次抽奖", ((TextView) view(R.id.drawCountTv)).getText().toString());

        view(R.id.drawBtn).performClick();
        run(() -> ShadowDialog.getLatestDialog() instanceof TigerChanceDialog && drawsLeft() == 3);
        assertEquals("3次抽奖机会", text(ShadowDialog.getLatestDialog(), R.id.getChanceCount));
    }

    @Test
    public void doublingTheWinPaysItAgainAfterTheVideo() {
        open();
        haveDraws();
        TigerDialog dialog = spin();
        int coins = Integer.parseInt(text(dialog, R.id.getCoinCount).replace("金币", ""));
        int balance = UserSession.coins;

        dialog.findViewById(R.id.doubleCoinButton).performClick();
        run(() -> ShadowDialog.getLatestDialog() instanceof TigerCoinDialog);
        Dialog paid = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        assertEquals(coins + "金币", text(paid, R.id.getCoinCount));
        assertEquals(balance + coins, UserSession.coins);
    }

    @Test
    public void aBoxOpensOnceEnoughDrawsAreMade() throws Exception {
        TigerApi api = new TigerMachineFragment().getTigerApi();
        String auth = UserSession.getAuthHeader(), mac = DeviceMacProvider.getMacAddress();
        int balance = 0;
        for (int made = 0; made < 5; ) {
            JSONObject drawn = call(api.draw(auth, mac));
            if (drawn != null) {
                made++;
                balance = drawn.getInt("coins");
            } else {
                call(api.video(auth, mac));
            }
        }
        open();
        assertEquals("+50金币", ((TextView) view(R.id.boxText1)).getText().toString());
        assertEquals("5次", ((TextView) view(R.id.boxDes1)).getText().toString());

        view(R.id.box1).performClick();
        run(() -> ShadowDialog.getLatestDialog() instanceof TigerCoinDialog);
        Dialog paid = ShadowDialog.getLatestDialog();
        assertEquals("50金币", text(paid, R.id.getCoinCount));
        assertEquals(balance + 50, UserSession.coins);

        paid.dismiss();
        // the page reloads and the box now stands opened
        run(() -> view(R.id.box1).performClick() && "宝箱已经开过啦~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTapAfterTheSessionEndedLeavesTheDrawButtonUsable() {
        open();
        haveDraws();
        UserSession.token = null;
        MMKV.defaultMMKV().putString("MMKV_KEY_USER_LOGIN_TOKEN", "");

        view(R.id.drawBtn).performClick();
        assertTrue(view(R.id.drawBtn).isEnabled());
    }

    @Test
    public void leavingThePageMidSpinShowsNoResult() {
        open();
        haveDraws();
        SlotMachineView machine = view(R.id.smView);
        view(R.id.drawBtn).performClick();
        run(() -> machine.running);

        page.pause().stop().destroy();
        run(() -> !machine.running);
        assertFalse(ShadowDialog.getLatestDialog() instanceof TigerDialog);
    }

    @Test
    public void theWinnersLineStopsThoughAnotherScrollerWasSetUpLater() {
        open();
        VerticalScrollTextView winners = view(R.id.textSwicher);
        winners.setTextList(Arrays.asList("甲 抽中了50金币", "乙 抽中了888金币", "丙 抽中了50金币"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        VerticalScrollTextView other = new VerticalScrollTextView(page.get());
        other.setAnimTime(300);
        other.setTextStillTime(3000);

        winners.stopScroll();
        String shown = ((TextView) winners.getCurrentView()).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(shown, ((TextView) winners.getCurrentView()).getText().toString());
    }

    /** The page as the app shows it, once its draw info has loaded. */
    private void open() {
        page = Robolectric.buildActivity(TigerMachineActivity.class).setup();
        TigerMachineActivity activity = page.get();
        fragment = (TigerMachineFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tigerMachineFragment);
        run(() -> ((TextView) view(R.id.textViewCountLeft)).getText().length() > 0);
    }

    /** The answer's data, or null when the server refused. */
    private static JSONObject call(Call<ResponseBody> call) throws Exception {
        JSONObject answer = new JSONObject(call.execute().body().string());
        return answer.getInt("code") == 0 ? answer.getJSONObject("data") : null;
    }

    /** Outside the hours with free draws, the video gives some. */
    private void haveDraws() {
        if (drawsLeft() == 0) {
            view(R.id.drawBtn).performClick();
            run(() -> drawsLeft() > 0);
        }
    }

    /** Taps draw and runs the reels until the result dialog shows. */
    private TigerDialog spin() {
        view(R.id.drawBtn).performClick();
        assertFalse(view(R.id.drawBtn).isEnabled());
        run(() -> ShadowDialog.getLatestDialog() instanceof TigerDialog && ShadowDialog.getLatestDialog().isShowing());
        return (TigerDialog) ShadowDialog.getLatestDialog();
    }

    private int drawsLeft() {
        return Integer.parseInt(((TextView) view(R.id.textViewCountLeft)).getText().toString().replaceAll("\\D", ""));
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) fragment.requireView().findViewById(id);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper in 10 ms steps of the clock. The reels' scroller re-posts itself at once
     * until its time is up, so the looper is never idle while they turn and each step runs a bounded
     * number of tasks; the server answers on its own threads meanwhile.
     */
    private static void run(BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int step = 0; step < 3000 && !done.getAsBoolean(); step++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            for (int task = 0; task < 100 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
