/*
 * Holds the process-wide WeChat open SDK handle and starts authorization requests through it. The
 * handle is created once in the static initializer from the application context, so that context
 * must be available before the class is first used. Each method registers the app ID again and
 * checks that the client app is installed; if it is not, it shows a not-installed toast instead.
 */
package app.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.priroto.walkerpal.WPApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.jvm.internal.Intrinsics;

public final class WxManager {
    public static final IWXAPI api;
    /**
     * Single shared instance; all state lives in the static api field.
     */
    public static final WxManager instance = new WxManager();

    static {
        api = WXAPIFactory.createWXAPI(WPApplication.Companion.getContext(), "YOUR_WX_APP_ID");
    }

    public final void sendBindRequest(Context mContext) {
        if (mContext == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        api.registerApp("YOUR_WX_APP_ID");
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // The state is returned with the authorization response, letting the receiver tell a
            // bind request from a login request; snsapi_userinfo asks for access to user info.
            req.scope = "snsapi_userinfo";
            req.state = "walkerpal_wx_bind";
            api.sendReq(req);
        } else {
            Toast.makeText(mContext, "您的设备未安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    public final IWXAPI checkAndGetApi(Context mContext) {
        if (mContext == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        api.registerApp("YOUR_WX_APP_ID");
        if (api.isWXAppInstalled()) {
            return api;
        }
        Toast.makeText(mContext, "您的设备未安装微信客户端", Toast.LENGTH_LONG).show();
        // Callers must handle null when the client app is missing.
        return null;
    }

    public final void sendLoginRequest(Context mContext) {
        if (mContext == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        api.registerApp("YOUR_WX_APP_ID");
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "walkerpal_wx_login";
            api.sendReq(req);
        } else {
            Toast.makeText(mContext, "您的设备未安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    public final IWXAPI getApi() {
        return api;
    }
}
