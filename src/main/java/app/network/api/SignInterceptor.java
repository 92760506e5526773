/*
 * Rewrites each outgoing OkHttp request before it is sent. The URL goes through
 * ServerRedirect.redirect, a t header carries the current Unix time in seconds, a sign header is
 * added for logged-in users, and a song-agent header comes from the application object. The sign
 * is built from the user id and that same timestamp, so both headers must use the one time value
 * read at the start.
 */
package app.network.api;

import app.common.UserInfo;
import app.common.UserSession;

import com.priroto.walkerpal.WPApplication;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.security.MessageDigest;
import kotlin.text.Charsets;

public final class SignInterceptor implements Interceptor {
    public static final SignInterceptor INSTANCE = new SignInterceptor();
    /**
     * Both fields refer to the same object.
     */
    public static final SignInterceptor instance = INSTANCE;

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            // Integer division drops the milliseconds, so 5999 ms gives "5".
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            time = "" + time;

            // The result of ServerRedirect.redirect replaces the original URL. All headers are
            // then added to this copy, not to the incoming request.
            Request.Builder newBuilder = chain.request().newBuilder().url(ServerRedirect.redirect(chain.request().url()));
            newBuilder.addHeader("t", time);

            // 已登录时附加签名：MD5(用户 id + 时间戳 + 盐)
            if (UserSession.INSTANCE.isLoggedIn()) {
                StringBuilder builder = new StringBuilder();
                UserInfo userInfo = UserSession.userInfo;
                // With no UserInfo, StringBuilder appends the text "null", so the digest is still
                // computed over "null" plus the time plus the salt.
                builder.append(userInfo != null ? Integer.valueOf(userInfo.userId) : null);
                // For userId 42 and time "1000", the input is "421000" followed by the salt.
                builder.append(time);
                builder.append("YOUR_SIGN_SALT");

                String input = builder.toString();

                MessageDigest instance = MessageDigest.getInstance("MD5");
                byte[] bytes = input.getBytes(Charsets.UTF_8);
                byte[] result = instance.digest(bytes);
                StringBuilder hexBuilder = new StringBuilder();

                for (byte b : result) {
                    // b & 0xff gives 0 to 255, so negative bytes print as two hex digits. A single
                    // digit gets a leading zero (0x0A becomes "0a"), which keeps the sign at 32
                    // lowercase characters.
                    String hex = Integer.toHexString(b & 0xff);
                    if (hex.length() == 1) {
                        hexBuilder.append("0");
                    }
                    hexBuilder.append(hex);
                }

                String sign;
                sign = hexBuilder.toString();
                newBuilder.addHeader("sign", sign);
            }

            String songAgent;
            songAgent = WPApplication.companion.getSongAgent();
            newBuilder.addHeader("song-agent", songAgent);
            Request request = newBuilder.build();
            return chain.proceed(request);
        } catch (Throwable t) {
            // intercept declares no checked exception, so IOException from proceed and
            // NoSuchAlgorithmException are rethrown unwrapped.
            throw sneakyThrow(t);
        }
    }

    // 不经声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
