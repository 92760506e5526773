/*
 * Keeps the app's JSON settings in memory and answers lookups against them, falling back to caller
 * defaults until loadConfig has filled the shared config. loadConfig prefers a copy under the
 * app's files directory and otherwise reads the bundled asset. Two daily play counters stored in
 * MMKV are checked against limits read from the same config. A Retrofit MusicApi client, built
 * once when the class loads, sends the reward-ad config request, and MusicConfigCallback handles
 * the reply.
 */
package app.config;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import app.common.DebugFlags;
import app.common.UserSession;
import app.network.api.DeviceMacProvider;
import app.network.api.MusicApi;
import app.network.api.SignInterceptor;
import app.util.StringUtils;

import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

import retrofit2.Retrofit;

import org.json.JSONObject;
import kotlin.text.Charsets;

public final class MusicConfigManager {
    public static final MusicConfigManager INSTANCE = new MusicConfigManager();
    /**
     * Built in the static block, so every caller shares one OkHttp client carrying
     * SignInterceptor.
     */
    public static final MusicApi api;
    /**
     * Null until loadConfig parses a file or asset, and every getter treats null as missing and
     * returns its default.
     */
    public static JSONObject config;

    static {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.dns(StringUtils.addInterceptor(clientBuilder.interceptors(), SignInterceptor.INSTANCE));
        api = (MusicApi) StringUtils.createApi(clientBuilder, new Retrofit.Builder(), "https://config-server.example/",
                "Retrofit.Builder().clien\u2026fig-server.example/\").build()", MusicApi.class);
    }

    /**
     * Bit 2 of mask marks defaultValue as omitted and forces it to 0. For example, mask 2 with
     * defaultValue 5 calls getConfigInt(name, 0), while mask 0 keeps 5.
     */
    public static int getConfigInt$default(MusicConfigManager musicConfigManager, String name, int defaultValue, int mask) {
        if ((mask & 2) != 0) {
            defaultValue = 0;
        }
        return musicConfigManager.getConfigInt(name, defaultValue);
    }

    public static String getConfigString(String name, String defaultValue) {
        String optString;
        JSONObject it2 = config;
        // Returns defaultValue when config is null or optString gives null. Otherwise it returns
        // optString's result, which is also defaultValue when the key is absent.
        return (it2 == null || (optString = it2.optString(name, defaultValue)) == null) ? defaultValue : optString;
    }

    public static int getConfigInt(String name, int defaultValue) {
        JSONObject jSONObject = config;
        return jSONObject != null ? jSONObject.optInt(name, defaultValue) : defaultValue;
    }

    /**
     * Counts the time-limit plays left for today. Calendar fields 1, 2 and 5 are YEAR, MONTH and
     * DAY_OF_MONTH, so the counter resets whenever the stored last play time falls on another
     * local date. An unset time of 0 is the epoch, so it resets too. Only the count is written
     * here.
     */
    public static int getTimeLimitPlaysLeft() {
        long LastTime = MMKV.defaultMMKV().getLong("MMKV_TIMELIMIT_LAST_PLAY_TIME", 0L);
        long now = System.currentTimeMillis();
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeInMillis(now);
        cal2.setTimeInMillis(LastTime);
        boolean sameDay = cal1.get(1) == cal2.get(1) && cal1.get(2) == cal2.get(2) && cal1.get(5) == cal2.get(5);
        if (!sameDay) {
            MMKV.defaultMMKV().putInt("MMKV_TIMELIMIT_PLAY_COUNT", 0);
        }
        int mmkvTimes = MMKV.defaultMMKV().getInt("MMKV_TIMELIMIT_PLAY_COUNT", 0);
        JSONObject jSONObject = config;
        int playTimesLeft = jSONObject != null ? jSONObject.optInt("limittimemode_chance_num", 10) : 10;
        // Clamped at zero: with the default limit of 10, a count of 3 gives 7 and a count of 12
        // gives 0 rather than -2.
        return playTimesLeft >= mmkvTimes ? playTimesLeft - mmkvTimes : 0;
    }

