package com.priroto.walkerpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alert.CardOpenResultAlert;
import app.alert.GameErrorAlert;
import app.alert.GetThemeCoinSuccessAlert;
import app.cardtheme.CardTheme;
import app.cardtheme.GameCard;
import app.common.UserSession;
import app.config.MusicConfigManager;
import app.db.DaoMaster;
import app.db.DaoSession;
import app.model.Answer;

import com.priroto.greendao.gen.CardThemeDao;
import com.priroto.greendao.gen.GameCardDao;
import com.priroto.songmoney.R;
import com.priroto.walkerpal.modules.music.CardCollectActivity;
import com.priroto.walkerpal.modules.music.CardCollectGameActivity;
import com.priroto.walkerpal.modules.music.CardPassActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Card collect: the theme list and its exchange, a round won to the card draw, a wrong answer revived. */
@RunWith(RobolectricTestRunner.class)
public class CardCollectTest {
    private static long phone = 13800000000L;

    private DaoSession db;

    @Before
    public void loggedIn() throws Exception {
        Screens.server();
        // Robolectric's player plays any clip: the songs and the countdown sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        UserSession.token = Screens.serverLogin(String.valueOf(++phone));
        db = new DaoMaster(new DaoMaster.DevOpenHelper(WPApplication.context, "card_theme_db").getWritableDatabase()).newSession();
    }

    @After
    public void stopSharedPlayer() {
        MainActivity.player.reset();
        UserSession.token = null;
    }

    private static void until(BooleanSupplier done) {
        Screens.until(done, 150, 100);
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private CardTheme theme(int taskId) {
        db.cardThemeDao.detachAll();
        return db.cardThemeDao.queryBuilder().where(CardThemeDao.Properties.TaskId.eq(taskId)).unique();
    }

    private long ownedCards() {
        db.gameCardDao.detachAll();
        return db.gameCardDao.queryBuilder().where(GameCardDao.Properties.IsGet.eq(true)).count();
    }

    private static <T extends Activity> T open(Class<T> type, java.util.function.Consumer<Activity> starter) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(home);
        return type.cast(Screens.start(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void themesShowOwnedAndMissingCardsAndCompleteThemeIsExchangedOnce() {
        for (GameCard card : db.gameCardDao.queryBuilder().where(GameCardDao.Properties.ThemeId.eq(theme(91).id)).list()) {
            card.unlocked = true;
            db.gameCardDao.insertOrReplace(card);
        }
        GameCard fu = db.gameCardDao.queryBuilder().where(GameCardDao.Properties.ThemeId.eq(theme(93).id))
                .orderAsc(GameCardDao.Properties.Index).list().get(1);
        fu.unlocked = true;
        db.gameCardDao.insertOrReplace(fu);

        CardCollectActivity screen = open(CardCollectActivity.class, CardCollectActivity.Companion::start);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout themes = screen.findViewById(R.id.themeContainerLayout);
        assertEquals(5, themes.getChildCount());
        View beauties = themes.getChildAt(0);
        View blessings = themes.getChildAt(2);
        assertEquals("四大美女（4/4）", text(beauties, R.id.themeTitle));
        assertEquals("集齐可以兑换3000金币", text(beauties, R.id.themeTitleDesc));
        assertEquals("五福临门（1/5）", text(blessings, R.id.themeTitle));
        assertFalse(blessings.findViewById(R.id.coinsCount).hasOnClickListeners());
        // an owned card shows its art alone, a missing one the blank card with its name
        ViewGroup fuCards = blessings.findViewById(R.id.cardRecyclerView);
        assertEquals(5, fuCards.getChildCount());
        assertEquals(View.VISIBLE, fuCards.getChildAt(0).findViewById(R.id.cardTitle).getVisibility());
        assertEquals("福", text(fuCards.getChildAt(0), R.id.cardTitle));
        assertEquals(View.GONE, fuCards.getChildAt(1).findViewById(R.id.cardTitle).getVisibility());

        beauties.findViewById(R.id.coinsCount).performClick();
        until(() -> shown(GetThemeCoinSuccessAlert.class) != null);
        assertEquals(3000, UserSession.coins);
        assertTrue(theme(91).complete);
        shown(GetThemeCoinSuccessAlert.class).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        View exchanged = ((LinearLayout) screen.findViewById(R.id.themeContainerLayout)).getChildAt(0);
        assertEquals("已兑换", text(exchanged, R.id.coinsCount));
        assertFalse(exchanged.findViewById(R.id.coinsCount).hasOnClickListeners());
    }

    private CardCollectGameActivity game;

    private void startRound() {
        game = open(CardCollectGameActivity.class, CardCollectGameActivity.Companion::start);
        assertEquals("本轮共8题，每题限时10秒\n全部答对视为通关\n通关后可获得抽卡奖励", text(game.getWindow().getDecorView(), R.id.beginNoticeText));
        until(() -> game.findViewById(R.id.timeCountLayout).getVisibility() == View.GONE && options().getChildCount() == 2);
    }

    private LinearLayout options() {
        return game.findViewById(R.id.optionLayout);
    }

    private View option(boolean right) {
        for (int i = 0; i < game.options.size(); i++) {
            Answer answer = game.options.get(i);
            if (answer.correct == right) {
                return options().getChildAt(i);
            }
        }
        return null;
    }

    private static void touch(View row) {
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void wonRoundLeadsToCardDrawThatStoresTheCard() {
        MusicConfigManager.config.remove("cardmode_getcard_percent");
        startRound();
        for (int answered = 1; answered < 8; answered++) {
            touch(option(true));
            int count = answered;
            until(() -> text(game.getWindow().getDecorView(), R.id.rightNumTv).equals("已答对：" + count + "/8"));
            assertTrue(game.currentSongModel == game.songList.get(count));
        }
        touch(option(true));
        assertTrue(game.isFinishing());
        CardPassActivity pass = (CardPassActivity) Screens.start(shadowOf(game).getNextStartedActivity());

        long before = ownedCards();
        try {
            MusicConfigManager.config.put("cardmode_getcard_percent", 100);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        pass.findViewById(R.id.cardTwo).performClick();
        CardOpenResultAlert draw = shown(CardOpenResultAlert.class);
        assertTrue(draw.gotCard);
        assertEquals(before + 1, ownedCards());
        draw.findViewById(R.id.nextBtn).performClick();
        until(() -> !draw.isShowing());
        assertTrue(pass.isCloseable);
        assertEquals(View.VISIBLE, pass.findViewById(R.id.nextBtn).getVisibility());
        // the card is drawn once
        pass.findViewById(R.id.cardTwo).performClick();
        assertEquals(null, shown(CardOpenResultAlert.class));

        pass.findViewById(R.id.nextBtn).performClick();
        assertTrue(pass.isFinishing());
        assertEquals(CardCollectGameActivity.class.getName(), shadowOf(pass).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongAnswerIsRevivedThroughRewardVideo() {
        startRound();
        View wrong = option(false);
        touch(wrong);
        assertTrue((((TextView) wrong.findViewById(R.id.answer)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        GameErrorAlert failed = shown(GameErrorAlert.class);
        assertNotNull(failed);
        assertEquals("复活", text(failed.getWindow().getDecorView(), R.id.ensureBtn));

        failed.findViewById(R.id.ensureBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the video has rewarded; closing it revives the round
        ShadowDialog.getLatestDialog().dismiss();
        until(() -> !failed.isShowing());
        assertFalse(game.isFinishing());
        touch(option(true));
        until(() -> text(game.getWindow().getDecorView(), R.id.rightNumTv).equals("已答对：1/8"));
    }
}
