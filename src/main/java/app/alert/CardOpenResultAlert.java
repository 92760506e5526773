/*
 * Builds a full-screen black dialog, styles the next button according to playAgain, and wires both
 * buttons to CardOpenResultAlert$ClickListener, which reads gotCard, choosedOneCard and the two
 * callbacks. The draw and its database write both happen in onCreate, before the user can press
 * anything, so the fields the listener reads are already set by the first click. decodeAssetBitmap
 * supplies both the won card and the fallback image, and onAttachedToWindow sets up a slow spin on
 * the background circle.
 */
package app.alert;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.priroto.greendao.gen.GameCardDao;
import com.priroto.songmoney.R;

import app.common.DebugFlags;
import app.common.ui.BaseDialog;
import app.config.MusicConfigManager;
import app.cardtheme.CardTheme;
import app.cardtheme.GameCard;
import app.db.DaoMaster;
import app.db.DaoSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

/**
 * Full-screen card-draw result. It rolls whether a card is won; on a win it marks a random card of
 * a random theme unlocked in card_theme_db and shows that card's image, otherwise it shows
 * card_no.webp. Neither button dismisses it.
 */
public final class CardOpenResultAlert extends BaseDialog {
    /**
     * Set in onCreate from the roll; it decides which image name the next button passes on.
     */
    public boolean gotCard;
    public RotateAnimation rotateAnimation;
    /**
     * The card unlocked on a win. It stays null on a loss, which the listener tolerates because it
     * reads this field only when gotCard is true.
     */
    public GameCard choosedOneCard;
    /**
     * Set by the caller and may stay null, in which case the close icon does nothing.
     */
    public Function0<Unit> closeCallback;
    /**
     * Set by the caller and may stay null, in which case the next button does nothing.
     */
    public Function1<? super String, Unit> nextCallback;
    /**
     * Chooses the next button's look: a text label over a single-button background when true, or
     * an image-only background with empty text when false.
     */
    public boolean playAgain;

