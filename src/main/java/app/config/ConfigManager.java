/*
 * Holds a process-wide JSON config and keeps it current. loadLocalConfig fills configJson from a
 * previously downloaded file or, failing that, from the bundled asset. refreshConfigIfStale and
 * downloadConfig fetch a new copy over Retrofit, and RemoteConfig stores it to disk, swaps it into
 * configJson and records the download time in multi-process MMKV. getString and getInt read
 * whatever configJson holds and fall back to defaults until some load has run. A second path
 * downloads an APK whose URL and file name come from the config, streams it into the cache
 * directory and hands it to the system installer.
 */
package app.config;

import app.ads.AdInitializer;
import app.channel.ChannelReader;
import app.common.DebugFlags;
import app.network.api.ServerRedirect;

import app.util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.priroto.walkerpal.WPApplication;
import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import retrofit2.http.GET;

public final class ConfigManager {

    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this class;
     * the download callbacks post their toasts and the install step through it.
     */
    public static final Handler mainHandler = new Handler();

    private ConfigManager() {
    }

    public static final ConfigManager INSTANCE = new ConfigManager();


    // config service
    public interface ConfigService {

        /**
         * Each call takes its URL per request; a relative path resolves against the Retrofit base
         * URL, and Streaming on getApk keeps the APK body from being buffered whole in memory.
         */
        @GET
        Call<ResponseBody> getConfig(@Url String url);

        // download apk
        @Streaming
        @GET
        Call<ResponseBody> getApk(@Url String url);

    }

    // config json
    public static JSONObject configJson;

    /**
     * Without a callback executor, Retrofit on Android runs these callbacks on the main thread, so
     * the body read and file write below happen there.
     */
    private static final class RemoteConfig implements Callback<ResponseBody> {
        // callback
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            // A failure only logs; configJson, the stored file and the last-download time stay
            // unchanged, so a later refreshConfigIfStale call tries again.
            String message = StringUtils.appendThrowable(throwable, StringUtils.newBuilder("downloadConfig error code: "));
            if (DebugFlags.enabled) {
                Log.d("ConfigManager", message);
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            String responseBody = "";
            ResponseBody g0Var = response.body();
            if (g0Var != null) {
                try {
                    // string() reads the whole body at once; a read error is rethrown unchecked
                    // out of the callback.
                    responseBody = g0Var.string();
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
                if (responseBody == null) {
                    responseBody = "";
                }
            }

            // The body is logged in chunks.
            int length = responseBody.length();
            String message;
            // Each Log.d piece is capped in size, and the first 3900 characters go out together
            // with the status code and message.
            message = StringUtils.newBuilder("downloadConfig response.code() : ")
                    .append(response.code()).append(" \n response.message() : ")
                    .append(response.message()).append(" \n response.body()?.string() : ").append(responseBody.substring(0, Math.min(3900, length))).toString();
            if (DebugFlags.enabled) {
                Log.d("ConfigManager", message);
            }
            message = responseBody.substring(Math.min(3900, length), Math.min(7000, length));
            if (DebugFlags.enabled) {
                Log.d("ConfigManager", message);
            }
            // Bounds are clamped to the body length so substring stays in range; for a
            // 5000-character body the pieces are 0 to 3900, then 3900 to 5000, and here min(7000,
            // 5000) = 5000 to max(5000, 4999) = 5000, an empty string.
            message = responseBody.substring(Math.min(7000, length), Math.max(Math.min(7000, length), length - 1));
            if (DebugFlags.enabled) {
                Log.d("ConfigManager", message);
            }
            // A failed status or an empty body keeps the current config and timestamp.
            if (!response.isSuccessful() || responseBody.length() <= 0) return;
            try {
                // Parsing happens before any file change, so a body that is not valid JSON throws
                // into the catch below and the stored copy is left intact.
                JSONObject parsed = new JSONObject(responseBody);
                File file = new File(context.getFilesDir().getPath() + "/walkerpal/config_1.json");
                // The old file is removed and the directory created if missing before the new
                // bytes go in; loadLocalConfig reads this same path on later starts.
                if (file.exists()) file.delete();
                File parentFile = new File(context.getFilesDir().getPath() + "/walkerpal");
                if (!parentFile.exists()) parentFile.mkdir();
                file.createNewFile();
                FilesKt.writeBytes(file, responseBody.getBytes(Charset.defaultCharset()));
                // configJson is replaced only after the file write succeeds, so memory and disk
                // hold the same config.
                configJson = parsed;

                MMKV mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE);
                // The time goes to a multi-process MMKV store so refreshConfigIfStale in any
                // process sees when the last good download happened.
                mmkv.putLong("MMKV_INTER_PROCESS_LAST_DOWNLOAD_CONFIG_TIME", System.currentTimeMillis());

                // Ad setup is started only after a successful download, with the new config
                // already in configJson.
                AdInitializer.INSTANCE.initAdsOnce(context);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        private final Context context;
        private RemoteConfig(Context context) {
            this.context = context;
        }
    }

    /**
     * Downloads only when more than 60 * 60 * 1000 = 3,600,000 ms (one hour) have passed since the
     * last good download. A missing timestamp reads as 0, so a first call always downloads, and a
     * clock set back before the stored time gives a negative difference and skips it.
     */
    public final void refreshConfigIfStale(Context context) {
        MMKV mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE);
        long lastMills = mmkv.getLong("MMKV_INTER_PROCESS_LAST_DOWNLOAD_CONFIG_TIME", 0);

        long currentMills = System.currentTimeMillis();
        if (currentMills - lastMills > 60 * 60 * 1000) {
            downloadConfig(context);
        }
    }

