/*
 * Screen where a user enters a mobile number and an SMS verification code, then either signs in or
 * binds the number to the signed-in account. Tapping the get-code button checks the number and
 * calls sendCode. An accepted reply stores the returned codeSign and starts a 60-second countdown
 * that keeps the button disabled. The confirm button later sends the number, the code and that
 * codeSign to login or bindPhone, and isBindPhone, set in onCreate from the launching intent,
 * picks which of the two is called. A home-key receiver is registered in onResume and removed in
 * onPause, and the countdown is cancelled in onDestroy.
 */
package com.priroto.walkerpal.modules.login;

import app.common.UserSession;
import app.network.api.AccountApi;
import app.network.api.DeviceMacProvider;
import app.network.api.SignInterceptor;
import app.common.DebugFlags;
import app.login.callback.PhoneBindCallback;
import app.login.callback.PhoneLoginCallback;
import app.splash.BaseActivity;
import app.util.StringUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.gyf.barlibrary.ImmersionBar;
import com.priroto.songmoney.R;
import com.umeng.analytics.MobclickAgent;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import java.util.HashMap;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import org.json.JSONObject;
import java.io.IOException;

public final class PhoneNumOperationActivity extends BaseActivity {
    /**
     * Countdown that drives the get-code button label after an accepted sendCode reply; built in
     * the constructor and cancelled in onDestroy.
     */
    public final CountDownTimer verifyCodeTimer;
    /**
     * Registered in onResume and unregistered in onPause, so it listens only while the screen is
     * in the foreground.
     */
    public HomeKeyReceiver homeKeyReceiver = new HomeKeyReceiver();
    /**
     * Maps a view id to the view found for it; created lazily by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;

    /**
     * Account API client built once per activity instance; it makes the sendCode, login and
     * bindPhone requests.
     */
    public final AccountApi apiService;
    /**
     * Signature from the last accepted sendCode reply, sent along with login or bindPhone; it is
     * only replaced by a reply that passes every success check.
     */
    public String codeSign = "";

