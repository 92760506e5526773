package com.priroto.walkerpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.common.UserSession;
import app.network.api.AccountApi;
import app.network.api.DeviceMacProvider;
import app.network.api.SignInterceptor;
import app.util.StringUtils;

import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import server.Server;

/** The start-up: the stored user comes back, and a login the server no longer knows is dropped. */
@RunWith(RobolectricTestRunner.class)
public class WPApplicationTest {
    private final WPApplication app = (WPApplication) RuntimeEnvironment.getApplication();

    @Test
    public void restoresTheStoredUserAtStart() {
        MMKV.defaultMMKV().putString("DATA_USERINFO_USER_DATA", "{\"id\":42,\"nickname\":\"小明\",\"invitation_code\":\"AB12\"}");
        app.onCreate();
        assertEquals(42, UserSession.userInfo.userId);
        assertEquals("小明", UserSession.userInfo.nickname);
        assertTrue(WPApplication.Companion.getSongAgent().matches("\\p{ASCII}+"));
    }

    @Test
    public void loginCheckKeepsAValidLoginAndDropsAStaleOne() throws Exception {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.dns(StringUtils.addInterceptor(client.interceptors(), SignInterceptor.INSTANCE));
        AccountApi api = StringUtils.createApi(client, new Retrofit.Builder(), "https://api.example/", "", AccountApi.class);
        String mac = DeviceMacProvider.getMacAddress();
        String sign = new JSONObject(api.sendCode("13800000000", mac).execute().body().string())
                .getJSONObject("data").getString("codeSign");
        JSONObject login = new JSONObject(api.login("13800000000", Server.sentCode("13800000000"), sign, mac)
                .execute().body().string()).getJSONObject("data");
        MMKV.defaultMMKV().putString("MMKV_KEY_USER_LOGIN_TOKEN", login.getString("token"));
        MMKV.defaultMMKV().putString("DATA_USERINFO_USER_DATA", login.getJSONObject("user").toString());
        app.onCreate();

        check();
        assertTrue(UserSession.isLoggedIn());
        assertEquals(login.getJSONObject("user").getInt("id"), UserSession.userInfo.userId);

        MMKV.defaultMMKV().putString("MMKV_KEY_USER_LOGIN_TOKEN", "stale");
        check();
        assertFalse(UserSession.isLoggedIn());
        assertEquals("", MMKV.defaultMMKV().decodeString("DATA_USERINFO_USER_DATA", null));
    }

    private void check() throws InterruptedException {
        String before = MMKV.defaultMMKV().decodeString("DATA_USERINFO_USER_DATA", null);
        new WPApplication.LoginStatusChecker(app).check();
        // The answer is handed to the main thread; a valid login changes nothing, so wait it out.
        for (int i = 0; i < 20 && before.equals(MMKV.defaultMMKV().decodeString("DATA_USERINFO_USER_DATA", null)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
