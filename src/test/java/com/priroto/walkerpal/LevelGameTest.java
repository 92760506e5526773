package com.priroto.walkerpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alert.LevelPassDialog;
import app.alert.RedMoneyAlert;
import app.common.UserSession;
import app.model.Answer;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.modules.music.LevelGameActivity;
import com.tencent.mmkv.MMKV;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The level game: a level from its song to the next level, wrong answers, tips and the red packet. */
@RunWith(RobolectricTestRunner.class)
public class LevelGameTest {
    private static long phone = 13700000000L;

    private LevelGameActivity game;

    @Before
    public void loggedInWithSongs() throws Exception {
        String base = Screens.server();
        // the game's looping animations run only as the test moves the clock on
        ShadowChoreographer.setPaused(true);
        // Robolectric's player plays only data sources it knows: the songs the server hands out.
        for (int song = 1; song <= 8; song++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "music/" + song + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        }
        UserSession.token = Screens.serverLogin(String.valueOf(++phone));
    }

    @After
    public void stopSharedPlayer() {
        // the one player of the app outlives each test's application
        MainActivity.player.reset();
    }

    private void open(int level) {
        MMKV.defaultMMKV().putInt("MMKV_KEY_GAME_LEVEL", level);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LevelGameActivity.Companion.start(home);
        game = (LevelGameActivity) Screens.start(shadowOf(home).getNextStartedActivity());
        until(() -> options().getChildCount() == 3);
    }

    private void until(BooleanSupplier done) {
        Screens.until(done, 100, 100);
    }

    private LinearLayout options() {
        return game.findViewById(R.id.optionLayout);
    }

    /** The option row showing the right (or a wrong, not yet struck) answer. */
    private View option(boolean right) {
        for (int i = 0; i < options().getChildCount(); i++) {
            View row = options().getChildAt(i);
            String text = ((TextView) row.findViewById(R.id.answer)).getText().toString();
            for (Answer answer : game.songModel.answers) {
                if (answer.text.equals(text) && answer.correct == right && !answer.checked) {
                    return row;
                }
            }
        }
        return null;
    }

    private void touch(View row) {
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private String coins() {
        return ((TextView) game.findViewById(R.id.myCoinsTv)).getText().toString();
    }

    private boolean struck(View row) {
        return (((TextView) row.findViewById(R.id.answer)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    private <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    @Test
    public void levelPlaysItsSongAndRightAnswerLeadsToNextLevelWhileWrongCostsCoins() {
        open(1);
        assertEquals("第1关", ((TextView) game.findViewById(R.id.levelName)).getText().toString());
        assertTrue(MainActivity.player.isPlaying());
        assertEquals(DataSource.toDataSource(game.songModel.highMusic), shadowOf(MainActivity.player).getDataSource());
        String firstSong = game.songModel.highMusic;

        touch(option(true));
        until(() -> shown(LevelPassDialog.class) != null && coins().equals("50"));
        shown(LevelPassDialog.class).findViewById(R.id.nextLevelBtn).performClick();
        until(() -> !game.songModel.highMusic.equals(firstSong));
        assertEquals("第2关", ((TextView) game.findViewById(R.id.levelName)).getText().toString());
        assertEquals(2, MMKV.defaultMMKV().getInt("MMKV_KEY_GAME_LEVEL", 0));
        assertEquals(DataSource.toDataSource(game.songModel.highMusic), shadowOf(MainActivity.player).getDataSource());

        View wrong = option(false);
        touch(wrong);
        assertTrue(struck(wrong));
        until(() -> coins().equals("40"));
        assertEquals(40, UserSession.coins);
    }

    @Test
    public void paidTipCostsCoinsAndFreeTipComesWithRewardVideo() {
        open(1);
        String firstSong = game.songModel.highMusic;
        touch(option(true));
        until(() -> shown(LevelPassDialog.class) != null);
        shown(LevelPassDialog.class).findViewById(R.id.nextLevelBtn).performClick();
        until(() -> !game.songModel.highMusic.equals(firstSong) && option(false) != null
                && !struck(option(false)) && coins().equals("50"));

        game.findViewById(R.id.coinsCosrNotice).performClick();
        until(() -> coins().equals("40"));
        int struckCount = 0;
        for (int i = 0; i < 3; i++) {
            struckCount += struck(options().getChildAt(i)) ? 1 : 0;
        }
        assertEquals(1, struckCount);
        assertNotNull(option(false));

        // the free tip strikes the other wrong option once the video has rewarded
        game.findViewById(R.id.freeNotice).performClick();
        until(() -> option(false) == null);
        assertEquals("40", coins());
        game.findViewById(R.id.freeNotice).performClick();
        assertEquals("只剩一个选项啦", ShadowToast.getTextOfLatestToast());
        assertEquals(2, game.freeTipsUsed);
    }

    @Test
    public void everyFifthLevelOffersRedPacketThatPaysThroughRewardVideo() {
        // the start reads the red packet's coins from the task list
        Screens.launcher();
        until(() -> LevelGameActivity.Companion.getMaxLevel() == 300);
        open(5);
        touch(option(true));
        until(() -> shown(RedMoneyAlert.class) != null);
        RedMoneyAlert red = shown(RedMoneyAlert.class);
        assertEquals("300金币", ((TextView) red.findViewById(R.id.getRedMoneyTv)).getText().toString());

        red.findViewById(R.id.getRedParket).performClick();
        until(() -> shown(LevelPassDialog.class) != null && coins().equals("300"));
        assertFalse(red.isShowing());
        assertEquals(5, MMKV.defaultMMKV().getInt("MMKV_KEY_LEVELMODE_LAST_GETRED_LEVEL", 0));
    }
}
