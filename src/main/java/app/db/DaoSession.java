/*
 * Holds the DAOs for one session. It copies the registered configuration of each DAO and gives
 * each copy its own identity scope of the requested type. It then builds the card theme and game
 * card DAOs against those copies and registers them by entity class.
 */
package app.db;

import app.cardtheme.CardTheme;
import app.cardtheme.GameCard;

import com.priroto.greendao.gen.CardThemeDao;
import com.priroto.greendao.gen.GameCardDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig cardThemeIdentityScope;
    public final DaoConfig gameCardIdentityScope;

    public final CardThemeDao cardThemeDao;
    public final GameCardDao gameCardDao;

    public DaoSession(Database db, IdentityScopeType identityType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's entity cache separate from other sessions; if a DAO was not
        // registered, get returns null and the clone throws.
        cardThemeIdentityScope = daoConfigMap.get(CardThemeDao.class).clone();
        cardThemeIdentityScope.initIdentityScope(identityType);

        gameCardIdentityScope = daoConfigMap.get(GameCardDao.class).clone();
        gameCardIdentityScope.initIdentityScope(identityType);

        cardThemeDao = new CardThemeDao(cardThemeIdentityScope, this);
        gameCardDao = new GameCardDao(gameCardIdentityScope, this);

        // Maps each entity class to its DAO so the session's generic methods can find it.
        registerDao(CardTheme.class, cardThemeDao);
        registerDao(GameCard.class, gameCardDao);
    }

}