    /**
     * Same daily reset and clamp as getTimeLimitPlaysLeft, using the card-collect keys and the
     * cardmode_chance_num limit.
     */
    public static int getCardPlaysLeft() {
        long LastTime = MMKV.defaultMMKV().getLong("MMKV_CARDCOLLECT_LAST_PLAY_TIME", 0L);
        long now = System.currentTimeMillis();
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeInMillis(now);
        cal2.setTimeInMillis(LastTime);
        boolean sameDay = cal1.get(1) == cal2.get(1) && cal1.get(2) == cal2.get(2) && cal1.get(5) == cal2.get(5);
        if (!sameDay) {
            MMKV.defaultMMKV().putInt("MMKV_CARDCOLLECT_PLAY_COUNT", 0);
        }
        int mmkvTimes = MMKV.defaultMMKV().getInt("MMKV_CARDCOLLECT_PLAY_COUNT", 0);
        JSONObject jSONObject = config;
        int playTimesLeft = jSONObject != null ? jSONObject.optInt("cardmode_chance_num", 10) : 10;
        return playTimesLeft >= mmkvTimes ? playTimesLeft - mmkvTimes : 0;
    }

    /**
     * A readable, parseable walkerpal/music_config.json in the files directory wins. Any exception
     * while reading it is printed and the asset is used instead. Failures on the asset path are
     * rethrown unchecked.
     */
    public final void loadConfig(Context context) {
        try {
            boolean loaded = false;
            File ext_path = new File(context.getFilesDir().getPath() + "/walkerpal/music_config.json");
            if (ext_path.exists()) {
                try {
                    InputStream inputs = new FileInputStream(ext_path);
                    ByteArrayOutputStream fileBytes = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024];
                    int len = 0;
                    while (true) {
                        // read returns -1 at end of stream, and until then each chunk of up to
                        // 1024 bytes is copied into fileBytes.
                        Integer valueOf = Integer.valueOf(inputs.read(bytes));
                        len = valueOf.intValue();
                        if (valueOf == null || len != -1) {
                            fileBytes.write(bytes, 0, len);
                        } else {
                            inputs.close();
                            String content = new String(fileBytes.toByteArray(), Charsets.UTF_8);
                            config = new JSONObject(content);
                            // Set only after JSONObject parsing succeeds, so a malformed file
                            // leaves loaded false and falls through to the asset.
                            loaded = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (loaded) {
                return;
            }
            Resources resources = context.getResources();
            InputStream assetInput = resources.getAssets().open("music_config.json");
            InputStreamReader inputStreamReader = new InputStreamReader(assetInput);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            try {
                StringBuilder result = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line != null) {
                        // readLine strips line breaks, so lines are joined with nothing between
                        // them; JSON parses the same without them.
                        result.append(line);
                    } else {
                        String message = "load assets config:" + result;
                        if (DebugFlags.DEBUG) {
                            Log.d("MusicConfigManager", message);
                        }
                        String assetContent = result.toString();
                        config = new JSONObject(assetContent);
                        return;
                    }
                }
            } finally {
                // Closing the BufferedReader also closes the wrapped reader and asset stream, on
                // both the return path and the exception path.
                reader.close();
            }
        } catch (Throwable thrown) {
            // Passes the original exception out unchanged, checked or not, even though loadConfig
            // declares no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Logged-in users hit config and everyone else hits anonymous, both with the session token and
     * device MAC. enqueue sends the request asynchronously, and the reply goes to
     * MusicConfigCallback tagged loadRewardAd.
     */
    public final void loadRewardAd(Context context) {
        UserSession userSession = UserSession.INSTANCE;
        (userSession.isLoggedIn()
                ? api.config(userSession.getToken(), DeviceMacProvider.INSTANCE.getMacAddress())
                : api.anonymous(userSession.getToken(), DeviceMacProvider.INSTANCE.getMacAddress()))
                .enqueue(new MusicConfigCallback(context, "loadRewardAd"));
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no check happens and the original Throwable is
        // thrown as is. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
