/*
 * Retrofit callback for a withdrawal request, tied to one WithdrawActivity. A network failure
 * shows a toast; a response has its body read and its JSON "code" turned into a dialog. Code 0 and
 * code 8008 reload the withdrawal list and the coin info, and only code 0 may set the evaluation
 * flags. Codes 8002 and 8003 offer binding through WithdrawBindPhoneAction. Both the failure path
 * and a completed response finish by making the activity's bottom mask visible again.
 */
package app.withdraw;

import app.common.DebugFlags;

import android.util.Log;
import android.widget.Toast;

import com.priroto.walkerpal.modules.withdraw.WithdrawActivity;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WithdrawCallback implements Callback<ResponseBody> {
    public final WithdrawActivity activity;

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // The message is always built but logged only when DebugFlags.enabled is set.
        String message = "error code: " + throwable.getMessage();
        if (DebugFlags.enabled) {
            Log.d("DebugLog", message);
        }

        Toast.makeText(this.activity, "网络请求失败，请稍后再试", Toast.LENGTH_LONG).show();
        // Same mask reset as at the end of onResponse.
        WithdrawActivity.setBottomMaskVisible(this.activity, true);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody responseBody = response.body();
        String body = null;
        if (responseBody != null) {
            try {
                // string() reads the whole body and can be read only once, so body is the single
                // copy used below. An IOException is wrapped in an unchecked exception because
                // onResponse cannot declare it.
                body = responseBody.string();
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }

        if (body == null) {
            // A missing body becomes empty so the log and the length check below work.
            body = "";
        }

        StringBuilder builder = new StringBuilder("withdraw response.code() : ");
        builder.append(response.raw().code()).append(" \n response.message() : ");
        String message = builder.append(response.raw().message()).append(" \n response.body()?.string() : ").append(body).toString();
        if (DebugFlags.enabled) {
            Log.d("DebugLog", message);
        }

        // Non-2xx responses and empty bodies skip parsing and go straight to the mask reset.
        if (response.isSuccessful() && body.length() > 0) {
            try {
                // optInt gives -1 when "code" is missing or cannot be read as a number. A body
                // that is not JSON throws and is caught below.
                int code = (new JSONObject(body)).optInt("code", -1);
                if (code == 0) {
                    WithdrawActivity.showDialogWithDefaults(this.activity, "提现成功，请注意查收微信到账情况", "好的", null, null, 12);
                    // Only the first success sets the need-to-show flag. The CHECKIN flag then
                    // stays true, so later successes skip this block.
                    if (!MMKV.defaultMMKV().getBoolean("MMKV_KEY_CHECKIN_SHOW_EVALUATE", false)) {
                        MMKV.defaultMMKV().putBoolean("MMKV_KEY_NEED_SHOW_EVALUATE_DIALOG", true);
                        MMKV.defaultMMKV().putBoolean("MMKV_KEY_CHECKIN_SHOW_EVALUATE", true);
                        WithdrawActivity event = this.activity;
                        if (event != null) {
                            MobclickAgent.onEvent(event, "RateAlert", "Withdraw");
                        }
                    }

                    // A successful withdrawal refreshes both the tier list and the coin balance.
                    this.activity.loadWithdrawList();
                    WithdrawActivity.reloadCoinsInfo(this.activity);
                } else {
                    // Codes -1, 1 and 8007 all show a failure dialog with the code in it; 8007,
                    // for example, shows "提现失败，错误码：8007".
                    if (code != -1 && code != 1 && code != 8007) {
                        // Codes outside the handled ones, such as 9000, show no dialog; only the
                        // mask reset runs.
                        if (code == 8001) {
                            WithdrawActivity.showDialogWithDefaults(this.activity, "账户不存在或已被封禁", "好的", null, null, 12);
                        } else if (code != 8002) {
                            if (code == 8003) {
                                // 8003 offers a WeChat bind through action type 1.
                                WithdrawActivity.showDialog(this.activity, "为了您的资金安全，提现需要绑定微信", "立即绑定", "取消", new WithdrawBindPhoneAction(1, this));
                            } else if (code == 8004) {
                                WithdrawActivity.showDialogWithDefaults(this.activity, "无法使用此提现档位", "好的", null, null, 12);
                            } else if (code == 8005) {
                                WithdrawActivity.showDialogWithDefaults(this.activity, "一天只能提现一次，今日已经提现过", "好的", null, null, 12);
                            } else if (code == 8006) {
                                WithdrawActivity.showDialogWithDefaults(this.activity, "金币不足", "好的", null, null, 12);
                            } else if (code == 8008) {
                                // 8008 refreshes the list and coins like a success but does not
                                // touch the evaluation flags.
                                WithdrawActivity.showDialogWithDefaults(this.activity, "提现申请已提交", "好的", null, null, 12);
                                this.activity.loadWithdrawList();
                                WithdrawActivity.reloadCoinsInfo(this.activity);
                            }
                        } else {
                            // This branch is code 8002 and offers phone binding through action
                            // type 0.
                            WithdrawActivity.showDialog(this.activity, "为了您的资金安全，提现需要绑定手机号", "立即绑定", "取消", new WithdrawBindPhoneAction(0, this));
                        }
                    } else {
                        WithdrawActivity.showDialogWithDefaults(this.activity, "提现失败，错误码：" + code, "好的", null, null, 12);
                    }
                }
            } catch (Exception ex) {
                // Parsing and dialog exceptions are printed and swallowed, so the mask reset below
                // still runs.
                ex.printStackTrace();
            }
        }

        // Reached on every response that does not throw while reading the body, whatever the code.
        WithdrawActivity.setBottomMaskVisible(this.activity, true);
    }

    public WithdrawCallback(WithdrawActivity activity) {
        this.activity = activity;
    }
}
