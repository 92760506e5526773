package com.priroto.walkerpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.UserSession;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        JSONObject login = Screens.phoneLogin("13800000000");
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

    private void check() {
        String before = MMKV.defaultMMKV().decodeString("DATA_USERINFO_USER_DATA", null);
        new WPApplication.LoginStatusChecker(app).check();
        // The answer is handed to the main thread; a valid login changes nothing, so wait it out.
        Screens.waitFor(() -> !before.equals(MMKV.defaultMMKV().decodeString("DATA_USERINFO_USER_DATA", null)), 20, 50);
    }
}
