package com.callarex.ad;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Hands an APK download to the system's download manager, into the "mobad" folder of external
 * storage under the file name that FullscreenVideoLayout looks for.
 */
public final class DownLoadService {

    private DownLoadService() {
    }

    public static long start(Activity activity, String url) {
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (!fileName.contains(".apk")) {
            if (fileName.length() > 10) {
                fileName = fileName.substring(fileName.length() - 10);
            }
            fileName = fileName + ".apk";
        }
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "mobad", fileName);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setDestinationUri(Uri.fromFile(file))
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
