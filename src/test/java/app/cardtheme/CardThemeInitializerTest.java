package app.cardtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.db.DaoMaster;
import app.db.DaoSession;

import com.priroto.greendao.gen.CardThemeDao;
import com.priroto.greendao.gen.GameCardDao;
import com.priroto.walkerpal.WPApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The card themes seeded at start, read back the way the card screens query them. */
@RunWith(RobolectricTestRunner.class)
public class CardThemeInitializerTest {
    @Test
    public void seedsFiveThemesWithTheirCardsOnce() {
        CardThemeInitializer.INSTANCE.seedCardThemes(WPApplication.context);
        DaoSession session = new DaoMaster(new DaoMaster.DevOpenHelper(WPApplication.context, "card_theme_db")
                .getWritableDatabase()).newSession();
        List<CardTheme> themes = session.cardThemeDao.queryBuilder().orderAsc(CardThemeDao.Properties.Index).list();
        assertEquals(5, themes.size());

        CardTheme fu = session.cardThemeDao.queryBuilder().where(CardThemeDao.Properties.TaskId.eq(93)).unique();
        assertEquals("五福临门", fu.name);
        assertEquals(2, fu.thumbnailIndex);
        assertEquals(3000, fu.coins);
        assertFalse(fu.complete);
        List<GameCard> cards = session.gameCardDao.queryBuilder().where(GameCardDao.Properties.ThemeId.eq(fu.id))
                .orderAsc(GameCardDao.Properties.Index).list();
        assertEquals(5, cards.size());
        assertEquals("fu_1.webp", cards.get(0).imageFile);
        assertEquals("财", cards.get(4).name);

        fu.coins = 500;
        fu.complete = true;
        session.cardThemeDao.insertOrReplace(fu);
        session.cardThemeDao.detachAll();
        CardTheme stored = session.cardThemeDao.load(fu.id);
        assertEquals(500, stored.coins);
        assertEquals(true, stored.complete);
        assertEquals(20, session.gameCardDao.count());
    }
}
