/*
 * Holds login state in static fields shared by every caller. The token field is checked first, and
 * when it is empty the token saved in MMKV is read instead.
 */
package app.common;

import com.tencent.mmkv.MMKV;

final public class UserSession {

    public final static UserSession instance = new UserSession();
    public final static UserSession INSTANCE = instance, Companion = instance;

    public static int coinRate = 0;

    public static int coins = 0;

    public static UserInfo userInfo;

    public static String token;

    public static String getAuthHeader() {
        return "Bearer " + instance.getToken();
    }

    public static boolean isLoggedIn() {
        String token = instance.getToken();
        return token != null && token.length() > 0;
    }

    public String getToken() {
        // The MMKV value is not copied into token, so each call reads MMKV again until the field
        // is set.
        if (token == null || token.length() <= 0) {
            return MMKV.defaultMMKV().decodeString("MMKV_KEY_USER_LOGIN_TOKEN", null);
        } else {
            return token;
        }
    }
}
