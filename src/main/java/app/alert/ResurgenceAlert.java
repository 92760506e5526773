/*
 * Offers a non-cancelable full-screen revive choice and loads a check-in ad, choosing the
 * placement from the time since first launch with the same rule as GameErrorAlert. The close icon
 * and the revive button both go through ResurgenceAlert$ClickListener, which calls the matching
 * callback and then dismisses.
 */
package app.alert;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.priroto.songmoney.R;
import com.tencent.mmkv.MMKV;

import ad.pool.ExpressAdManager;
import app.common.ui.BaseDialog;
import app.config.ConfigManager;
import app.network.api.MusicApi;
import app.network.api.SignInterceptor;
import app.util.StringUtils;
import okhttp3.OkHttpClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Retrofit;

public final class ResurgenceAlert extends BaseDialog {
    /**
     * Run by the revive button before the dismiss; if null, the button only dismisses.
     */
    public Function0<Unit> resurgenceCallback;
    /**
     * Run by the close icon before the dismiss; if null, the icon only dismisses.
     */
    public Function0<Unit> closeCallback;

    public ResurgenceAlert(Context context) {
        super(context);
        // The API service is built here but its instance is not kept
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        SignInterceptor signInterceptor = SignInterceptor.INSTANCE;
        clientBuilder.dns(StringUtils.addInterceptor(clientBuilder.interceptors(), signInterceptor));
        MusicApi musicApi = (MusicApi) StringUtils.createApi(clientBuilder, new Retrofit.Builder(), "http://api.example/",
                "Retrofit.Builder().clien\u2026//api.example/\").build()", MusicApi.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        String adPlacement;
        super.onCreate(bundle);
        setContentView(R.layout.alert_card_music_time_limit);
        MMKV mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2);
        // A missing first launch time defaults to now, which classes the user as new.
        long firstLaunchTime = mmkv.getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
        int newUserDays = ConfigManager.INSTANCE.getInt("new_user_days_count", 7);
        int middleUserDays = ConfigManager.INSTANCE.getInt("middle_user_days_count", 14);
        // Classify the user by the time since the first launch to pick the check-in ad placement
        String userType = System.currentTimeMillis() - firstLaunchTime <= newUserDays * 24 * 60 * 60 * 1000L ? "NewUser" : System.currentTimeMillis() - firstLaunchTime <= middleUserDays * 24 * 60 * 60 * 1000L ? "MiddleUser" : "OldUser";
        // Any outcome other than a confirmed NewUser or MiddleUser match selects the OLD
        // placement.
        int hashCode = userType.hashCode();
        if (hashCode != -785067669) {
            if (hashCode == 285293170) {
                userType.equals("OldUser");
                adPlacement = "AD_PLACEMENT_CHECK_IN_OLD";
            } else if (hashCode == 1175470880 && userType.equals("MiddleUser")) {
                adPlacement = "AD_PLACEMENT_CHECK_IN_MIDDLE";
            } else {
                adPlacement = "AD_PLACEMENT_CHECK_IN_OLD";
            }
        } else if (userType.equals("NewUser")) {
            adPlacement = "AD_PLACEMENT_CHECK_IN_NEW";
        } else {
            adPlacement = "AD_PLACEMENT_CHECK_IN_OLD";
        }
        // The ad load starts before the window is sized, and its listener is given this dialog.
        ExpressAdManager.INSTANCE.loadAd(adPlacement, new CheckInAdListener(this), getOwnerActivity());
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0.9f);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Window window3 = getWindow();
        WindowManager.LayoutParams attributes = window3 != null ? window3.getAttributes() : null;
        if (attributes != null) {
            attributes.width = -1;
        }
        if (attributes != null) {
            attributes.height = -1;
        }
        Window window4 = getWindow();
        if (window4 != null) {
            window4.setAttributes(attributes);
        }
        // With cancel disabled, the two buttons wired below are the only ways shown here to close
        // the dialog.
        setCancelable(false);
        ((ImageView) findViewById(com.priroto.walkerpal.R.id.closeImageView)).setOnClickListener(new ResurgenceAlert$ClickListener(0, this));
        ((ImageView) findViewById(com.priroto.walkerpal.R.id.resurgenceBtn)).setOnClickListener(new ResurgenceAlert$ClickListener(1, this));
    }
}
