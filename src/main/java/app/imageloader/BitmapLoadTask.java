/*
 * Fetches the image for an ImageRequest into the app cache directory, reusing a cached file when
 * one exists, then hands the file to the display path and to the callback. The download runs on
 * the calling thread with 8-second timeouts, and any error is kept in request.errorMessage.
 * Display goes through BitmapDisplayTask on the main thread, while the callback gets a bitmap
 * decoded on this thread.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.util.CommonUtils;

public class BitmapLoadTask implements Runnable {

    public final ImageRequest request;

    @Override
    public void run() {
        File file = null;
        if (!TextUtils.isEmpty(request.url)) {
            // The cache name is the decimal hashCode of the URL, so "abc" gives the file "96354".
            // A negative hash keeps its minus sign.
            file = new File(request.context.getCacheDir(),
                    String.format("%d", request.url.hashCode()));
            if (!file.exists()) {
                file = null;
            }

            if (file == null) {
                InputStream is = null;
                try {
                    if (request.url.startsWith("https://")) {
                        HttpsEnforcer.prepare();
                    }

                    // 创建连接，获取输入流
                    URL url = new URL(request.url);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(8000);
                    conn.setReadTimeout(8000);
                    // Only status 200 is cached. Any other status leaves file null, so the failure
                    // callback runs with errorMessage possibly still null.
                    if (conn.getResponseCode() == 200) {
                        is = conn.getInputStream();
                        file = copyToCache(request.context, request.url, is);
                    }
                } catch (Throwable t) {

                    // Any failure ends here and falls through to the failure callback below,
                    // including a bad URL, an unreachable host or a timeout.
                    request.errorMessage = t.getMessage();

                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Throwable ignored) {

                        }
                    }
                }
            }

            if (file == null) {
                if (request.callback != null) {
                    request.callback.onBitmapLoadFailed(request.errorMessage);
                }
            } else {
                // Display is skipped when the soft-referenced view has already been cleared.
                if (request.targetView != null && request.targetView.get() != null) {
                    ThreadUtils.postToMain(new BitmapDisplayTask(request, file), 0L);
                }
                if (request.callback != null) {
                    // This decode is separate from the one done for the view, and the callback
                    // runs on this worker thread.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    request.callback.onBitmapLoadSuccess(bitmap);
                }
            }

        } else if (request.callback != null) {

            request.callback.onBitmapLoadFailed("url is empty.");

        }
    }

    /**
     * Returns the cache file on success, or null if copying throws, which the caller treats as a
     * failed load.
     */
    private File copyToCache(Context context, String url, InputStream input) {
        File file = null;
        try {
            String tokens = String.format("%d", url.hashCode());

            File destFp = new File(context.getCacheDir(), tokens);

            CommonUtils.copyStreamToFile(destFp, input, false);

            return destFp;
        } catch (Exception e) {
            // ignore it
        }
        return file;
    }

    public BitmapLoadTask(ImageRequest request) {
        this.request = request;
    }
}