    public CardOpenResultAlert(Activity activity, boolean playAgain) {
        super(activity);
        this.playAgain = playAgain;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.alert_card_open_result);
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0.9f);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(android.R.color.black);
        }
        Window window3 = getWindow();
        WindowManager.LayoutParams attributes = window3 != null ? window3.getAttributes() : null;
        if (attributes != null) {
            // -1 is MATCH_PARENT, so the window fills the screen in both directions; the edited
            // attributes take effect only through the setAttributes call below.
            attributes.width = -1;
        }
        if (attributes != null) {
            attributes.height = -1;
        }
        Window window4 = getWindow();
        if (window4 != null) {
            window4.setAttributes(attributes);
        }
        if (this.playAgain) {
            ((TextView) findViewById(com.priroto.walkerpal.R.id.nextBtn)).setBackgroundResource(R.drawable.ic_dialog_single_btn_bg);
            TextView textView = (TextView) findViewById(com.priroto.walkerpal.R.id.nextBtn);
            textView.setText("再来一局");
        } else {
            ((TextView) findViewById(com.priroto.walkerpal.R.id.nextBtn)).setBackgroundResource(R.drawable.ic_dialog_get_card_free_btn);
            TextView textView2 = (TextView) findViewById(com.priroto.walkerpal.R.id.nextBtn);
            textView2.setText("");
        }
        ((TextView) findViewById(com.priroto.walkerpal.R.id.nextBtn)).setOnClickListener(new CardOpenResultAlert$ClickListener(0, this));
        ((ImageView) findViewById(com.priroto.walkerpal.R.id.closeImageView)).setOnClickListener(new CardOpenResultAlert$ClickListener(1, this));
        // Win chance in percent from remote config, 10 if absent. nextInt(100) yields 0..99, so
        // with 10 a roll of 0..9 wins, which is 10 chances in 100; a value of 100 or more always
        // wins, and 0 or less never does.
        int getCardPercent = MusicConfigManager.INSTANCE.getConfigInt("cardmode_getcard_percent", 10);
        int randomPercent = new Random().nextInt(100);
        String message = "randomGetCard-->" + getCardPercent + " randomPercent-->" + randomPercent;
        if (DebugFlags.enabled) {
            Log.d("IdiomPassAlert", message);
        }
        this.gotCard = randomPercent < getCardPercent;
        if (this.gotCard) {
            ((ImageView) findViewById(com.priroto.walkerpal.R.id.cardSuccessNoticeTxt)).setImageResource(R.drawable.ic_success_get_card_top);
            SQLiteOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(getContext(), "card_theme_db");
            DaoSession themeSession = new DaoMaster(devOpenHelper.getWritableDatabase()).newSession();
            // Every theme row is loaded, and the list must not be empty, because nextInt(0) below
            // throws IllegalArgumentException.
            List<CardTheme> list = themeSession.cardThemeDao.queryBuilder().build().list();
            // Pick a random theme, then a random card of that theme, and mark it in the database
            CardTheme cardTheme = list.get(new Random().nextInt(list.size()));
            Context context = getContext();
            Long 卡牌主题的ID = cardTheme.id;
            long longValue = 卡牌主题的ID.longValue();
            SQLiteOpenHelper devOpenHelper2 = new DaoMaster.DevOpenHelper(context, "card_theme_db");
            DaoSession newSession = new DaoMaster(devOpenHelper2.getWritableDatabase()).newSession();
            QueryBuilder<GameCard> cardQuery = newSession.gameCardDao.queryBuilder();
            cardQuery.where(GameCardDao.Properties.ThemeId.eq(Long.valueOf(longValue)));
            List<GameCard> cards = cardQuery.build().list();
            // The same rule applies to the chosen theme's cards: a theme with no cards makes
            // nextInt throw.
            GameCard choosedOneCard = cards.get(new Random().nextInt(cards.size()));
            // The flag is set on the loaded entity and persisted by insertOrReplace, which writes
            // the whole row back under its key.
            choosedOneCard.unlocked = true;
            SQLiteOpenHelper devOpenHelper3 = new DaoMaster.DevOpenHelper(getContext(), "card_theme_db");
            DaoSession newSession2 = new DaoMaster(devOpenHelper3.getWritableDatabase()).newSession();
            newSession2.gameCardDao.insertOrReplace(choosedOneCard);
            // The helpers are closed only after the write, so an exception thrown above skips all
            // three closes.
            devOpenHelper.close();
            devOpenHelper2.close();
            devOpenHelper3.close();
            this.choosedOneCard = choosedOneCard;
            String assetFilePathName = this.choosedOneCard.imageFile;
            Bitmap cardBitmap = decodeAssetBitmap(assetFilePathName);
            // A null bitmap, from a missing or undecodable asset, leaves the layout's default
            // image. Either way the method returns, so the no-card branch below never runs on a
            // win.
            if (cardBitmap != null) {
                ((ImageView) findViewById(com.priroto.walkerpal.R.id.cardOne)).setImageBitmap(cardBitmap);
                return;
            }
            return;
        }
        ((ImageView) findViewById(com.priroto.walkerpal.R.id.cardSuccessNoticeTxt)).setImageResource(R.drawable.ic_card_not_choose_tip);
        // Loss path: the tip image and the card_no.webp asset fill the card views, and
        // choosedOneCard stays unset.
        Bitmap noCardBitmap = decodeAssetBitmap("card_no.webp");
        if (noCardBitmap != null) {
            ((ImageView) findViewById(com.priroto.walkerpal.R.id.cardOne)).setImageBitmap(noCardBitmap);
        }
    }

    public final Bitmap decodeAssetBitmap(String path) {
        // Opens path under the assets' card_theme/ folder and returns null when opening fails or
        // BitmapFactory cannot decode the data. The finally block closes the stream even if
        // decoding throws. An IOException from close is also caught, but bitmap is already
        // assigned by then, so the decoded image is still returned.
        AssetManager assets = getContext().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream open = assets.open("card_theme/" + path);
            try {
                bitmap = BitmapFactory.decodeStream(open);
            } finally {
                open.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onAttachedToWindow() {
        // Spins 0 to 359 degrees about the view's own centre, since type 1 is RELATIVE_TO_SELF and
        // both pivots are 0.5. Linear timing keeps the speed constant. Each turn lasts 20000 ms,
        // and a repeat count of 1 plays it twice, 40 seconds in all; fillAfter false returns the
        // view to its starting angle afterwards.
        this.rotateAnimation = new RotateAnimation(0.0f, 359.0f, 1, 0.5f, 1, 0.5f);
        RotateAnimation rotateAnimation = this.rotateAnimation;
        if (rotateAnimation != null) {
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }
        RotateAnimation rotateAnimation2 = this.rotateAnimation;
        if (rotateAnimation2 != null) {
            rotateAnimation2.setDuration(20000);
        }
        RotateAnimation rotateAnimation3 = this.rotateAnimation;
        if (rotateAnimation3 != null) {
            rotateAnimation3.setRepeatCount(1);
        }
        RotateAnimation rotateAnimation4 = this.rotateAnimation;
        if (rotateAnimation4 != null) {
            rotateAnimation4.setFillAfter(false);
        }
        ImageView imageView = (ImageView) findViewById(com.priroto.walkerpal.R.id.cardSuccessCircleBg);
        // setAttributes is not involved here: setAnimation attaches the animation to the view
        // instead of calling startAnimation, and it is done before super.onAttachedToWindow runs.
        imageView.setAnimation(this.rotateAnimation);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
