package app.imageloader.net.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.imageloader.HttpsEnforcer;
import app.imageloader.ThreadUtils;
import app.install.receiver.core.ad.AdItem;
import app.util.CommonUtils;

/**
 * Downloads an app's APK on the pool into the cache's Download folder, then opens the installer
 * for it. The callback hears the result on the main thread.
 */
public class DownloadManager2 {
    private static final DownloadManager2 instance = new DownloadManager2();

    /** Package name to status: 0 downloading, 1 downloaded, 2 failed. */
    public final Map<String, Integer> statuses = new ConcurrentHashMap<>();

    public static DownloadManager2 getInstance() {
        return instance;
    }

    public int getStatus(String packageName) {
        Integer status = packageName == null ? null : statuses.get(packageName);
        return status == null ? -1 : status;
    }

    public void download(final Context context, AdItem adItem, String appName, final String url,
                         final String packageName, final DownloadCallback callback) {
        final Context appContext = context.getApplicationContext();
        statuses.put(packageName, 0);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                File file = apkFile(appContext, packageName);
                boolean done = false;
                try {
                    if (url.startsWith("https://")) {
                        HttpsEnforcer.prepare();
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(30000);
                    if (conn.getResponseCode() == 200) {
                        file.getParentFile().mkdirs();
                        try (InputStream in = conn.getInputStream()) {
                            CommonUtils.copyStreamToFile(file, in, false);
                        }
                        done = true;
                    }
                    conn.disconnect();
                } catch (Exception ignored) {
                }
                statuses.put(packageName, done ? 1 : 2);
                final boolean success = done;
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess();
                            install(appContext, file);
                        } else {
                            callback.onFail();
                        }
                    }
                }, 0L);
            }
        }, 0L);
    }

    public File apkFile(Context context, String packageName) {
        return new File(new File(context.getCacheDir(), "Download"), packageName + ".apk");
    }

    public void install(Context context, File apk) {
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
