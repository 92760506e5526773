package app.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cardtheme.GameCard;
import app.common.UserSession;
import app.config.MusicConfigManager;
import app.db.DaoMaster;
import app.network.api.AccountApi;
import app.network.api.DeviceMacProvider;
import app.network.api.SignInterceptor;
import app.util.StringUtils;

import com.priroto.walkerpal.R;
import com.priroto.walkerpal.Screens;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;

/** The game alerts: each opens as its caller opens it, fills its ad slot and runs its buttons. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogsTest {
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    @After
    public void logout() {
        UserSession.token = null;
    }

    @Test
    public void timeLimitResultShowsTheCoinsTheServerGaveAndOffersTheDouble() throws Exception {
        login();
        // As ThirtySecondsLimitTimer opens it: right and wrong counts, then the score.
        CheckInAlert alert = new CheckInAlert(activity, 7, 2, 10);
        alert.onDismissCallback = () -> heard("close");
        alert.onConfirmCallback = () -> heard("double");
        alert.show();
        TextView coins = alert.findViewById(R.id.coinsGetCount);
        Screens.until(() -> coins.getText().length() > 0, 100, 20);
        assertEquals("答对：7", text(alert, R.id.rightNumTv));
        assertEquals("答错：2", text(alert, R.id.wrongNumTv));
        assertEquals("50金币", coins.getText().toString());
        assertAdShown(alert);

        click(alert, R.id.leftBtn);
        assertTrue(alert.isShowing());
        click(alert, R.id.closeImageView);
        assertEquals(List.of("double", "close"), heard);
        assertFalse(alert.isShowing());
    }

    @Test
    public void cardGameErrorRevivesWithoutClosingAndClosesOnClose() {
        GameErrorAlert alert = new GameErrorAlert(activity, "复活");
        alert.ensureCallback = () -> heard("revive");
        alert.closeCallback = () -> heard("close");
        alert.show();
        assertAdShown(alert);
        assertEquals("复活", text(alert, R.id.ensureBtn));

        click(alert, R.id.ensureBtn);
        assertTrue(alert.isShowing());
        click(alert, R.id.closeImageView);
        assertFalse(alert.isShowing());
        assertEquals(List.of("revive", "close"), heard);
    }

    @Test
    public void timeUpOffersResurgence() {
        ResurgenceAlert alert = new ResurgenceAlert(activity);
        alert.resurgenceCallback = () -> heard("revive");
        alert.show();
        assertAdShown(alert);
        click(alert, R.id.resurgenceBtn);
        assertFalse(alert.isShowing());
        assertEquals(List.of("revive"), heard);
    }

    @Test
    public void levelPassShowsProgressAndGoesOn() {
        LevelPassDialog dialog = new LevelPassDialog(activity, 3, 5, true, "晴天");
        dialog.setOnNextCallback(() -> heard("next"));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晴天", text(dialog, R.id.musicName));
        assertEquals(60, ((ProgressBar) dialog.findViewById(R.id.idiomProgressView)).getProgress());
        assertEquals("2", text(dialog, R.id.nextRedInterval));
        assertEquals("第3关", text(dialog, R.id.nextRedLevel));
        assertAdShown(dialog);

        click(dialog, R.id.nextLevelBtn);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("next"), heard);
    }

    @Test
    public void themeCoinsAlertKeepsItsAdAndReportsItsDismissal() {
        UserSession.coins = 1500;
        UserSession.coinRate = 10000;
        GetThemeCoinSuccessAlert alert = new GetThemeCoinSuccessAlert(activity, 50, "AD_PLACEMENT_CHECK_IN_NEW");
        alert.dismissCallback = () -> heard("dismissed");
        alert.show();
        assertEquals("50金币", text(alert, R.id.getMoney));
        assertEquals("0.15元", text(alert, R.id.currentMoneyTextView));
        assertAdShown(alert);
        assertNotNull(alert.adHandler);

        click(alert, R.id.okButton);
        assertEquals(List.of("dismissed"), heard);
    }

    @Test
    public void cardDrawUnlocksTheWonCardAndHandsItOn() throws Exception {
        MusicConfigManager.config.put("cardmode_getcard_percent", 100);
        CardOpenResultAlert alert = new CardOpenResultAlert(activity, true);
        List<String> next = new ArrayList<>();
        alert.nextCallback = path -> {
            next.add(path);
            return Unit.INSTANCE;
        };
        alert.show();
        assertTrue(alert.gotCard);
        assertEquals("再来一局", text(alert, R.id.nextBtn));
        GameCard stored = new DaoMaster(new DaoMaster.DevOpenHelper(activity, "card_theme_db").getWritableDatabase())
                .newSession().gameCardDao.load(alert.choosedOneCard.cardId);
        assertTrue(stored.unlocked);

        click(alert, R.id.nextBtn);
        assertEquals(List.of(stored.imageFile), next);
    }

    private Unit heard(String what) {
        heard.add(what);
        return Unit.INSTANCE;
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ad stand-ins fill every request: the slot shows and holds the ad. */
    public static void assertAdShown(Dialog dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        View container = dialog.findViewById(R.id.container);
        if (container != null) {
            assertEquals(View.VISIBLE, container.getVisibility());
        }
        assertEquals(1, ((FrameLayout) dialog.findViewById(R.id.adContainer)).getChildCount());
    }

    /** Signs in through WeChat, as a returning player would be. */
    static void login() throws Exception {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.dns(StringUtils.addInterceptor(client.interceptors(), SignInterceptor.INSTANCE));
        AccountApi api = StringUtils.createApi(client, new Retrofit.Builder(), "https://api.example/", "", AccountApi.class);
        JSONObject answer = new JSONObject(api.weixinAuth("player", DeviceMacProvider.getMacAddress()).execute().body().string());
        UserSession.token = answer.getJSONObject("data").getString("token");
    }
}