    /**
     * Builds the API client and the countdown only; views are touched later from the timer
     * callbacks, after onCreate has set the layout.
     */
    public PhoneNumOperationActivity() {
        // Account API client whose requests pass through the signing interceptor
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        SignInterceptor signInterceptor = SignInterceptor.INSTANCE;
        builder.dns(StringUtils.addInterceptor(builder.interceptors(), signInterceptor));
        apiService = (AccountApi) StringUtils.createApi(builder, new Retrofit.Builder(), "https://api.example/",
                "Retrofit.Builder().clien\u2026api.example/\").build()", AccountApi.class);
        // Runs 60 seconds with a tick every second; it is started only from the sendCode success
        // path.
        verifyCodeTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onFinish() {
                // When the countdown ends, the button becomes clickable again and gets back its
                // normal background, text colour and a resend label.
                TextView getVerifyCodeButton = (TextView) _$_findCachedViewById(R.id.getVerifyCodeButton);
                getVerifyCodeButton.setClickable(true);
                getVerifyCodeButton.setBackgroundResource(R.drawable.ic_getcode_bg_normal);
                getVerifyCodeButton.setTextColor(ContextCompat.getColor(PhoneNumOperationActivity.this, R.color.login_getcode_btn_normal_text));
                getVerifyCodeButton.setText("重新发送");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                TextView getVerifyCodeButton = (TextView) _$_findCachedViewById(R.id.getVerifyCodeButton);
                // Shows whole seconds left, truncated: with 59400 ms remaining the label reads
                // 还剩59秒.
                String sb = "还剩" + millisUntilFinished / 1000 + '秒';
                getVerifyCodeButton.setText(sb);
            }
        };
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs the back-press analytics event after super.onBackPressed() has already begun
        // finishing the activity.
        MobclickAgent.onEvent(this, "PhoneNumOperationActivity", "BackPressed");
    }

    /**
     * True when the screen was opened with the EXTRA_BIND_PHONE_NUM extra; set in onCreate and
     * read by onConfirmButtonClicked to choose bindPhone over login.
     */
    public boolean isBindPhone = false;

    /**
     * Checks the number and code, then sends the request without waiting for it; the reply goes to
     * PhoneBindCallback or PhoneLoginCallback, which are given this activity.
     */
    public final void onConfirmButtonClicked(View view) {
        // Default error text; it is replaced by the code error only when the number passes but the
        // code does not.
        String message = "请输入正确的手机号";
        // A null view throws at once; otherwise the view is not used.
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        MobclickAgent.onEvent(this, "PhoneNumOperationActivity", "LoginButtonClicked");
        String phoneNum = ((EditText) _$_findCachedViewById(R.id.phoneNumEditText)).getText().toString();
        if (!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum == null) {
                Intrinsics.checkNotNullParameter(null, "number");
                throw null;
            }
            // Needs eleven digits starting with 1 and then 3 to 9: 13812345678 passes, 12812345678
            // fails on its second digit, and 1381234567 fails on length.
            if (Pattern.matches("^[1][3-9][0-9]{9}$", phoneNum)) {
                String code = ((EditText) _$_findCachedViewById(R.id.verifyCodeEditText)).getText().toString();
                // Needs at least four characters and checks nothing else, so "abcd" passes here.
                if (!TextUtils.isEmpty(code) && code.length() >= 4) {
                    if (isBindPhone) {
                        // Binding also sends the session's auth header so the number is tied to
                        // the current account; both calls send the stored codeSign and the device
                        // MAC address.
                        apiService.bindPhone(UserSession.INSTANCE.getAuthHeader(), phoneNum, code, codeSign, DeviceMacProvider.INSTANCE.getMacAddress())
                                .enqueue(new PhoneBindCallback(this));
                    } else {
                        apiService.login(phoneNum, code, codeSign, DeviceMacProvider.INSTANCE.getMacAddress())
                                .enqueue(new PhoneLoginCallback(this));
                    }
                    // Returns before the toast so a valid submission shows no error.
                    return;
                }
                message = "请输入正确的验证码";
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonenum_operation);
        ((ImageView) _$_findCachedViewById(R.id.iv_back)).setOnClickListener(v -> {
            finish();
            PhoneNumOperationActivity activity = PhoneNumOperationActivity.this;
            if (activity != null) {
                MobclickAgent.onEvent(activity, "PhoneNumOperationActivity", "LeftUpBackPressed");
            }
        });
        // Only whether the extra is present matters; its value is never read.
        isBindPhone = getIntent().hasExtra("EXTRA_BIND_PHONE_NUM");
        if (isBindPhone) {
            ((TextView) _$_findCachedViewById(R.id.titleTextView)).setText("绑定手机号");
        }
        MobclickAgent.onEvent(this, "PhoneNumOperationActivity", "PageViewed");
    }

    /**
     * Checks the number, disables the button and requests an SMS code; the asynchronous reply
     * either starts the countdown or makes the button clickable again.
     */
    public final void onGetVerifyCodeButtonClicked(View view) {
        String message = "请输入正确的手机号";
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        MobclickAgent.onEvent(this, "PhoneNumOperationActivity", "GetVerifyCodeButtonClicked");
        String phoneNum = ((EditText) _$_findCachedViewById(R.id.phoneNumEditText)).getText().toString();
        if (!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum == null) {
                Intrinsics.checkNotNullParameter(null, "number");
                throw null;
            }
            if (Pattern.matches("^[1][3-9][0-9]{9}$", phoneNum)) {
                TextView getVerifyCodeButton = (TextView) _$_findCachedViewById(R.id.getVerifyCodeButton);
                // Disabled before the request so repeated taps cannot send several codes while one
                // is in flight.
                getVerifyCodeButton.setClickable(false);
                apiService.sendCode(phoneNum, DeviceMacProvider.INSTANCE.getMacAddress())
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                                if (call == null) {
                                    Intrinsics.checkNotNullParameter(null, "call");
                                    throw null;
                                }
                                if (throwable == null) {
                                    Intrinsics.checkNotNullParameter(null, "throwable");
                                    throw null;
                                }
                                String message = "error code: " + throwable.toString();
                                if (message != null) {
                                    if (DebugFlags.enabled) {
                                        Log.d("DebugLog", message);
                                    }
                                    // A transport failure makes the button clickable again so the
                                    // user can retry.
                                    getVerifyCodeButton.setClickable(true);
                                    Toast.makeText(PhoneNumOperationActivity.this, "网络请求失败", Toast.LENGTH_LONG).show();
                                } else {
                                    Intrinsics.checkNotNullParameter(null, "message");
                                    throw null;
                                }
                            }

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                String string;
                                if (call == null) {
                                    Intrinsics.checkNotNullParameter(null, "call");
                                    throw null;
                                }
                                if (response == null) {
                                    Intrinsics.checkNotNullParameter(null, "response");
                                    throw null;
                                }
                                // A response body can be read only once, so it is read here into
                                // string; a missing body or an IOException leaves string empty.
                                ResponseBody body = response.body();
                                try {
                                    if (body == null || (string = body.string()) == null) {
                                        string = "";
                                    }
                                } catch (IOException ioException) {
                                    string = "";
                                }
                                String message = "getVerifyCode response.code() : " + response.code() + " \n response.message() : " + response.message() + " \n response.body()?.string() : " + string;
                                if (message != null) {
                                    if (DebugFlags.enabled) {
                                        Log.d("DebugLog", message);
                                    }
                                    // Success needs an HTTP success status, a non-empty body, a
                                    // JSON code of 0 (a missing code counts as -1) and a non-empty
                                    // data.codeSign; anything else falls through to re-enable the
                                    // button and show the failure toast.
                                    if (response.isSuccessful() && string.length() > 0) {
                                        try {
                                            JSONObject jSONObject2 = new JSONObject(string);
                                            int optInt = jSONObject2.optInt("code", -1);
                                            PhoneNumOperationActivity phoneNumOperationActivity = PhoneNumOperationActivity.this;
                                            JSONObject optJSONObject = jSONObject2.optJSONObject("data");
                                            // Kept only when the reply is accepted, so a rejected
                                            // reply leaves the previous codeSign in place.
                                            String newCodeSign = optJSONObject != null ? optJSONObject.optString("codeSign") : "";
                                            if (optInt == 0 && newCodeSign.length() > 0) {
                                                phoneNumOperationActivity.codeSign = newCodeSign;
                                                // Stays disabled while the countdown runs; the
                                                // timer's onFinish makes it clickable again.
                                                getVerifyCodeButton.setClickable(false);
                                                getVerifyCodeButton.setBackgroundResource(R.drawable.ic_getcode_bg_disable);
                                                getVerifyCodeButton.setTextColor(ContextCompat.getColor(PhoneNumOperationActivity.this, R.color.white_80));

                                                getVerifyCodeTimer().start();
                                                ((EditText) _$_findCachedViewById(R.id.verifyCodeEditText)).requestFocus();

                                                Toast.makeText(PhoneNumOperationActivity.this, "验证码短信已发送，请检查短信收件箱", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                        } catch (Exception e2) {
                                            // A body that is not valid JSON is printed here and
                                            // then handled like a rejected reply below.
                                            e2.printStackTrace();
                                        }
                                    }
                                    getVerifyCodeButton.setClickable(true);
                                    Toast.makeText(PhoneNumOperationActivity.this, "网络请求失败", Toast.LENGTH_LONG).show();
                                } else {
                                    Intrinsics.checkNotNullParameter(null, "message");
                                    throw null;
                                }
                            }
                        });
                return;
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the view for an id, calling findViewById only on the first request and serving later
     * ones from _$_findViewCache; a null result is stored but not treated as a hit, so that id is
     * searched again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    public final CountDownTimer getVerifyCodeTimer() {
        return this.verifyCodeTimer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks do not update the button after the activity is
        // destroyed.
        this.verifyCodeTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the registration in onResume, because unregistering a receiver
        // that is not registered throws.
        unregisterReceiver(this.homeKeyReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // CLOSE_SYSTEM_DIALOGS is broadcast when the system dismisses its dialogs; the receiver
        // narrows it further by the reason extra.
        registerReceiver(this.homeKeyReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
    }

    // Reports a home key press, seen as system dialogs closing with reason "homekey"
    public static final class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent gives a null action and fails the first test, so getStringExtra is
            // only reached for a non-null intent whose action matches.
            if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.CLOSE_SYSTEM_DIALOGS") && Intrinsics.areEqual(intent.getStringExtra("reason"), "homekey")) {
                if (context != null && context != null) {
                    MobclickAgent.onEvent(context, "PhoneNumOperationActivity", "HomeMenuPressed");
                }
            }
        }
    }
}
