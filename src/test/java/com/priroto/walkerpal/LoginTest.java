package com.priroto.walkerpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import app.common.UserSession;

import com.priroto.songmoney.R;
import com.priroto.songmoney.wxapi.WXEntryActivity;
import com.priroto.walkerpal.modules.login.LoginPathChooseActivity;
import com.priroto.walkerpal.modules.login.PhoneNumOperationActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** Logins from the login path: phone number with its SMS code, WeChat's answer, one-tap. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void server() {
        Screens.server();
    }

    @Before
    @After
    public void loggedOut() {
        UserSession.token = null;
        UserSession.userInfo = null;
    }

    private static Activity loginPath() {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginPathChooseActivity.class).putExtra("notSplashLogin", true));
    }

    private static void assertLoggedInOnMainScreen(Activity shown, String nickname) {
        assertTrue(shown instanceof MainActivity);
        assertTrue(UserSession.isLoggedIn());
        assertEquals(UserSession.instance.getToken(), MMKV.defaultMMKV().decodeString("MMKV_KEY_USER_LOGIN_TOKEN", null));
        assertTrue(MMKV.defaultMMKV().decodeString("DATA_USERINFO_USER_DATA", "").contains(nickname));
        assertTrue(UserSession.userInfo.nickname.startsWith(nickname));
    }

    @Test
    public void phoneLoginWithSentCodeReachesMainScreen() {
        Activity path = loginPath();
        path.findViewById(R.id.phoneLoginLayout).performClick();
        PhoneNumOperationActivity phone = (PhoneNumOperationActivity) Screens.follow(path, 100);
        ((EditText) phone.findViewById(R.id.phoneNumEditText)).setText("13800138000");
        phone.findViewById(R.id.getVerifyCodeButton).performClick();
        Screens.follow(phone, 1000);
        ((EditText) phone.findViewById(R.id.verifyCodeEditText)).setText("0000");
        phone.findViewById(R.id.confirmButton).performClick();
        assertEquals(phone, Screens.follow(phone, 1000));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

        ((EditText) phone.findViewById(R.id.verifyCodeEditText)).setText(Server.sentCode("13800138000"));
        phone.findViewById(R.id.confirmButton).performClick();
        assertLoggedInOnMainScreen(Screens.follow(phone, 1000), "用户8000");
        assertTrue(phone.isFinishing() && path.isFinishing());
    }

    @Test
    public void weChatAnswerLogsInAndReachesMainScreen() {
        Activity path = loginPath();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-auth-code";
        resp.state = "walkerpal_wx_login";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // The intent WeChat sends back to <package>.wxapi.WXEntryActivity
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdkVersion = 0x28000000;
        Intent intent = new Intent(path, WXEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 1);
        Activity entry = Screens.start(intent);
        assertLoggedInOnMainScreen(Screens.follow(entry, 1000), "微信用户");
        assertTrue(entry.isFinishing() && path.isFinishing());
    }

    @Test
    public void oneTapLoginReachesMainScreen() {
        Activity path = loginPath();
        android.app.Dialog page = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        android.view.ViewGroup root = (android.view.ViewGroup) page.findViewById(R.id.phoneLogin).getParent().getParent();
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertLoggedInOnMainScreen(Screens.follow(path, 1000), "用户");
        assertTrue(path.isFinishing());
    }
}
