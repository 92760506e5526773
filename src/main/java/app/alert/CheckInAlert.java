/*
 * Dialog that shows the counts of right and wrong answers it was given and the coins awarded by
 * the server. onCreate runs in a fixed order. It first picks an ad placement from how long ago the
 * app was first launched and loads an express ad through CheckInAlertAdListener. It then makes the
 * window full-screen with a heavy dim. Finally it requests the coin award, which
 * CoinsCountCallback writes into the dialog when the reply arrives. Button presses go through
 * CheckInAlertClickListener to the two public callbacks.
 */
package app.alert;

import kotlin.jvm.internal.Intrinsics;
import ad.pool.ExpressAdManager;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.UserSession;
import app.common.ui.BaseDialog;
import app.config.ConfigManager;
import app.network.api.MusicApi;
import app.network.api.SignInterceptor;
import app.network.api.DeviceMacProvider;

import com.priroto.songmoney.R;
import com.tencent.mmkv.MMKV;

import app.util.StringUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CheckInAlert extends BaseDialog {

    /**
     * Both are assigned by the caller and read only when a button is pressed, so they can be set
     * any time before a click. A null callback is skipped. onConfirmCallback belongs to leftBtn
     * and onDismissCallback to the close icon.
     */
    public Function0<Unit> onConfirmCallback;
    public Function0<Unit> onDismissCallback;

    public final MusicApi apiService;
    /**
     * The counts are read once in onCreate to fill the labels; changing them afterwards does not
     * update the text.
     */
    public int rightCount;
    public int wrongCount;
    /**
     * Sent as the second argument of the coin request in onCreate.
     */
    public int adPosition;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.alert_music_time_limit);
        MMKV mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE);
        // With no stored first-launch time the default is now, so the elapsed time is about zero
        // and the user counts as NewUser.
        long launchTimeStamp = mmkv.getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
        int newUserDaysCount = ConfigManager.INSTANCE.getInt("new_user_days_count", 7);
        int middleUserDaysCount = ConfigManager.INSTANCE.getInt("middle_user_days_count", 14);
        String userType;
        // Example with the defaults 7 and 14: a first launch 10 days ago gives 864,000,000 ms
        // elapsed. That is more than 604,800,000 ms (7 days) and not more than 1,209,600,000 ms
        // (14 days), so userType is MiddleUser. Both bounds are inclusive.
        if ((System.currentTimeMillis() - launchTimeStamp) <= (newUserDaysCount * 24 * 60 * 60 * 1000L)) {
            //新用户
            userType = "NewUser";
        } else if ((System.currentTimeMillis() - launchTimeStamp) <= (middleUserDaysCount * 24 * 60 * 60 * 1000L)) {
            //中等用户
            userType = "MiddleUser";
        } else {
            userType = "OldUser";
        }
        final String key;

        // Each userType assigned above has its own case; default shares the OldUser placement.
        switch (userType) {
            case "NewUser":
                key = "AD_PLACEMENT_CHECK_IN_NEW";
                break;
            case "MiddleUser":
                key = "AD_PLACEMENT_CHECK_IN_MIDDLE";
                break;
            case "OldUser":
            default:
                key = "AD_PLACEMENT_CHECK_IN_OLD";
                break;
        }

        // The listener looks up R.id.adContainer and R.id.container on this dialog, so
        // setContentView must come before this call, as it does above.
        ExpressAdManager.INSTANCE.loadAd(key, new CheckInAlertAdListener(this), getOwnerActivity());

        Window backgroundWindow = getWindow();
        if (backgroundWindow != null) backgroundWindow.setDimAmount(0.9F);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        // Width and height are set to MATCH_PARENT and written back with setAttributes so the
        // dialog fills the screen. Without a window, params stays null and the size is left
        // unchanged.
        Window window = getWindow();
        WindowManager.LayoutParams params = window != null ? window.getAttributes() : null;
        if (null != params) params.width = WindowManager.LayoutParams.MATCH_PARENT;
        if (null != params) params.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window window2 = getWindow();
        if (window2 != null) window2.setAttributes(params);

        int adPosition = this.adPosition;
        // The reply goes to CoinsCountCallback, which stores the returned balance in UserSession
        // and writes the award into coinsGetCount. The third argument is always 0 here.
        this.apiService.quickQuestionGetCoin(UserSession.INSTANCE.getToken(), adPosition, 0, DeviceMacProvider.INSTANCE.getMacAddress()).enqueue(new CoinsCountCallback(this, "requestQuick"));
        {
            //领取金币的弹窗不能手动取消弹窗，cancel，false
            setCancelable(false);

            // The close icon runs the dismiss callback and then dismisses. leftBtn only runs the
            // confirm callback and leaves the dialog open.
            int rw = rightCount;
            ((ImageView) findViewById(com.priroto.walkerpal.R.id.closeImageView)).setOnClickListener(new CheckInAlertClickListener(0, this));

            ((TextView) findViewById(com.priroto.walkerpal.R.id.rightNumTv)).setText("答对：" + rw);
            ((TextView) findViewById(com.priroto.walkerpal.R.id.wrongNumTv)).setText("答错：" + this.wrongCount);
            ((TextView) findViewById(com.priroto.walkerpal.R.id.leftBtn)).setOnClickListener(new CheckInAlertClickListener(1, this));
        }
        return;
    }

    /**
     * A null context fails fast through the Kotlin check. The Retrofit service is built here, with
     * SignInterceptor added through the StringUtils helper, so onCreate can send its request
     * straight away.
     */
    public CheckInAlert(Context context, int rightCount, int wrongCount, int adPosition) {
        super(context);
        if (context == null)
            Intrinsics.checkNotNullParameter(null, "context");
        this.rightCount = rightCount;
        this.wrongCount = wrongCount;
        this.adPosition = adPosition;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        SignInterceptor signInterceptor = SignInterceptor.INSTANCE;
        clientBuilder.dns(StringUtils.addInterceptor(clientBuilder.interceptors(), signInterceptor));
        this.apiService = (MusicApi) StringUtils.createApi(clientBuilder, new Retrofit.Builder(), "http://api.example/",
                "Retrofit.Builder().clien\u2026api.example/\").build()", MusicApi.class);
    }
}
