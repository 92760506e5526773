package app.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.StringUtils;

import com.priroto.walkerpal.Screens;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Retrofit;

/** The answer envelope {"code","data","msg"} as the request callbacks hand it to their hooks. */
@RunWith(RobolectricTestRunner.class)
public class RequestCallbackTest {
    private final List<String> heard = new ArrayList<>();

    private final RequestCallback callback = new RequestCallback("test") {
        @Override
        public void onData(Object data) {
            heard.add("data " + (data instanceof JSONObject));
        }

        @Override
        public void onServerMessage(String msg, int code) {
            heard.add("message " + code + " " + msg);
        }

        @Override
        public void onRequestFailed() {
            heard.add("failed");
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            heard.add("network");
        }
    };

    private final LoggingRequestCallback logging = new LoggingRequestCallback("test") {
        @Override
        public void onData(Object data) {
            heard.add("logged data");
        }

        @Override
        public void onServerMessage(String msg, int code) {
            heard.add("logged message " + code);
        }
    };

    private MusicApi musicApi() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.dns(StringUtils.addInterceptor(client.interceptors(), SignInterceptor.INSTANCE));
        return StringUtils.createApi(client, new Retrofit.Builder(), "https://api.example/", "", MusicApi.class);
    }

    private void await(int count) {
        Screens.until(() -> heard.size() >= count, 100, 50);
    }

    @Test
    public void handsDataServerErrorsAndNetworkFailuresToTheirHooks() throws Exception {
        String mac = DeviceMacProvider.getMacAddress();
        musicApi().anonymous(null, mac).enqueue(callback);
        await(1);
        musicApi().anonymous(null, mac).enqueue(logging);
        await(2);
        musicApi().config("Bearer nobody", mac).enqueue(callback);
        await(4);
        musicApi().config("Bearer nobody", mac).enqueue(logging);
        await(5);
        assertEquals("data true", heard.get(0));
        assertEquals("logged data", heard.get(1));
        assertEquals("failed", heard.get(2));
        assertTrue(heard.get(3).startsWith("message 1001 "));
        assertEquals("logged message 1001", heard.get(4));

        String server = System.getProperty("songmoney.server.url");
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("songmoney.server.url", "http://127.0.0.1:" + closedPort + "/");
        try {
            musicApi().anonymous(null, mac).enqueue(callback);
            await(6);
        } finally {
            System.setProperty("songmoney.server.url", server);
        }
        assertEquals("network", heard.get(5));
        assertEquals(6, heard.size());
    }
}
