/*
 * Receives the WeChat SDK's result after a login or bind request and turns it into a toast or a
 * server call, then closes itself. The SDK delivers the result through onCreate or onNewIntent,
 * where handleIntent calls back into onResp. In onResp, the request's state string picks the flow.
 * On failure it picks which toast to show. On success it picks whether the auth code goes to the
 * login endpoint or the bind endpoint. The Retrofit callbacks then carry on after the activity has
 * finished.
 */
package com.priroto.songmoney.wxapi;

import app.splash.BaseActivity;
import app.network.api.AccountApi;
import app.network.api.DeviceMacProvider;
import app.network.api.SignInterceptor;
import app.common.DebugFlags;
import app.common.UserSession;
import app.wxapi.WxBindCallback;
import app.wxapi.WxLoginCallback;
import app.wxapi.WxManager;
import app.util.StringUtils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 微信登录、绑定回调页面
 */
public final class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Account API client, built once per activity instance in the constructor with the sign
     * interceptor added to its OkHttp builder.
     */
    public final AccountApi api;

    public WXEntryActivity() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        SignInterceptor signInterceptor = SignInterceptor.INSTANCE;
        clientBuilder.dns(StringUtils.addInterceptor(clientBuilder.interceptors(), signInterceptor));
        api = (AccountApi) StringUtils.createApi(clientBuilder, new Retrofit.Builder(), "https://api.service.example/",
                "Retrofit.Builder().clien\u2026service.example/\").build()", AccountApi.class);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A null response yields a null code, which counts as a failure, the same as any non-zero
        // errCode.
        Integer errorCode = resp != null ? resp.errCode : null;
        if (errorCode == null || errorCode != 0) {
            // Only SendAuth responses carry a state, so any other response type on the failure
            // path shows no toast.
            SendAuth.Resp authResp = resp instanceof SendAuth.Resp ? (SendAuth.Resp) resp : null;
            String message;
            String toast = null;
            String state = authResp != null ? authResp.state : null;
            if (state != null) {
                message = state;
                int hash = state.hashCode();
                // The hashCode switch only narrows the candidates, and the equals check confirms
                // the exact state. A different string that shares the hash therefore gets no
                // toast.
                switch (hash) {
                    //微信登录失败
                    case -1780440347:
                        if (message.equals("walkerpal_wx_login")) {
                            toast = "微信登录失败";
                        }
                        break;
                    //微信绑定失败
                    case 80810305:
                        if (message.equals("walkerpal_wx_bind")) {
                            toast = "微信绑定失败";
                        }
                        break;
                }
            }
            //吐司
            if (toast != null) {
                Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
            }
        } else {
            SendAuth.Resp authResp = resp instanceof SendAuth.Resp ? (SendAuth.Resp) resp : null;
            String state = authResp != null ? authResp.state : null;
            if (state != null) {
                int hash = state.hashCode();
                switch (hash) {
                    case -1780440347:
                        if (state.equals("walkerpal_wx_login")) {
                            //微信登录
                            String code = authResp.code;
                            // Sends the one-time auth code plus the device MAC to the login
                            // endpoint. WxLoginCallback handles the result asynchronously.
                            this.api.weixinAuth(code, DeviceMacProvider.INSTANCE.getMacAddress()).enqueue(new WxLoginCallback(this));
                        }
                        break;
                    case 80810305:
                        if (state.equals("walkerpal_wx_bind")) {
                            //微信绑定
                            String code = authResp.code;
                            // Binding adds the current session's auth header, so the user is
                            // expected to be signed in already.
                            this.api.bindWeixin(UserSession.INSTANCE.getAuthHeader(), code, DeviceMacProvider.INSTANCE.getMacAddress()).enqueue(new WxBindCallback(this));
                        }
                }
            }
            // The log text is built on every success but printed only when debug logging is on.
            String logMessage = "resp.code:" + (authResp != null ? authResp.code : null) + ", resp.state:" + (authResp != null ? authResp.state : null) + ", resp.url:" + (authResp != null ? authResp.url : null);
            if (DebugFlags.enabled) {
                Log.d("WXEntryActivity", logMessage);
            }
        }
        // Finishing in both branches keeps this transparent entry page from staying on screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the launching intent and calls onReq or onResp on this handler.
        WxManager.instance.getApi().handleIntent(this.getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest SDK result when the
        // activity is reused.
        this.setIntent(intent);
        WxManager.instance.getApi().handleIntent(intent, this);
    }
}
