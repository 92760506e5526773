// Stand-in for the Aliyun one-tap login SDK (the carrier confirms the phone's own number). No
// carrier is asked: the login page is the app's registered layout over the activity, above a
// one-tap button; the button answers with a token made from the requesting app's package, so the
// same device always signs in as the same number and the app's own login call runs with it.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;
    private AuthRegisterXmlConfig xmlConfig;
    private Dialog loginPage;

    private PhoneNumberAuthHelper() {
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        this.xmlConfig = config;
    }

    /** Shows the login page over the activity; the token comes when its one-tap button is pressed. */
    public void getLoginToken(Context context, int timeoutMillis) {
        quitLoginPage();
        Activity activity = (Activity) context;
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        if (xmlConfig != null) {
            View custom = LayoutInflater.from(activity).inflate(xmlConfig.layoutResId, page, false);
            page.addView(custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            xmlConfig.delegate.setRootView(custom);
            xmlConfig.delegate.onViewCreated(custom);
        }
        String token = "pns-" + Integer.toHexString(activity.getPackageName().hashCode());
        Button oneTap = new Button(activity);
        oneTap.setText("本机号码一键登录");
        oneTap.setOnClickListener(v -> listener.onTokenSuccess(TokenRet.toJson(ResultCode.CODE_SUCCESS, "获取token成功", token)));
        page.addView(oneTap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loginPage = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        loginPage.setContentView(page);
        loginPage.setOnShowListener(d -> listener.onTokenSuccess(TokenRet.toJson(ResultCode.CODE_START_AUTHPAGE_SUCCESS, "唤起授权页成功", null)));
        loginPage.show();
    }

    public void quitLoginPage() {
        if (loginPage != null) {
            loginPage.dismiss();
            loginPage = null;
        }
    }
}
