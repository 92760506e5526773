package app.dialog.tiger;

import static app.alert.AlertDialogsTest.assertAdShown;
import static app.alert.AlertDialogsTest.click;
import static app.alert.AlertDialogsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.common.UserSession;
import app.getcoin.dialog.GetCoinAlert;

import com.priroto.walkerpal.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The slot machine and check-in coin dialogs: a locked close button, an ad and the prize. */
@RunWith(RobolectricTestRunner.class)
public class TigerDialogsTest {
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    @Test
    public void slotPrizeClosesOnlyAfterTheCountdown() {
        UserSession.coins = 500;
        TigerDialog dialog = new TigerDialog(activity, 1, 100, 1);
        dialog.setSkipCallback(() -> heard("skip"));
        dialog.setCloseCallback(() -> heard("double"));
        dialog.show();
        assertEquals("恭喜获得一等奖", text(dialog, R.id.getCoinDesc));
        assertEquals("100金币", text(dialog, R.id.getCoinCount));
        assertAdShown(dialog);
        assertNotNull(dialog.getAdHelper());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.divisionLine).getVisibility());
        assertCloseUnlocksAfterCountdown(dialog);

        click(dialog, R.id.closeButton);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("skip"), heard);
    }

    @Test
    public void slotCoinsAndChancesKeepTheirAds() {
        TigerCoinDialog coins = new TigerCoinDialog(activity, 30);
        coins.show();
        assertEquals("30金币", text(coins, R.id.getCoinCount));
        assertAdShown(coins);
        assertNotNull(coins.adLoader);
        assertCloseUnlocksAfterCountdown(coins);
        click(coins, R.id.closeButton);
        assertFalse(coins.isShowing());

        TigerChanceDialog chances = new TigerChanceDialog(activity, 5);
        chances.show();
        assertEquals("5次抽奖机会", text(chances, R.id.getChanceCount));
        assertAdShown(chances);
        assertNotNull(chances.adLoader);
    }

    @Test
    public void morningCheckInCoins() {
        GetCoinAlert alert = new GetCoinAlert(activity, 66, 1);
        alert.show();
        assertEquals("66金币", text(alert, R.id.getCoinCount));
        assertAdShown(alert);
        assertNotNull(alert.rewardAd);
        assertCloseUnlocksAfterCountdown(alert);
        click(alert, R.id.closeButton);
        assertFalse(alert.isShowing());
    }

    private static void assertCloseUnlocksAfterCountdown(Dialog dialog) {
        View close = dialog.findViewById(R.id.closeButton);
        assertFalse(close.isClickable());
        assertTrue(text(dialog, R.id.closeButton).matches("[123]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(close.isClickable());
        assertEquals("", text(dialog, R.id.closeButton));
    }

    private Unit heard(String what) {
        heard.add(what);
        return Unit.INSTANCE;
    }
}
