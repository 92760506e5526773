package com.priroto.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.cardtheme.GameCard;
import app.db.DaoSession;

/**
 * DAO for table "GAME_CARD".
 */
public class GameCardDao extends AbstractDao<GameCard, Long> {

    public static final String TABLENAME = "GAME_CARD";

    /**
     * Properties of entity GameCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "cardId", true, "_id");
        public final static Property ThemeId = new Property(1, Long.class, "themeId", false, "THEME_ID");
        public final static Property Index = new Property(2, int.class, "sortOrder", false, "INDEX");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property AssetFilePathName = new Property(4, String.class, "imageFile", false, "ASSET_FILE_PATH_NAME");
        public final static Property IsGet = new Property(5, boolean.class, "unlocked", false, "IS_GET");
    }

    public GameCardDao(DaoConfig config) {
        super(config);
    }

    public GameCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameCard entity) {
        stmt.clearBindings();
        Long cardId = entity.cardId;
        if (cardId != null) {
            stmt.bindLong(1, cardId);
        }
        stmt.bindLong(2, entity.themeId);
        stmt.bindLong(3, entity.sortOrder);
        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }
        String imageFile = entity.imageFile;
        if (imageFile != null) {
            stmt.bindString(5, imageFile);
        }
        stmt.bindLong(6, entity.unlocked ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameCard entity) {
        stmt.clearBindings();
        Long cardId = entity.cardId;
        if (cardId != null) {
            stmt.bindLong(1, cardId);
        }
        stmt.bindLong(2, entity.themeId);
        stmt.bindLong(3, entity.sortOrder);
        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }
        String imageFile = entity.imageFile;
        if (imageFile != null) {
            stmt.bindString(5, imageFile);
        }
        stmt.bindLong(6, entity.unlocked ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GameCard readEntity(Cursor cursor, int offset) {
        GameCard entity = new GameCard( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cardId
            cursor.getLong(offset + 1), // themeId
            cursor.getInt(offset + 2), // sortOrder
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageFile
            cursor.getShort(offset + 5) != 0 // unlocked
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GameCard entity, int offset) {
        entity.cardId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.themeId = cursor.getLong(offset + 1);
        entity.sortOrder = cursor.getInt(offset + 2);
        entity.name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.imageFile = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.unlocked = cursor.getShort(offset + 5) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(GameCard entity, long rowId) {
        entity.cardId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GameCard entity) {
        if (entity != null) {
            return entity.cardId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameCard entity) {
        return entity.cardId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
