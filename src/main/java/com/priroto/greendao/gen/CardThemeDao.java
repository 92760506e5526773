package com.priroto.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.cardtheme.CardTheme;
import app.db.DaoSession;

/**
 * DAO for table "CARD_THEME".
 */
public class CardThemeDao extends AbstractDao<CardTheme, Long> {

    public static final String TABLENAME = "CARD_THEME";

    /**
     * Properties of entity CardTheme.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ThemeName = new Property(1, String.class, "name", false, "THEME_NAME");
        public final static Property Index = new Property(2, int.class, "thumbnailIndex", false, "INDEX");
        public final static Property TaskCoins = new Property(3, int.class, "coins", false, "TASK_COINS");
        public final static Property TaskId = new Property(4, int.class, "taskId", false, "TASK_ID");
        public final static Property IsDone = new Property(5, boolean.class, "complete", false, "IS_DONE");
    }

    public CardThemeDao(DaoConfig config) {
        super(config);
    }

    public CardThemeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CardTheme entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.thumbnailIndex);
        stmt.bindLong(4, entity.coins);
        stmt.bindLong(5, entity.taskId);
        stmt.bindLong(6, entity.complete ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CardTheme entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.thumbnailIndex);
        stmt.bindLong(4, entity.coins);
        stmt.bindLong(5, entity.taskId);
        stmt.bindLong(6, entity.complete ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CardTheme readEntity(Cursor cursor, int offset) {
        CardTheme entity = new CardTheme( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // thumbnailIndex
            cursor.getInt(offset + 3), // coins
            cursor.getInt(offset + 4), // taskId
            cursor.getShort(offset + 5) != 0 // complete
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CardTheme entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.thumbnailIndex = cursor.getInt(offset + 2);
        entity.coins = cursor.getInt(offset + 3);
        entity.taskId = cursor.getInt(offset + 4);
        entity.complete = cursor.getShort(offset + 5) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(CardTheme entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(CardTheme entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CardTheme entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
