package app.install.receiver;

import android.content.Context;

import app.endpage.AdRequest;
import app.endpage.InstallInfo;
import app.imageloader.AppInfo;
import app.imageloader.net.download.DownloadCallback;
import app.imageloader.net.download.DownloadManager2;
import app.install.receiver.core.ad.AdItem;
import app.util.CommonUtils;

/**
 * Gets a wall app onto the device: opens it when it is installed, else downloads it and waits for
 * its install.
 */
public class DownloadFlow {
    private static final DownloadFlow instance = new DownloadFlow();

    public static DownloadFlow getInstance() {
        return instance;
    }

    public static InstallInfo buildInstallInfo(AdItem adItem) {
        InstallInfo info = new InstallInfo();
        info.selfAd = true;
        return info;
    }

    public void start(Context context, WallEntry entry, AppWallManager.InstallRefreshListener listener) {
        start(context, entry, entry.adItem, listener);
    }

    public void start(Context context, WallEntry entry, AdItem adItem, final AppWallManager.InstallRefreshListener listener) {
        if (AppInfo.isInstalled(context, adItem.packageName)) {
            CommonUtils.launchAppByPackage(context, adItem.packageName);
            return;
        }
        DownloadManager2.getInstance().download(context, adItem, adItem.appName, adItem.downloadUrl, adItem.packageName,
                new DownloadCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail() {
                        AppWallManager.showAppWallDialog(AppWallManager.Holder.instance);
                    }
                });
        PackageInstallWaiter.register(context, adItem.packageName, buildInstallInfo(adItem), null, new AdRequest.AdCallback() {
            @Override
            public void onSuccess(String key, String message) {
                if (listener != null) {
                    listener.onInstalled();
                }
            }

            @Override
            public void onError(String key, String message) {
            }

            @Override
            public void onStatus(int status) {
            }
        });
    }
}
