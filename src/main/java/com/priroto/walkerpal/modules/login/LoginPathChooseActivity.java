package com.priroto.walkerpal.modules.login;

import app.common.ClearTopIntent;
import app.login.callback.LoginPathView;
import app.login.callback.LoginSuccessEvent;
import app.login.callback.OneTapLoginCallback;
import app.network.api.AccountApi;
import app.network.api.DeviceMacProvider;
import app.network.api.SignInterceptor;
import app.splash.BaseActivity;
import app.util.StringUtils;
import app.wxapi.WxManager;

import android.os.Bundle;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ResultCode;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.TokenRet;
import com.priroto.songmoney.R;
import com.priroto.walkerpal.MainActivity;
import com.umeng.analytics.MobclickAgent;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;

/**
 * 登录方式选择页：打开时先弹出本机号码一键登录页，页面上还有微信登录和手机号登录
 */
public final class LoginPathChooseActivity extends BaseActivity implements TokenResultListener {
    public final AccountApi apiService;
    public PhoneNumberAuthHelper authHelper;
    /**
     * True when opened from inside the app. Opened from the splash, leaving goes on to the main
     * screen.
     */
    public boolean notSplashLogin;

    public LoginPathChooseActivity() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(StringUtils.addInterceptor(builder.interceptors(), SignInterceptor.INSTANCE));
        apiService = (AccountApi) StringUtils.createApi(builder, new Retrofit.Builder(), "https://api.example/",
                "Retrofit.Builder().clien\u2026api.example/\").build()", AccountApi.class);
    }

    public static PhoneNumberAuthHelper getAuthHelper(LoginPathChooseActivity activity) {
        return activity.authHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_path_choose);
        notSplashLogin = getIntent().getBooleanExtra("notSplashLogin", false);
        findViewById(R.id.wechatLayout).setOnClickListener(v -> WxManager.instance.sendLoginRequest(this));
        findViewById(R.id.phoneLoginLayout).setOnClickListener(v -> startActivity(new ClearTopIntent(this, PhoneNumOperationActivity.class)));
        EventBus.getDefault().register(this);
        // 一键登录页
        authHelper = PhoneNumberAuthHelper.getInstance(this, this);
        authHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_login_path_auth, new LoginPathView(this)).build());
        authHelper.getLoginToken(this, 5000);
        MobclickAgent.onEvent(this, "LoginPathChooseActivity", "PageViewed");
    }

    // The one-tap token stands for this phone's number; the server logs it in like a phone login.
    @Override
    public void onTokenSuccess(String result) {
        TokenRet tokenRet = TokenRet.fromJson(result);
        if (tokenRet != null && ResultCode.CODE_SUCCESS.equals(tokenRet.getCode())) {
            authHelper.quitLoginPage();
            apiService.aliLogin(tokenRet.getToken(), DeviceMacProvider.INSTANCE.getMacAddress()).enqueue(new OneTapLoginCallback(this));
        }
    }

    @Override
    public void onTokenFailed(String result) {
        authHelper.quitLoginPage();
    }

    // Any login made from here (WeChat, phone or one-tap) has opened the main screen already.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!notSplashLogin) {
            MainActivity.start(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        authHelper.quitLoginPage();
        EventBus.getDefault().unregister(this);
    }
}
