/*
 * Seeds a local greenDAO database with five card themes and the game cards of each, but only while
 * the theme table is still empty. Themes are written first, then each is read back by its taskId
 * so that its stored id can be put into its cards' themeId. Within a theme, cards carry sortOrder
 * from 0 upward and are chained through StringUtils.insertAndNew before the last one is written
 * with insertOrReplace. The helper opened at the start is closed on both the early-return path and
 * the normal path.
 */
package app.cardtheme;

import android.content.Context;

import app.db.DaoMaster;
import app.db.DaoSession;
import app.util.StringUtils;

import com.priroto.greendao.gen.CardThemeDao;
import com.priroto.greendao.gen.GameCardDao;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.AbstractDao;

/**
 * Holds no state besides INSTANCE, so repeated calls share nothing but the database itself.
 */
public final class CardThemeInitializer {
    public static final CardThemeInitializer INSTANCE = new CardThemeInitializer();

    /**
     * Uses the Context only to open the card_theme_db database through DaoMaster.DevOpenHelper.
     */
    public final void seedCardThemes(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "card_theme_db");
        DaoSession daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        AbstractDao themeDao = daoSession.cardThemeDao;
        // Any existing theme row counts as already seeded, so the method closes the helper and
        // returns without looking at the card table at all.
        if (!themeDao.queryBuilder().build().list().isEmpty()) {
            helper.close();
            return;
        }
        // Every theme starts with coins 3000 and complete false, while thumbnailIndex runs 0 to 4
        // and taskId 91 to 95 in the same order. The taskId is the key the card sections use to
        // find each theme again.
        CardTheme theme1 = new CardTheme();
        theme1.name = "四大美女";
        theme1.thumbnailIndex = 0;
        theme1.coins = 3000;
        theme1.taskId = 91;
        theme1.complete = false;
        // All five themes must be stored before any card, because each card section below reads
        // its theme back from the table to get the id.
        themeDao.insertOrReplace(theme1);
        CardTheme theme2 = new CardTheme();
        theme2.name = "旺财锦鲤";
        theme2.thumbnailIndex = 1;
        theme2.coins = 3000;
        theme2.taskId = 92;
        theme2.complete = false;
        themeDao.insertOrReplace(theme2);
        CardTheme theme3 = new CardTheme();
        theme3.name = "五福临门";
        theme3.thumbnailIndex = 2;
        theme3.coins = 3000;
        theme3.taskId = 93;
        theme3.complete = false;
        themeDao.insertOrReplace(theme3);
        CardTheme theme4 = new CardTheme();
        theme4.name = "四方财神";
        theme4.thumbnailIndex = 3;
        theme4.coins = 3000;
        theme4.taskId = 94;
        theme4.complete = false;
        themeDao.insertOrReplace(theme4);
        CardTheme theme5 = new CardTheme();
        theme5.name = "音乐精灵";
        theme5.thumbnailIndex = 4;
        theme5.coins = 3000;
        theme5.taskId = 95;
        theme5.complete = false;
        themeDao.insertOrReplace(theme5);

