/*
 * Defines the two-table SQLite schema for card themes and game cards, and builds greenDAO sessions
 * over it. OpenHelper creates the tables at SCHEMA_VERSION and DevOpenHelper rebuilds them on a
 * version change. The DaoMaster constructor registers both DAO classes so that newSession can hand
 * their configurations to each DaoSession.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.priroto.greendao.gen.CardThemeDao;
import com.priroto.greendao.gen.GameCardDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it makes existing databases run onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public static abstract  class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // INDEX is quoted because it is an SQL keyword; boolean fields such as IS_DONE are
            // stored as NOT NULL integers.
            db.execSQL("CREATE TABLE \"CARD_THEME\" (" +
                    "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"THEME_NAME\" TEXT," +
                    "\"INDEX\" INTEGER NOT NULL ," +
                    "\"TASK_COINS\" INTEGER NOT NULL ," +
                    "\"TASK_ID\" INTEGER NOT NULL ," +
                    "\"IS_DONE\" INTEGER NOT NULL );");
            // THEME_ID is a plain integer column; no foreign key or index links it to CARD_THEME.
            db.execSQL("CREATE TABLE \"GAME_CARD\" (" +
                    "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"THEME_ID\" INTEGER NOT NULL ," +
                    "\"INDEX\" INTEGER NOT NULL ," +
                    "\"NAME\" TEXT," +
                    "\"ASSET_FILE_PATH_NAME\" TEXT," +
                    "\"IS_GET\" INTEGER NOT NULL );");
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // All stored rows are lost, and the tables come back empty with the current schema.
            db.execSQL("DROP TABLE IF EXISTS \"CARD_THEME\"");
            db.execSQL("DROP TABLE IF EXISTS \"GAME_CARD\"");
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // Both registrations must happen before newSession, which reads their configs from
        // daoConfigMap.
        registerDaoClass(CardThemeDao.class);
        registerDaoClass(GameCardDao.class);
    }
    
    public DaoSession newSession() {
        // The default session scope keeps one cached entity instance per key within that session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