    /**
     * Builds a fresh Retrofit client per call, routed through the ServerRedirect interceptor, and
     * enqueues the request; the result arrives later in RemoteConfig, so configJson is not yet
     * updated when this returns.
     */
    public final void downloadConfig(Context context) {
        {
            // The debug line appends the current time formatted with a month, day and hour:minute
            // pattern.
            String message = StringUtils.newBuilder("downloadConfig")
                            .append(new SimpleDateFormat("MM\u6708dd\u65e5(HH:mm)").format(new Date(System.currentTimeMillis())))
                    .toString();
            if (DebugFlags.enabled) {
                Log.d("ConfigManager", message);
            }
        }


        // A path starting with a slash resolves against the host root of the base URL.
        String configUrl = "/" + "app3/config" + "/config_1.json";
        ConfigService service = new Retrofit.Builder()
                .client(new OkHttpClient.Builder().addInterceptor(ServerRedirect.INSTANCE).build())
                .baseUrl("https://files.example/")
                .build()
                .create(ConfigService.class);
        service.getConfig(configUrl).enqueue(new RemoteConfig(context));
    }

    /**
     * Loads synchronously and prefers the downloaded copy; if that copy is missing, unreadable or
     * not valid JSON, the exception is printed and the bundled asset is used instead.
     */
    public final void loadLocalConfig(Context context) {
        boolean loaded = false;
        File file = new File(context.getFilesDir().getPath() + "/walkerpal/config_1.json");
        if (file.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(file);
                StringBuilder builder = new StringBuilder();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    // read returns the number of bytes filled, or -1 at end of stream, and only
                    // that many bytes are copied, so a short last read adds no stale buffer bytes.
                    Integer integer = inputStream.read(buffer);
                    if (integer == -1) break;
                    bytes.write(buffer, 0, integer != null ? integer.intValue() : 0);
                }
                inputStream.close();
                // Decoding as UTF-8 only after the whole file is read keeps multi-byte characters
                // that straddle two 1024-byte reads intact.
                builder.append(new String(bytes.toByteArray(), Charsets.UTF_8));
                {
                    String message = "load downloaded config:" + builder;
                    if (DebugFlags.enabled) {
                        Log.d("ConfigManager", message);
                    }
                }
                String responseBody = builder.toString();
                configJson = new JSONObject(responseBody);
                loaded = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (loaded) {
            return;
        }

        // The asset has no further fallback: any failure here, malformed JSON included, is
        // rethrown unchecked to the caller.
        try {
            InputStream configAsset = context.getResources().getAssets().open("config_1.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(configAsset));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null){
                // Lines are joined without their breaks, which JSON tolerates because breaks can
                // only be whitespace between tokens.
                builder.append(line);
            }
            reader.close();
            {
                String message = "load assets config:" + builder;
                if (DebugFlags.enabled) {
                    Log.d("ConfigManager", message);
                }
            }
            String responseBody = builder.toString();
            configJson = new JSONObject(responseBody);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns default_ when no config has loaded yet or the key is absent; for example
     * getString("30_apk_url", "") gives "" before any load.
     */
    public static String getString(String name, String default_) {
        JSONObject json = configJson;
        String value = json != null ? json.optString(name, default_) : null;
        return value != null ? value : default_;
    }

    /**
     * Same fallback as getString; optInt also returns default_ when the value cannot be read as a
     * number.
     */
    public static int getInt(String name, int default_) {
        return configJson != null ? configJson.optInt(name, default_) : default_;
    }

    /**
     * Keeps the part of the channel before its first hyphen: "store-2" gives "store", a value with
     * no hyphen comes back whole, and a null channel gives an empty string.
     */
    public final String getChannelName() {
        String channel = ChannelReader.getChannel(WPApplication.Companion.getContext());
        if (channel != null) {
            List list = StringsKt.split(channel, new String[]{"-"}, false, 0);
            if (list != null) {
                String first = (String) CollectionsKt.first(list);
                if (first != null) {
                    return first;
                }
            }
        }
        return "";
    }

    // download apk
    private static final class ApkDownloadCallback implements Callback<ResponseBody> {
        /**
         * Toasts need a looper thread, and these callbacks run on APK_CALLBACK_EXECUTOR, so the
         * long toast is posted to mainHandler.
         */
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    Toast.makeText(activity, "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
                }
            });
            {
                String message = StringUtils.appendThrowable(throwable, new StringBuilder("download apk error code: "));
                if (DebugFlags.enabled) {
                    Log.d("ConfigManager", message);
                }
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            {
                String message = StringUtils.newBuilder("download apk response.code() : ")
                        .append(response.code())
                        .append(" \n response.message() : ")
                        .append(response.message()).toString();
                if (DebugFlags.enabled) {
                    Log.d("ConfigManager", message);
                }
            }

            // Only a successful status writes the file; another status or a caught exception falls
            // through to the toast below, while the return after a completed write skips it.
            if (response.isSuccessful()) {
                try {
                    // The APK goes to the Download folder under the cache directory, named from
                    // the config's min_version_code: with 42 it is app-42.apk, and 0 is used when
                    // the key is missing. Any earlier file of that name is deleted first.
                    File file = new File(activity.getCacheDir().getPath() + "/"
                            + Environment.DIRECTORY_DOWNLOADS + "/app-" + INSTANCE.getInt("min_version_code", 0) + ".apk");
                    if (file.exists()) file.delete();
                    File parentFile = file.getParentFile();
                    if (parentFile != null) {
                        if (!parentFile.exists()) {
                            File parentFile1 = file.getParentFile();
                            if (parentFile1 == null) {
                                throw null;
                            }
                            parentFile1.mkdir();
                        }
                        file.createNewFile();
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                        if (response.body() != null) {
                            // The body is copied from its source in 8192-byte blocks instead of
                            // being loaded whole, which is what Streaming on getApk allows.
                            InputStream inStream = response.body().source().inputStream();
                            if (inStream != null){
                                int len = 0;
                                byte[] buf = new byte[8192];
                                // OkHttp gives -1 for contentLength when the length is unknown, so
                                // totalLength serves only the progress log.
                                long totalLength = response.body() != null ? response.body().contentLength() : 0;
                                while (true) {
                                    int readLength = inStream.read(buf);
                                    if (readLength == -1) break;
                                    out.write(buf, 0, readLength);
                                    len += readLength;

                                    String message = "currentLength:" + len + " totalLength:" + totalLength;
                                    if (DebugFlags.enabled) {
                                        Log.d("ConfigManager", message);
                                    }
                                }
                                // Installation is posted to the main looper only after every byte
                                // has been written.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        INSTANCE.installApk(activity, file);
                                    }
                                });
                            }
                        }
                        } finally {
                            // The output stream and response body are closed whether or not the
                            // copy succeeds.
                            out.close();
                            if (response.body() != null) response.body().close();
                        }
                    } else {
                        throw null;
                    }
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    Toast.makeText(activity, "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * Used for the cache directory, the toasts and launching the installer, and held until the
         * download ends.
         */
        private final Activity activity;

        private ApkDownloadCallback(Activity activity) {
            this.activity = activity;
        }
    }