        // unique() yields the single matching row, so it relies on taskId 91 belonging to one
        // theme only; the five distinct values above give that on a freshly seeded table.
        QueryBuilder mvQuery = themeDao.queryBuilder();
        mvQuery.where(CardThemeDao.Properties.TaskId.eq(Integer.valueOf(91)));
        CardTheme mvTheme = (CardTheme) mvQuery.build().unique();
        GameCardDao cardDao = daoSession.gameCardDao;
        // Four cards, sortOrder 0 to 3, images meinv_1 to meinv_4.webp, all locked and all
        // pointing at mvTheme.id.
        GameCard meinv1 = new GameCard();
        meinv1.unlocked = false;
        meinv1.sortOrder = 0;
        meinv1.imageFile = "meinv_1.webp";
        meinv1.themeId = mvTheme.id;
        meinv1.name = "杨玉环";
        // Each card goes to StringUtils.insertAndNew, and the object it returns is filled in as
        // the next card. Only the last card of a theme is passed to cardDao.insertOrReplace directly.
        GameCard meinv2 = StringUtils.insertAndNew(cardDao, meinv1);
        meinv2.unlocked = false;
        meinv2.sortOrder = 1;
        meinv2.imageFile = "meinv_2.webp";
        meinv2.themeId = mvTheme.id;
        meinv2.name = "貂蝉";
        GameCard meinv3 = StringUtils.insertAndNew(cardDao, meinv2);
        meinv3.unlocked = false;
        meinv3.sortOrder = 2;
        meinv3.imageFile = "meinv_3.webp";
        meinv3.themeId = mvTheme.id;
        meinv3.name = "西施";
        GameCard meinv4 = StringUtils.insertAndNew(cardDao, meinv3);
        meinv4.unlocked = false;
        meinv4.sortOrder = 3;
        meinv4.imageFile = "meinv_4.webp";
        meinv4.themeId = mvTheme.id;
        meinv4.name = "王昭君";
        // The last card of the theme never goes through insertAndNew, so without this call the
        // fourth card would never reach cardDao.
        cardDao.insertOrReplace(meinv4);

        // Same pattern for taskId 92, but with only two cards: one insertAndNew call and one
        // direct insert.
        QueryBuilder yuQuery = themeDao.queryBuilder();
        yuQuery.where(CardThemeDao.Properties.TaskId.eq(Integer.valueOf(92)));
        CardTheme yuTheme = (CardTheme) yuQuery.build().unique();
        GameCard yu1 = new GameCard();
        yu1.unlocked = false;
        yu1.sortOrder = 0;
        yu1.imageFile = "yu_1.webp";
        yu1.themeId = yuTheme.id;
        yu1.name = "送福锦鲤";
        GameCard yu2 = StringUtils.insertAndNew(cardDao, yu1);
        yu2.unlocked = false;
        yu2.sortOrder = 1;
        yu2.imageFile = "yu_2.webp";
        yu2.themeId = yuTheme.id;
        yu2.name = "转运锦鲤";
        cardDao.insertOrReplace(yu2);

        // taskId 93 gets five cards, sortOrder 0 to 4, images fu_1 to fu_5.webp.
        QueryBuilder fuQuery = themeDao.queryBuilder();
        fuQuery.where(CardThemeDao.Properties.TaskId.eq(Integer.valueOf(93)));
        CardTheme FuTheme = (CardTheme) fuQuery.build().unique();
        GameCard FuCard = new GameCard();
        FuCard.unlocked = false;
        FuCard.sortOrder = 0;
        FuCard.imageFile = "fu_1.webp";
        FuCard.themeId = FuTheme.id;
        FuCard.name = "福";
        GameCard FuCard2 = StringUtils.insertAndNew(cardDao, FuCard);
        FuCard2.unlocked = false;
        FuCard2.sortOrder = 1;
        FuCard2.imageFile = "fu_2.webp";
        FuCard2.themeId = FuTheme.id;
        FuCard2.name = "寿";
        GameCard FuCard3 = StringUtils.insertAndNew(cardDao, FuCard2);
        FuCard3.unlocked = false;
        FuCard3.sortOrder = 2;
        FuCard3.imageFile = "fu_3.webp";
        FuCard3.themeId = FuTheme.id;
        FuCard3.name = "禧";
        GameCard FuCard4 = StringUtils.insertAndNew(cardDao, FuCard3);
        FuCard4.unlocked = false;
        FuCard4.sortOrder = 3;
        FuCard4.imageFile = "fu_4.webp";
        FuCard4.themeId = FuTheme.id;
        FuCard4.name = "禄";
        GameCard FuCard5 = StringUtils.insertAndNew(cardDao, FuCard4);
        FuCard5.unlocked = false;
        FuCard5.sortOrder = 4;
        FuCard5.imageFile = "fu_5.webp";
        FuCard5.themeId = FuTheme.id;
        FuCard5.name = "财";
        cardDao.insertOrReplace(FuCard5);

