package com.priroto.walkerpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alert2.CoinSuccessDialog;
import app.alert2.CoinsLimitDialog;
import app.common.UserSession;
import app.common.ui.SimpleDialog;
import app.config.ConfigManager;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.modules.login.LoginPathChooseActivity;
import com.priroto.walkerpal.modules.music.CardCollectActivity;
import com.priroto.walkerpal.modules.music.LevelGameActivity;
import com.priroto.walkerpal.modules.music.ThirtySecondsGameActivity;
import com.priroto.walkerpal.modules.music.alert.MusicThemeAlert;
import com.priroto.walkerpal.modules.withdraw.WithdrawActivity;
import com.tencent.mmkv.MMKV;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

/** The music home tab: coins, plays left and music, its entries, the coin bubbles and the theme chooser. */
@RunWith(RobolectricTestRunner.class)
public class MusicHomeTest {
    private static long phone = 13613130000L;

    private MainActivity main;

    @BeforeClass
    public static void server() {
        Screens.server();
    }

    @Before
    @After
    public void loggedOut() {
        UserSession.token = null;
        UserSession.userInfo = null;
        MainActivity.mediaPlayer.reset();
    }

    private void until(BooleanSupplier done) {
        Screens.until(done, 100, 100);
    }

    private void home() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> main.findViewById(R.id.timelimitLeftTv) != null);
        // the permission prompt is no screen of the app
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Class<?> opened(int id) {
        main.findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private <T extends Dialog> T shown(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return type.isInstance(dialog) && dialog.isShowing() ? type.cast(dialog) : null;
    }

    /** Logs a new user in, opens the tab and waits for the server's four bubbles. */
    private TextView loggedInHomeWithBubble() throws Exception {
        UserSession.token = Screens.serverLogin(String.valueOf(++phone));
        UserSession.coins = -1;
        home();
        // the new user's balance has come, so no late answer overwrites a claim
        until(() -> text(R.id.currentCoinsTextView).equals("0"));
        TextView bubble = main.findViewById(R.id.coinLeftTop);
        until(() -> bubble.getVisibility() == View.VISIBLE && bubble.getTag() != null);
        return bubble;
    }

    @Test
    public void loggedInTabShowsCoinsLevelPlaysLeftAndMusicAndEachEntryOpensItsScreen() throws Exception {
        MMKV.defaultMMKV().putLong("MMKV_TIMELIMIT_LAST_PLAY_TIME", System.currentTimeMillis());
        MMKV.defaultMMKV().putInt("MMKV_TIMELIMIT_PLAY_COUNT", 3);
        MMKV.defaultMMKV().putLong("MMKV_CARDCOLLECT_LAST_PLAY_TIME", System.currentTimeMillis());
        MMKV.defaultMMKV().putInt("MMKV_CARDCOLLECT_PLAY_COUNT", 4);
        loggedInHomeWithBubble();
        assertEquals("7", text(R.id.timelimitLeftTv));
        assertEquals("6", text(R.id.cardLeftTv));
        assertEquals("1", text(R.id.currentLevelTv));
        // the first level's song loops on the shared player
        until(() -> MainActivity.mediaPlayer.isPlaying());
        boolean song = false;
        for (int i = 1; i <= 8; i++) {
            song |= DataSource.toDataSource(Screens.server() + "music/" + i + ".wav").equals(shadowOf(MainActivity.mediaPlayer).getDataSource());
        }
        assertTrue(song);

        assertEquals(WithdrawActivity.class, opened(R.id.withdrawTextView));
        assertEquals(WithdrawActivity.class, opened(R.id.currentCoinsLayout));
        assertEquals(LevelGameActivity.class, opened(R.id.enterLevelGame));
        assertEquals(CardCollectActivity.class, opened(R.id.cardCollectLayout));
        assertEquals(ThirtySecondsGameActivity.class, opened(R.id.thirtySecondLayout));
        assertEquals(4, MMKV.defaultMMKV().getInt("MMKV_TIMELIMIT_PLAY_COUNT", 0));
        MMKV.defaultMMKV().putInt("MMKV_TIMELIMIT_PLAY_COUNT", 10);
        assertEquals(null, opened(R.id.thirtySecondLayout));

        // the theme chooser lists the config's themes by title, the chosen one marked; a tap moves the mark and closes it
        main.findViewById(R.id.chooseTheme).performClick();
        MusicThemeAlert themes = shown(MusicThemeAlert.class);
        RecyclerView grid = themes.findViewById(R.id.themeGrid);
        until(() -> grid.getChildCount() == 4);
        assertEquals("经典老歌", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals("流行金曲", ((TextView) grid.getChildAt(1)).getText().toString());
        assertTrue(grid.getChildAt(0).isSelected());
        grid.getChildAt(1).performClick();
        assertTrue(!themes.isShowing());
        main.findViewById(R.id.chooseTheme).performClick();
        RecyclerView again = shown(MusicThemeAlert.class).findViewById(R.id.themeGrid);
        until(() -> again.getChildCount() == 4);
        assertTrue(again.getChildAt(1).isSelected());
        assertTrue(!again.getChildAt(0).isSelected());
    }

    @Test
    public void loggedOutTabPlaysTheDefaultSongAndItsGamesAskForLogin() throws Exception {
        Screens.configDownloaded();
        home();
        until(() -> MainActivity.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource("https://media.example/music/default.mp3"),
                shadowOf(MainActivity.mediaPlayer).getDataSource());
        assertEquals("12", text(R.id.coinLeftTop));

        assertEquals(LoginPathChooseActivity.class, opened(R.id.thirtySecondLayout));
        assertEquals(LoginPathChooseActivity.class, opened(R.id.enterLevelGame));
        ConfigManager.configJson.put("login_prompt_enable", 1);
        assertEquals(null, opened(R.id.cardCollectLayout));
        shown(SimpleDialog.class).findViewById(R.id.confirmButton).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginPathChooseActivity.class, classOf(login));
        assertTrue(login.getBooleanExtra("notSplashLogin", false));
    }

    @Test
    public void bubbleClaimAddsItsCoinsAndItsDoubleAfterTheVideo() throws Exception {
        TextView bubble = loggedInHomeWithBubble();
        int coins = Integer.parseInt(bubble.getText().toString());
        bubble.performClick();
        until(() -> shown(CoinSuccessDialog.class) != null);
        CoinSuccessDialog claimed = shown(CoinSuccessDialog.class);
        assertEquals(coins + "金币", ((TextView) claimed.findViewById(R.id.getMoney)).getText().toString());
        assertEquals(String.valueOf(coins), text(R.id.currentCoinsTextView));
        assertEquals(View.GONE, bubble.getVisibility());
        assertEquals(coins, MMKV.defaultMMKV().getInt("MMKV_TODAY_GOT_RANDOM_COINS", 0));

        claimed.findViewById(R.id.doubleCoinButton).performClick();
        until(() -> shown(CoinSuccessDialog.class) != null && shown(CoinSuccessDialog.class) != claimed);
        CoinSuccessDialog doubled = shown(CoinSuccessDialog.class);
        assertEquals(coins + "金币", ((TextView) doubled.findViewById(R.id.getMoney)).getText().toString());
        assertEquals(View.GONE, doubled.findViewById(R.id.doubleCoinButton).getVisibility());
        assertEquals(String.valueOf(2 * coins), text(R.id.currentCoinsTextView));
    }

    @Test
    public void bubblePastTheDailyCapAsksForAVideoThenClaimsAndStartsTheCountAgain() throws Exception {
        // the framework's day (DateUtils.isToday) is the device's, which Robolectric keeps apart
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        MMKV.defaultMMKV().putInt("MMKV_TODAY_GOT_RANDOM_COINS", 195);
        MMKV.defaultMMKV().putLong("MMKV_LAST_GOT_RANDOM_COINS_TIME", System.currentTimeMillis());
        TextView bubble = loggedInHomeWithBubble();
        int coins = Integer.parseInt(bubble.getText().toString());
        bubble.performClick();
        CoinsLimitDialog cap = shown(CoinsLimitDialog.class);
        assertEquals(View.VISIBLE, bubble.getVisibility());

        cap.findViewById(R.id.ensureBtn).performClick();
        until(() -> shown(CoinSuccessDialog.class) != null);
        assertNotSame(cap, ShadowDialog.getLatestDialog());
        assertEquals(String.valueOf(coins), text(R.id.currentCoinsTextView));
        assertEquals(coins, MMKV.defaultMMKV().getInt("MMKV_TODAY_GOT_RANDOM_COINS", 0));
        assertTrue(DateUtils.isToday(MMKV.defaultMMKV().getLong("MMKV_LAST_GOT_RANDOM_COINS_TIME", 0)));
    }
}
