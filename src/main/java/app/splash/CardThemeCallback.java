package app.splash;

import android.database.sqlite.SQLiteOpenHelper;

import app.cardtheme.CardTheme;
import app.db.DaoMaster;
import app.db.DaoSession;
import app.home.fragment.TaskId;
import app.home.fragment.TaskStatus;
import app.network.api.LoggingRequestCallback;

import com.priroto.greendao.gen.CardThemeDao;
import com.priroto.walkerpal.SplashActivity;
import com.priroto.walkerpal.modules.music.LevelGameActivity;

import org.json.JSONArray;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public final class CardThemeCallback extends LoggingRequestCallback {
   public final SplashActivity activity;

   @Override
   public void onData(Object data) {
      try {
         // Anything other than a JSONArray becomes null, which leaves both flags false and writes
         // nothing to the database.
         JSONArray array = (JSONArray) (!(data instanceof JSONArray) ? null : data);
         SplashActivity.Companion.setNavigationAllowed(false);
         SplashActivity.Companion.setSplashAdAllowed(false);
         if (array != null && array.length() > 0) {
            SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(this.activity, "card_theme_db");
            try {
            DaoSession daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
            AbstractDao cardThemeDao = daoSession.cardThemeDao;
            int length = array.length();

            for (int i = 0; i < length; i++) {
               int coins = array.getJSONObject(i).optInt("coins");
               int status = array.getJSONObject(i).optInt("status");
               int taskId = array.getJSONObject(i).optInt("id");
               if (taskId == TaskId.MUSIC_LIMITTIMEMODE_CARD_MV.id
                       || taskId == TaskId.MUSIC_LIMITTIMEMODE_CARD_JINLI.id
                       || taskId == TaskId.MUSIC_LIMITTIMEMODE_CARD_WUFU.id
                       || taskId == TaskId.MUSIC_LIMITTIMEMODE_CARD_CAISHEN.id
                       || taskId == TaskId.MUSIC_LIMITTIMEMODE_CARD_JINGLING.id) {
                  // Look up the stored card theme for this task and update its coins
                  QueryBuilder queryBuilder = cardThemeDao.queryBuilder();
                  queryBuilder.where(CardThemeDao.Properties.TaskId.eq(Integer.valueOf(array.getJSONObject(i).optInt("id"))));
                  CardTheme mvTheme = (CardTheme) queryBuilder.build().unique();
                  mvTheme.coins = coins;
                  // insertOrReplace writes the whole entity back under its key, so only the coins
                  // value changes.
                  cardThemeDao.insertOrReplace(mvTheme);
               } else {
                  int redPaperId = TaskId.MUSIC_LEVELUP_RED_PAPER.id;
                  boolean isTodo = true;
                  if (taskId == redPaperId) {
                     SplashActivity.Companion companion = SplashActivity.Companion;
                     if (status != TaskStatus.TODO.code) {
                        isTodo = false;
                     }

                     companion.setNavigationAllowed(isTodo);
                     // The red-paper entry's coins field carries the level cap; a missing field
                     // reads as 0 through optInt.
                     LevelGameActivity.Companion.setMaxLevel(coins);
                  } else if (taskId == TaskId.MUSIC_LEVELUP_COINS.id) {
                     SplashActivity.Companion companion = SplashActivity.Companion;
                     if (status != TaskStatus.TODO.code) {
                        isTodo = false;
                     }

                     companion.setSplashAdAllowed(isTodo);
                  }
               }
            }
            } finally {
               helper.close();
            }
         }
      } catch (Throwable throwable) {
         // Checked JSON exceptions from getJSONObject propagate unchecked through sneakyThrow,
         // because onData declares none.
         throw sneakyThrow(throwable);
      }
   }

   public CardThemeCallback(SplashActivity activity, String apiName) {
      super(apiName);
      this.activity = activity;
   }

   // Rethrows checked JSON exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