    /**
     * Retrofit delivers the APK callbacks on this pool, so the blocking stream copy in onResponse
     * runs off the main thread; a cached pool starts threads as needed and reuses idle ones.
     */
    private static final ExecutorService APK_CALLBACK_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * The URL is read from the config under a key built from the app's target SDK, so target 30
     * reads 30_apk_url; the config must already be loaded for that URL to be non-empty.
     */
    public final void downloadApk(Activity activity) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://files.example/");
        builder.client(new OkHttpClient.Builder().addInterceptor(ServerRedirect.INSTANCE).build());
        ExecutorService executor = APK_CALLBACK_EXECUTOR;
        builder.callbackExecutor(executor);
        ConfigService service = builder.build().create(ConfigService.class);
        String apkUrl = INSTANCE.getString(activity.getApplicationInfo().targetSdkVersion + "_apk_url", "");
        service.getApk(apkUrl).enqueue(new ApkDownloadCallback(activity));
    }

    public final void installApk(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri isUri;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority must match a FileProvider declared for the app whose paths cover the
            // cache Download folder, or getUriForFile throws.
            isUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the installer read the content
            // URI; 268435456 (0x10000000) is FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(1);
            intent.addFlags(268435456);
        } else {
            intent.addFlags(268435456);
            isUri = Uri.fromFile(file);
        }
        intent.setDataAndType(isUri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t) so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
