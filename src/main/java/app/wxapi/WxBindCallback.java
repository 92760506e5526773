/*
 * Retrofit callback for the account bind request. It reads the response body once, logs the
 * status, message and body when debug logging is on, and shows a toast. Success needs an HTTP
 * success status, a non-empty body and a JSON code of 0. Any other response, a parse error or a
 * transport failure ends in a failure toast.
 */
package app.wxapi;

import android.util.Log;
import android.widget.Toast;

import app.common.DebugFlags;

import com.priroto.songmoney.wxapi.WXEntryActivity;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.StringUtils;

public final class WxBindCallback implements Callback<ResponseBody> {
    /**
     * Context for the toasts.
     */
    public final WXEntryActivity activity;

    @Override
    public void onResponse(Call<ResponseBody> b, Response<ResponseBody> response) {
        String bodyString;
        if (b == null) {
            Intrinsics.checkNotNullParameter(null, "call");
            throw null;
        }
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        ResponseBody body = response.body();
        try {
            // The body stream can be read only once, so its text is kept in bodyString for both
            // the log and the JSON parse; a missing body becomes empty text.
            if (body == null || (bodyString = body.string()) == null) {
                bodyString = "";
            }
        } catch (IOException ex) {
            // A read error escapes as an unchecked exception instead of reaching the failure
            // toast.
            throw new RuntimeException(ex);
        }
        StringBuilder sb = StringUtils.newBuilder("weixinBind response.code() : ");
        sb.append(response.code());
        sb.append(" \n response.message() : ");
        String message = StringUtils.appendAndBuild(sb, response.message(), " \n response.body()?.string() : ", bodyString);
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        if (DebugFlags.enabled) {
            Log.d("DebugLog", message);
        }
        if (response.isSuccessful() && (bodyString.length() > 0)) {
            try {
                // Example: {"code":0} shows the success toast and returns. {"code":5}, or a body
                // without code (which optInt reads as -1), falls through to the failure toast.
                if (new JSONObject(bodyString).optInt("code", -1) == 0) {
                    Toast.makeText(activity, "微信绑定成功", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (Exception e2) {
                // Malformed JSON is printed and also falls through to the failure toast.
                e2.printStackTrace();
            }
        }
        Toast.makeText(activity, "绑定失败，该微信号已注册", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        String message;
        if (call == null) {
            Intrinsics.checkNotNullParameter(null, "call");
            throw null;
        }
        if (throwable == null) {
            Intrinsics.checkNotNullParameter(null, "throwable");
            throw null;
        }
        message = StringUtils.appendThrowable(throwable, StringUtils.newBuilder("error code: "));
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        if (DebugFlags.enabled) {
            Log.d("DebugLog", message);
        }
        // Transport failures get a different failure text than rejected responses.
        Toast.makeText(activity, "微信绑定失败", Toast.LENGTH_LONG).show();
    }

    public WxBindCallback(WXEntryActivity activity) {
        this.activity = activity;
    }
}
