package com.priroto.walkerpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alert.CheckInAlert;
import app.alert2.GetCoinSuccessDialog;
import app.common.AdCache;
import app.common.ScoreCoinsConfig;
import app.common.UserSession;
import app.music.SongAnswer;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.modules.music.ThirtySecondsGameActivity;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The time-limit game: intro countdown, a timed round of questions, the result and its double. */
@RunWith(RobolectricTestRunner.class)
public class TimeLimitGameTest {
    private static long phone = 13800000000L;

    private ThirtySecondsGameActivity game;

    @Before
    public void loggedInWithScoreSteps() throws Exception {
        Screens.server();
        // the clock moves only as the test runs it, not with each frame the game's animations ask
        ShadowChoreographer.setPaused(true);
        // Robolectric's player plays only known data sources: every song and the countdown clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        UserSession.token = Screens.serverLogin(String.valueOf(++phone));
        // the music home fills these from limittimemode_coins_config before the game opens
        AdCache.interstitialAds.clear();
        int[][] steps = {{0, 0}, {5, 20}, {10, 50}};
        for (int[] step : steps) {
            AdCache.interstitialAds.add(new ScoreCoinsConfig(step[0], step[1]));
        }
    }

    @After
    public void stopSharedPlayerAndLogOut() {
        MainActivity.player.reset();
        UserSession.token = null;
        MMKV.defaultMMKV().putInt("MMKV_TIMELIMIT_PLAY_COUNT", 0);
    }

    /** Opens the game and runs the intro countdown until the first question shows. */
    private void openAndCountDown() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ThirtySecondsGameActivity.Companion.start(home);
        game = (ThirtySecondsGameActivity) Screens.start(shadowOf(home).getNextStartedActivity());
        assertEquals(View.VISIBLE, game.findViewById(R.id.timeCountLayout).getVisibility());
        // the questions arrive while the clock stands still
        until(() -> game.questions.size() == 10, 10);
        idle(1000);
        assertEquals(R.drawable.ic_music_game_countdown_3, shownImage(R.id.countDownNum));
        idle(1000);
        assertEquals(R.drawable.ic_music_game_countdown_2, shownImage(R.id.countDownNum));
        idle(1000);
        assertEquals(R.drawable.ic_music_game_countdown_1, shownImage(R.id.countDownNum));
        idle(1500);
        assertEquals(View.GONE, game.findViewById(R.id.timeCountLayout).getVisibility());
        assertEquals(DataSource.toDataSource(game.questions.get(0).preMusic), shadowOf(MainActivity.player).getDataSource());
        assertEquals(2, options().getChildCount());
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void until(BooleanSupplier done, long step) {
        Screens.until(done, 200, step);
    }

    private int shownImage(int id) {
        ImageView image = game.findViewById(id);
        return image.getVisibility() == View.VISIBLE ? shadowOf(image.getDrawable()).getCreatedFromResId() : 0;
    }

    private LinearLayout options() {
        return game.findViewById(R.id.optionLayout);
    }

    /** Touches the right or the wrong option of the song on screen; the next song then plays. */
    private void answer(boolean right) {
        int next = game.getMode();
        // a player takes longer than the test: the next batch arrives before the next song is due
        for (int i = 0; i < 500 && game.questions.size() <= next; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = 0; i < game.options.size(); i++) {
            SongAnswer option = game.options.get(i);
            if (option.correct == right) {
                options().getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
                break;
            }
        }
        until(() -> game.getMode() == next + 1, 200);
        assertEquals(game.questions.get(next), game.currentQuestion);
        assertEquals(DataSource.toDataSource(game.currentQuestion.highMusic), shadowOf(MainActivity.player).getDataSource());
        assertEquals(2, options().getChildCount());
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private boolean reached(int marker) {
        // the bar comes first, then one cell for each score step
        ViewGroup bar = game.findViewById(R.id.gameProgressViewLayout);
        ImageView coin = bar.getChildAt(marker + 1).findViewById(R.id.timeProgressCoin);
        return shadowOf(coin.getDrawable()).getCreatedFromResId() == R.drawable.ic_time_progress_coin_get;
    }

    private <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** Five right answers, two wrong, six right: past the first batch of ten questions. */
    private void playRound() {
        openAndCountDown();
        for (int i = 0; i < 5; i++) {
            answer(true);
        }
        assertEquals("已答对：5", text(game.getWindow().getDecorView(), R.id.rightNumTv));
        assertEquals(5, game.getScore());
        assertTrue(reached(1));
        answer(false);
        answer(false);
        assertEquals(3, game.getScore());
        assertFalse(reached(1));
        for (int i = 0; i < 6; i++) {
            answer(true);
        }
        assertEquals(9, game.getScore());
        assertTrue(reached(1));
        assertFalse(reached(2));
        idle(61_000);
    }

    @Test
    public void roundScoresAnswersAndEndsWithCoinsForTheScore() {
        playRound();
        CheckInAlert result = shown(CheckInAlert.class);
        assertEquals("答对：11", text(result.getWindow().getDecorView(), R.id.rightNumTv));
        assertEquals("答错：2", text(result.getWindow().getDecorView(), R.id.wrongNumTv));
        until(() -> text(result.getWindow().getDecorView(), R.id.coinsGetCount).equals("20金币"), 100);
        assertEquals(20, UserSession.coins);

        result.findViewById(R.id.closeImageView).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void rewardVideoDoublesTheRoundCoins() {
        playRound();
        CheckInAlert result = shown(CheckInAlert.class);
        View doubleButton = result.findViewById(R.id.leftBtn);
        until(() -> doubleButton.getVisibility() == View.VISIBLE, 100);

        doubleButton.performClick();
        idle(100);
        // the reward video stand-in shows its ad; closing it after the reward claims the double
        ShadowDialog.getLatestDialog().dismiss();
        until(() -> shown(GetCoinSuccessDialog.class) != null, 100);
        assertFalse(result.isShowing());
        assertEquals(40, UserSession.coins);

        shown(GetCoinSuccessDialog.class).findViewById(R.id.closeImageView).performClick();
        idle(100);
        assertTrue(game.isFinishing());
    }

    @Test
    public void closingDuringTheIntroCountdownStartsNoSong() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ThirtySecondsGameActivity.Companion.start(home);
        ActivityController<ThirtySecondsGameActivity> screen =
                Robolectric.buildActivity(ThirtySecondsGameActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        game = screen.get();
        until(() -> game.questions.size() == 10, 10);

        DataSource playing = shadowOf(MainActivity.player).getDataSource();
        screen.pause().stop().destroy();
        idle(5000);
        // any song set after the close would be a new source
        assertSame(playing, shadowOf(MainActivity.player).getDataSource());
    }

    @Test
    public void lastPlayOfTheDayStillGetsItsResult() {
        MMKV.defaultMMKV().putLong("MMKV_TIMELIMIT_LAST_PLAY_TIME", System.currentTimeMillis());
        MMKV.defaultMMKV().putInt("MMKV_TIMELIMIT_PLAY_COUNT", 10);
        openAndCountDown();
        // a wrong answer never takes the score below zero
        answer(false);
        assertEquals(0, game.getScore());
        idle(61_000);
        // the round's play was counted at its start, so its result still shows
        assertTrue(shown(CheckInAlert.class).isShowing());
        assertFalse(game.isFinishing());
    }
}
