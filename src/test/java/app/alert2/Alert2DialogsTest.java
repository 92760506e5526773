package app.alert2;

import static app.alert.AlertDialogsTest.assertAdShown;
import static app.alert.AlertDialogsTest.click;
import static app.alert.AlertDialogsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.common.UserSession;
import app.dialog.checkin.model.CheckInInfo;
import app.dialog.checkin.model.CheckState;

import com.priroto.walkerpal.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The coin, red packet and share dialogs: each opens, fills its ad slot and runs its buttons. */
@RunWith(RobolectricTestRunner.class)
public class Alert2DialogsTest {
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    @Test
    public void checkInDoublesTheDaysCoins() {
        UserSession.coins = 12345;
        UserSession.coinRate = 10000;
        CheckInDialog dialog = new CheckInDialog(activity, new CheckInInfo(3, CheckState.CHECKED, 30, 7, 1, 1), 3, 1);
        dialog.setCoinCallback((coins, source) -> heard(coins + " " + source));
        dialog.show();
        assertEquals("已签到3天，获得30金币", text(dialog, R.id.getMoney));
        assertEquals("12,345", text(dialog, R.id.coinCount));
        assertEquals("1.23元", text(dialog, R.id.currentMoneyTextView));
        assertAdShown(dialog);
        assertNotNull(dialog.getAdHelper());

        click(dialog, R.id.doubleCoinButton);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("30 CheckInAlert"), heard);
    }

    @Test
    public void randomCoinsDialogOffersTheDoubleAndKeepsItsAd() {
        CoinSuccessDialog dialog = new CoinSuccessDialog(activity, 20, 1, "AD_PLACEMENT_CHECK_IN_NEW");
        dialog.setOnConfirm(() -> heard("double"));
        dialog.show();
        assertEquals("20金币", text(dialog, R.id.getMoney));
        assertAdShown(dialog);
        assertNotNull(dialog.getAdHolder());
        click(dialog, R.id.doubleCoinButton);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("double"), heard);
    }

    @Test
    public void gameCoinsDialogReportsContinueAndDismissal() {
        GetCoinSuccessDialog dialog = new GetCoinSuccessDialog(activity, 40, 1, "AD_PLACEMENT_CHECK_IN_NEW");
        dialog.setOnContinueCallback(() -> heard("continue"));
        dialog.setOnDismissCallback(() -> heard("dismissed"));
        dialog.show();
        assertAdShown(dialog);
        assertNotNull(dialog.getAdHandle());
        click(dialog, R.id.doubleCoinButton);
        assertEquals(List.of("continue", "dismissed"), heard);
    }

    @Test
    public void coinsLimitAsksForAVideo() {
        CoinsLimitDialog dialog = new CoinsLimitDialog(activity, "AD_PLACEMENT_CHECK_IN_NEW");
        dialog.setOnConfirm(() -> heard("video"));
        dialog.show();
        assertEquals("当天领取随机金币超过200，需要看视频才能继续领取", text(dialog, R.id.noticeContent));
        assertAdShown(dialog);
        click(dialog, R.id.cancelBtn);
        assertFalse(dialog.isShowing());
        dialog.show();
        click(dialog, R.id.ensureBtn);
        assertEquals(List.of("video"), heard);
    }

    @Test
    public void redPacketOpensAndShowsWhatWasGot() {
        RedPacketDialog packet = new RedPacketDialog(activity);
        packet.openCallback = open -> heard("open " + open);
        packet.show();
        click(packet, R.id.confirmButton);
        assertFalse(packet.isShowing());

        RedPacketGotDialog got = new RedPacketGotDialog(activity, 88);
        got.show();
        assertEquals("88金币", text(got, R.id.getMoney));
        click(got, R.id.confirmButton);
        assertFalse(got.isShowing());
        assertEquals(List.of("open true"), heard);
    }

    @Test
    public void checkInShareChoosesWechatThroughTheShareSheet() {
        ShareWxAlertDialog dialog = new ShareWxAlertDialog(activity, 1001, 12, 40, 85);
        dialog.shareListener = type -> heard("share " + type);
        dialog.show();
        assertEquals("12天", text(dialog, R.id.thisMonthCheckCount));
        assertEquals("40天", text(dialog, R.id.totalDayTop));
        assertEquals("85%", text(dialog, R.id.exceedPercent));
        assertAdShown(dialog);
        assertNotNull(dialog.ad);

        click(dialog, R.id.shareBtn);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertSame(ShareDialog.class, sheet.getClass());
        click(sheet, R.id.shareWechat);
        assertFalse(sheet.isShowing());
        assertFalse(dialog.isShowing());
        assertEquals(List.of("share 1001"), heard);
    }

    @Test
    public void inviteShareCopiesTheTextForWechat() {
        WxShareDialog dialog = new WxShareDialog(activity, "邀请码 AB12");
        dialog.setOnConfirm(() -> heard("shared"));
        dialog.show();
        click(dialog, R.id.pasteButton);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 AB12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
        assertEquals(List.of("shared"), heard);
    }

    private Unit heard(String what) {
        heard.add(what);
        return Unit.INSTANCE;
    }
}
