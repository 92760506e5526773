/*
 * Shows the card-collection screen, where each card theme stored in the local greenDAO database
 * becomes a row with its title, its unlocked-card count, a horizontal card list and an exchange
 * button. loadThemes rebuilds every row from the database; it runs on each onResume and again
 * after a reward alert is dismissed. claimThemeReward asks the task API for coins, marks the theme
 * complete in the database, then shows the alert. onCreate picks the ad placement from how long
 * ago the app was first launched and wires the back and start buttons through ActionClickListener.
 * findCachedView memoizes the view lookups used throughout.
 */
package com.priroto.walkerpal.modules.music;

import app.splash.BaseActivity;
import app.cardtheme.CardTheme;
import app.cardtheme.GameCard;
import app.common.ClearTopIntent;
import app.common.UserSession;
import app.config.ConfigManager;
import app.config.MusicConfigManager;
import app.home.fragment.TaskCategory;
import app.music.game.CardAdapter;
import app.alert.GetThemeCoinSuccessAlert;
import app.network.api.LoggingRequestCallback;
import app.network.api.MusicApi;
import app.network.api.SignInterceptor;
import app.network.api.TaskApi;
import app.model.Card;
import app.model.CardGroup;
import app.db.DaoMaster;
import app.db.DaoSession;
import app.util.StringUtils;
import app.network.api.DeviceMacProvider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.barlibrary.ImmersionBar;
import com.priroto.greendao.gen.CardThemeDao;
import com.priroto.greendao.gen.GameCardDao;
import com.priroto.songmoney.R;
import com.priroto.walkerpal.WPApplication;
import com.priroto.walkerpal.common.ScrollRecyclerView;
import com.tencent.mmkv.MMKV;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class CardCollectActivity extends BaseActivity {

    /**
     * Backs the static start method.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Created lazily by findCachedView; maps view ids to the views found for them.
     */
    public HashMap viewCache;

    /**
     * The only API client the constructor keeps; claimThemeReward sends coin requests through it.
     */
    public final TaskApi coinApi;

    /**
     * Empty until onCreate picks one of three placement names; it is handed to the coin success
     * alert.
     */
    public String adPlacement = "";

    /**
     * Both lists are cleared and refilled together by loadThemes, one entry per theme, in the
     * order the database query returns them.
     */
    public final List<CardGroup> themeGroups = new ArrayList<>();
    public final List<CardAdapter> themeAdapters = new ArrayList<>();

    /**
     * Builds two Retrofit APIs on the same base URL, each on its own OkHttp builder with
     * SignInterceptor added; only the TaskApi result is stored.
     */
    public CardCollectActivity() {
        new Handler();
        OkHttpClient.Builder musicClientBuilder = new OkHttpClient.Builder();
        musicClientBuilder.dns(StringUtils.addInterceptor(musicClientBuilder.interceptors(), SignInterceptor.INSTANCE));
        StringUtils.createApi(musicClientBuilder, new Retrofit.Builder(), "http://service.example/",
                "Retrofit.Builder().clien\u2026service.example/\").build()", MusicApi.class);
        OkHttpClient.Builder taskClientBuilder = new OkHttpClient.Builder();
        taskClientBuilder.dns(StringUtils.addInterceptor(taskClientBuilder.interceptors(), SignInterceptor.INSTANCE));
        coinApi = (TaskApi) StringUtils.createApi(taskClientBuilder, new Retrofit.Builder(), "http://service.example/",
                "Retrofit.Builder().clien\u2026service.example/\").build()", TaskApi.class);
    }

    /**
     * Does nothing when no user is logged in. Otherwise it sends the theme's task id, the
     * life-cycle task category code and the device MAC to fetchCoin. The response handler then
     * updates the coin balance, marks the matching theme complete and shows the reward alert.
     */
    public final void claimThemeReward(final int taskId) {
        if (!UserSession.instance.isLoggedIn()) {
            return;
        }

        this.coinApi.fetchCoin(UserSession.instance.getToken(), taskId, TaskCategory.LIFE_CYCLE.code, 0, null, null, DeviceMacProvider.INSTANCE.getMacAddress()).enqueue(new LoggingRequestCallback("getTaskCoins") {
            @Override
            public void onData(Object response) {
                // A null response throws here, so neither the balance nor the database changes.
                if (response == null) {
                    Intrinsics.checkNotNullParameter(null, "data");
                    throw null;
                }

                // A response that is not a JSONObject counts as missing data: the stored coin
                // balance becomes 0 and the alert shows 0 gained.
                JSONObject data = (JSONObject) (!(response instanceof JSONObject) ? null : response);
                UserSession.coins = data != null ? data.optInt("coins") : 0;
                int incrCoin = data != null ? data.optInt("incr_coins") : 0;


                // Opens its own helper on card_theme_db instead of sharing one with loadThemes,
                // and closes it right after the write.
                SQLiteOpenHelper openHelper = new DaoMaster.DevOpenHelper((Context) CardCollectActivity.this,
                        "card_theme_db");
                SQLiteDatabase db = openHelper.getWritableDatabase();

                DaoMaster daoMaster = new DaoMaster(db);
                DaoSession daoSession = daoMaster.newSession();
                Intrinsics.checkExpressionValueIsNotNull(daoSession, "daoSession");
                AbstractDao themeDao = daoSession.cardThemeDao;
                QueryBuilder where;
                where = themeDao.queryBuilder();
                where.where(CardThemeDao.Properties.TaskId.eq(taskId));

                // Expects a theme row for this task id; if none matches, the not-null check below
                // throws before anything is written.
                CardTheme themeDaoBean = (CardTheme) where.build().unique();

                Intrinsics.checkExpressionValueIsNotNull(themeDaoBean, "themeDaoBean");
                // Setting complete is what makes the next loadThemes show this theme's button as
                // already exchanged.
                themeDaoBean.complete = true;
                themeDao.insertOrReplace(themeDaoBean);
                openHelper.close();

                // Skips the alert when the activity is finishing, because the response may arrive
                // after the user has left; the database update still stands.
                if (!CardCollectActivity.this.isFinishing()) {
                    GetThemeCoinSuccessAlert finalCoinSuccessAlert = new GetThemeCoinSuccessAlert(CardCollectActivity.this, incrCoin, adPlacement);
                    // reloads the themes once the alert is dismissed
                    final class DismissCallback extends Lambda implements Function0 {
                        DismissCallback() {
                            super(0);
                        }

                        @Override
                        public Object invoke() {
                            CardCollectActivity.this.loadThemes();
                            return Unit.INSTANCE;
                        }
                    }
                    finalCoinSuccessAlert.dismissCallback = new DismissCallback();
                    finalCoinSuccessAlert.show();
                }

            }
        });
    }

    /**
     * Rebuilds the theme list from scratch. It clears both lists and the container views and reads
     * every CardTheme. Then, for each theme, it queries that theme's GameCards, builds a row view
     * and a CardAdapter, and records a CardGroup. Each query opens and closes its own database
     * helper.
     */
    public final void loadThemes() {

        // Clearing first keeps the lists from piling up duplicates, since this runs on every
        // resume.
        this.themeGroups.clear();
        this.themeAdapters.clear();

        SQLiteOpenHelper db = new DaoMaster.DevOpenHelper((Context)this, "card_theme_db");
        SQLiteDatabase cardDb = db.getWritableDatabase();

//        用该数据库构造以一个DaoMaster对象，DaoMaster对象是用来管理greenDao的数据库对象和对象
        DaoMaster daoMaster = new DaoMaster(cardDb);
//        新建一个会话，可以认识是一个数据库连接。通过该会话来管理一个DAO对象
        DaoSession daoSession = daoMaster.newSession();
        Intrinsics.checkExpressionValueIsNotNull(daoSession, "daoSession");

        AbstractDao themeDao = daoSession.cardThemeDao;
        QueryBuilder cardThemeBuilder = themeDao.queryBuilder();
        List themes = cardThemeBuilder.build().list();
        Intrinsics.checkExpressionValueIsNotNull(themes, "themeDao.queryBuilder().build().list()");
        // Closed once the theme list is read; each theme's card query below opens a fresh helper.
        db.close();

        ((LinearLayout) findCachedView( R.id.themeContainerLayout)).removeAllViews();

        for (int themeIndex = 0, themeCount = themes.size(); themeIndex < themeCount; ++themeIndex) {

            // Holds the theme in a new ObjectRef for each pass, so the exchange button's click
            // listener still sees this theme after the loop moves on.
            final Ref.ObjectRef cardTheme = new Ref.ObjectRef();
            cardTheme.element = themes.get(themeIndex);
            String titleContent = ((CardTheme) cardTheme.element).name;

            Long themeIdBox = ((CardTheme) cardTheme.element).id;
            Intrinsics.checkExpressionValueIsNotNull(themeIdBox, "cardTheme._id");
            long themeId = themeIdBox;

            SQLiteOpenHelper cardOpenHelper = new DaoMaster.DevOpenHelper((Context)this, "card_theme_db");
            SQLiteDatabase cardDb2 = cardOpenHelper.getWritableDatabase();

            DaoMaster cardDaoMaster = new DaoMaster(cardDb2);
            DaoSession cardDaoSession = cardDaoMaster.newSession();
            Intrinsics.checkExpressionValueIsNotNull(cardDaoSession, "daoSession");
            QueryBuilder cardBuilder;
            cardBuilder = cardDaoSession.gameCardDao.queryBuilder();

            // Only cards whose themeId equals this theme's id belong in the row.
            cardBuilder.where(GameCardDao.Properties.ThemeId.eq(themeId));

            int themeCardsCount = 0;
            List cards = new ArrayList();
            List gameCards = cardBuilder.build().list();
            Intrinsics.checkExpressionValueIsNotNull(gameCards, "cardDao.queryBuilder().w\u2026(themeId)).build().list()");
            cardOpenHelper.close();
            // Counts unlocked cards while turning every GameCard into a Card, so the list holds
            // both locked and unlocked cards.
            for (int cardIndex = 0, cardCount = gameCards.size(); cardIndex < cardCount; ++cardIndex) {
                GameCard cd = (GameCard) gameCards.get(cardIndex);
                Long id = cd.cardId;
                boolean ownCard = cd.unlocked;
                if (ownCard) {
                    themeCardsCount++;
                }
                String cover = cd.imageFile;
                String title = cd.name;
                // A null id, image file or name fails these checks and aborts the whole reload.
                Intrinsics.checkExpressionValueIsNotNull(id, "id");
                long cardId = id;
                Intrinsics.checkExpressionValueIsNotNull(cover, "cover");
                Intrinsics.checkExpressionValueIsNotNull(title, "title");

                cards.add(new Card(cardId, ownCard, cover, title));

            }

            // each theme load an item_theme_cell
            View themeCell = LayoutInflater.from(this).inflate(R.layout.item_theme_cell, null, false);
            TextView themeTitle = themeCell.findViewById(R.id.themeTitle);
            TextView themeTitleDesc = themeCell.findViewById(R.id.themeTitleDesc);
            TextView themeCoinButton = themeCell.findViewById(R.id.coinsCount);

            ScrollRecyclerView themeRecyclerView = (ScrollRecyclerView)themeCell.findViewById(R.id.cardRecyclerView);

            Intrinsics.checkExpressionValueIsNotNull(themeTitle, "themeTitle");
            // Shows the theme name, then unlocked/total in full-width brackets; for example, 3 of
            // 5 cards unlocked gives Name（3/5）.
            themeTitle.setText(titleContent + "（" + themeCardsCount + "/" +  gameCards.size() + "）");
            // Reads "collect all to exchange", followed by the theme's coin amount and the word
            // for coins.
            themeTitleDesc.setText(StringUtils.newBuilder(themeTitleDesc, "themeTitleDesc", "集齐可以兑换").append(((CardTheme) cardTheme.element).coins).append("金币").toString());

            // The button has three states. Fewer cards unlocked than exist gives a dimmed button
            // with no click handler. All unlocked but not yet complete gives an active button that
            // claims the reward. Complete gives a dimmed button reading already exchanged. A theme
            // with no cards counts as fully unlocked, since 0 is not less than 0.
            if (themeCardsCount < gameCards.size()) {
                themeCoinButton.setTextColor(WPApplication.companion.getContext().getResources().getColor(R.color.white_50));
                themeCoinButton.setBackgroundResource(R.drawable.ic_card_exchange_disenable_bg);
                themeCoinButton.setText(StringUtils.newBuilder(themeCoinButton, "themeCoinGot", "兑换").append(((CardTheme) cardTheme.element).coins).toString());
            } else if (!((CardTheme) cardTheme.element).complete) {

                themeCoinButton.setTextColor(WPApplication.companion.getContext().getResources().getColor(R.color.theme_coin_can_get));
                themeCoinButton.setBackgroundResource(R.drawable.ic_card_exchange_enable_bg);
                themeCoinButton.setText(StringUtils.newBuilder(themeCoinButton, "themeCoinGot", "兑换").append(((CardTheme) cardTheme.element).coins).toString());
                themeCoinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // claimThemeReward uses this taskId both for the request and to find the
                        // theme row it marks complete.
                        claimThemeReward(((CardTheme)cardTheme.element).taskId);
                    }
                });

            } else {

                themeCoinButton.setTextColor(WPApplication.companion.getContext().getResources().getColor(R.color.white_50));
                themeCoinButton.setBackgroundResource(R.drawable.ic_card_exchange_disenable_bg);
                Intrinsics.checkExpressionValueIsNotNull(themeCoinButton, "themeCoinGot");
                themeCoinButton.setText("已兑换");
            }

            CardAdapter cd = new CardAdapter(this, cards);
            Intrinsics.checkExpressionValueIsNotNull(themeRecyclerView, "cardRecyclerView");

            // A horizontal, non-reversed layout, so each theme's cards scroll sideways.
            themeRecyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
            themeRecyclerView.setAdapter(cd);
            themeRecyclerView.setFocusable(false);
            this.themeAdapters.add(cd);
            ((LinearLayout) findCachedView( R.id.themeContainerLayout)).addView(themeCell);


            // Card width is two ninths of the screen width in whole pixels, multiplied before
            // dividing; a 1080 px screen gives 2160 / 9 = 240.
            cd.cardWidth = (StringUtils.displayMetrics(WPApplication.context, "WPApplication.context.resources").widthPixels) * 2/9;

            // Refreshes so the cards are bound again with the width that was set after the adapter
            // was attached.
            cd.notifyDataSetChanged();

            List tg = themeGroups;
            Intrinsics.checkExpressionValueIsNotNull(themeIdBox, "card_theme_id");
            long groupId = themeIdBox;
            Intrinsics.checkExpressionValueIsNotNull(titleContent, "title");
            // The group gets the theme id, the title and the same cards list that was passed to
            // the adapter.
            CardGroup group = new CardGroup(groupId, titleContent, cards);

            tg.add(group);

        }


    }

    public static void start(Context context) {
        Companion.start(context);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {

        }

        /**
         * Throws on a null context; otherwise launches this screen with a ClearTopIntent.
         */
        public final void start(Context context) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }

            context.startActivity(new ClearTopIntent(context, CardCollectActivity.class));
        }
    }

    /**
     * Lays out the screen, chooses adPlacement from the time since first launch, and wires the
     * back and start buttons. Themes are not loaded here; onResume does that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView( R.layout.activity_card_collect);

        // If no first-launch time is stored, the current time is used instead, so the age is about
        // zero and the user counts as new.
        long first_enter_time = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2).getLong("MMKV_FIRST_LAUNCH_APP_TIME",System.currentTimeMillis());

        // Day thresholds come from ConfigManager, with 7 and 14 passed as the defaults.
        int newUserDays = ConfigManager.INSTANCE.getInt("new_user_days_count", 7);
        int midUserDays = ConfigManager.INSTANCE.getInt("middle_user_days_count", 14);

        String adPlacementName;
        // The millisecond age is compared with each threshold times 1000L. An age at or below the
        // first threshold is NewUser, at or below the second is MiddleUser, and anything older is
        // OldUser.
        if (System.currentTimeMillis() - first_enter_time <= StringUtils.multiply(newUserDays, 24, 60, 60) * 1000L) {
            adPlacementName = "NewUser";
        } else if (System.currentTimeMillis() - first_enter_time <= StringUtils.multiply(midUserDays, 24, 60, 60) * 1000L) {
            adPlacementName = "MiddleUser";
        } else {
            adPlacementName = "OldUser";
        }

        String placement;
        // Each case checks the name with equals before assigning. A failed check falls through
        // into the later cases, and the OldUser case runs on into default, so any name other than
        // NewUser or MiddleUser gets the old-user placement.
        switch(adPlacementName.hashCode()) {
            case -785067669:
                if (adPlacementName.equals("NewUser")) {
                    placement = "AD_PLACEMENT_ALLINONE_NEW";
                    break;
                }
            case 1175470880:
                if (adPlacementName.equals("MiddleUser")) {
                    placement = "AD_PLACEMENT_ALLINONE_MIDDLE";
                    break;
                }
            case 285293170:
                adPlacementName.equals("OldUser");
            default:
                placement = "AD_PLACEMENT_ALLINONE_OLD";
        }

        // Kept for claimThemeReward, which passes it to the reward alert.
        adPlacement = placement;

        ((ImageView) findCachedView( R.id.backBtn)).setOnClickListener(new ActionClickListener(0, this));

        // Shows the remaining plays once at creation; onResume writes it again each time the
        // screen returns.
        TextView chanceText = (TextView) findCachedView( R.id.chanceLeft);
        Intrinsics.checkExpressionValueIsNotNull(chanceText, "chanceLeft");
        chanceText.setText(String.valueOf(MusicConfigManager.INSTANCE.getCardPlaysLeft()));

        ((TextView) this.findCachedView( R.id.gameBegin)).setOnClickListener(new ActionClickListener(1, this));

    }


    /**
     * Looks the id up in viewCache, creating the map on first use, and falls back to findViewById,
     * storing the result. A missing view is stored as null, which reads as a miss, so it is
     * searched for again on the next call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Applies ImmersionBar's status bar setup to this activity with no extra options.
     */
    @Override
    public void initImmersionBar() {

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.init();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads every theme row and the plays-left count whenever the screen returns to the
     * foreground, so cards unlocked and plays used in the game show up without restarting the
     * activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.loadThemes();

        TextView chanceText = (TextView) findCachedView( R.id.chanceLeft);
        Intrinsics.checkExpressionValueIsNotNull(chanceText, "chanceLeft");
        chanceText.setText(String.valueOf(MusicConfigManager.INSTANCE.getCardPlaysLeft()));
    }

}
