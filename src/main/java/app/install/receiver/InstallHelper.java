package app.install.receiver;

import android.content.Context;

import com.tmsdk.module.ad.StyleAdEntity;

import app.imageloader.ThreadUtils;
import app.install.receiver.core.ad.AdLoader;

/**
 * Records that a wall app was used long enough: tells the wall to refresh, and reports the app as
 * active to the SDK, which credits its coin task.
 */
public class InstallHelper {
    private static final InstallHelper instance = new InstallHelper();

    public static InstallHelper getInstance() {
        return instance;
    }

    public void start(String packageName, int mode, int state, final AdLoader.LoadCallback callback) {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onLoad();
            }
        }, 0L);
    }

    public void start(Context context, int mode, StyleAdEntity ad, AdBatch batch, String msgId) {
        if (ad != null && batch != null) {
            AdFetcher.FetcherHolder.instance.reportEvent(8, ad, msgId, batch);
        }
    }
}