        // taskId 94 gets four cards, sortOrder 0 to 3, images cai_1 to cai_4.webp.
        QueryBuilder caiQuery = themeDao.queryBuilder();
        caiQuery.where(CardThemeDao.Properties.TaskId.eq(Integer.valueOf(94)));
        CardTheme caiTheme = (CardTheme) caiQuery.build().unique();
        GameCard caiCard = new GameCard();
        caiCard.unlocked = false;
        caiCard.sortOrder = 0;
        caiCard.imageFile = "cai_1.webp";
        caiCard.themeId = caiTheme.id;
        caiCard.name = "财运亨通";
        GameCard caiCard2 = StringUtils.insertAndNew(cardDao, caiCard);
        caiCard2.unlocked = false;
        caiCard2.sortOrder = 1;
        caiCard2.imageFile = "cai_2.webp";
        caiCard2.themeId = caiTheme.id;
        caiCard2.name = "六六大顺";
        GameCard caiCard3 = StringUtils.insertAndNew(cardDao, caiCard2);
        caiCard3.unlocked = false;
        caiCard3.sortOrder = 2;
        caiCard3.imageFile = "cai_3.webp";
        caiCard3.themeId = caiTheme.id;
        caiCard3.name = "财源滚滚";
        GameCard caiCard4 = StringUtils.insertAndNew(cardDao, caiCard3);
        caiCard4.unlocked = false;
        caiCard4.sortOrder = 3;
        caiCard4.imageFile = "cai_4.webp";
        caiCard4.themeId = caiTheme.id;
        caiCard4.name = "勤劳致富";
        cardDao.insertOrReplace(caiCard4);

        // taskId 95 gets five cards, sortOrder 0 to 4, images music_1 to music_5.webp. That makes
        // 20 cards across the five themes (4 + 2 + 5 + 4 + 5).
        QueryBuilder musicQuery = themeDao.queryBuilder();
        musicQuery.where(CardThemeDao.Properties.TaskId.eq(Integer.valueOf(95)));
        CardTheme musicTheme = (CardTheme) musicQuery.build().unique();
        GameCard musicCard = new GameCard();
        musicCard.unlocked = false;
        musicCard.sortOrder = 0;
        musicCard.imageFile = "music_1.webp";
        musicCard.themeId = musicTheme.id;
        musicCard.name = "萨克斯";
        GameCard musicCard2 = StringUtils.insertAndNew(cardDao, musicCard);
        musicCard2.unlocked = false;
        musicCard2.sortOrder = 1;
        musicCard2.imageFile = "music_2.webp";
        musicCard2.themeId = musicTheme.id;
        musicCard2.name = "键盘";
        GameCard musicCard3 = StringUtils.insertAndNew(cardDao, musicCard2);
        musicCard3.unlocked = false;
        musicCard3.sortOrder = 2;
        musicCard3.imageFile = "music_3.webp";
        musicCard3.themeId = musicTheme.id;
        musicCard3.name = "吉他";
        GameCard musicCard4 = StringUtils.insertAndNew(cardDao, musicCard3);
        musicCard4.unlocked = false;
        musicCard4.sortOrder = 3;
        musicCard4.imageFile = "music_4.webp";
        musicCard4.themeId = musicTheme.id;
        musicCard4.name = "小号";
        GameCard musicCard5 = StringUtils.insertAndNew(cardDao, musicCard4);
        musicCard5.unlocked = false;
        musicCard5.sortOrder = 4;
        musicCard5.imageFile = "music_5.webp";
        musicCard5.themeId = musicTheme.id;
        musicCard5.name = "鼓";
        cardDao.insertOrReplace(musicCard5);
        // Closed only after the last card insert, since every DAO above works on the database this
        // helper opened.
        helper.close();
    }
}
