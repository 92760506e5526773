package app.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.common.UserInfo;
import app.common.UserSession;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What SignInterceptor adds to every API request: time, sign, agent, and the server address. */
@RunWith(RobolectricTestRunner.class)
public class SignInterceptorTest {
    private final AtomicReference<Request> sent = new AtomicReference<>();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(SignInterceptor.INSTANCE)
            .addInterceptor(chain -> {
                sent.set(chain.request());
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                        .message("OK").body(ResponseBody.create(MediaType.get("application/json"), "{}")).build();
            }).build();

    @After
    public void logOut() {
        UserSession.token = null;
        UserSession.userInfo = null;
    }

    private Request send(String url) throws Exception {
        client.newCall(new Request.Builder().url(url).build()).execute().close();
        return sent.get();
    }

    @Test
    public void signsLoggedInRequestsWithUserIdTimeAndSalt() throws Exception {
        Request anonymous = send("https://api.example/api/music/anonymous?app_id=7");
        assertNull(anonymous.header("sign"));
        assertTrue(anonymous.header("song-agent").startsWith("com.priroto.songmoney/"));
        String server = System.getProperty("songmoney.server.url");
        assertEquals(server + "api/music/anonymous?app_id=7", anonymous.url().toString());

        UserSession.token = "token-1";
        UserSession.userInfo = new UserInfo(42, null, null, 0, "me", "ABC", null, null, 0, null, null, 7, null);
        Request signed = send("https://api.example/api/user/self-info?app_id=7");
        String time = signed.header("t");
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(time)) <= 1);
        byte[] digest = MessageDigest.getInstance("MD5").digest(("42" + time + "YOUR_SIGN_SALT").getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, digest)), signed.header("sign"));
    }

    @Test
    public void leavesTheHostAloneWithoutTheSetting() throws Exception {
        String server = System.clearProperty("songmoney.server.url");
        try {
            assertEquals("https://wallet.example/api/withdraw?app_id=7", send("https://wallet.example/api/withdraw?app_id=7").url().toString());
        } finally {
            System.setProperty("songmoney.server.url", server);
        }
    }
}
