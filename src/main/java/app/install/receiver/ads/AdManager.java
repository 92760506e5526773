package app.install.receiver.ads;

import android.content.Context;

import app.endpage.AdRequest;
import app.endpage.InstallInfo;
import app.imageloader.AppInfo;
import app.imageloader.net.download.DownloadCallback;
import app.imageloader.net.download.DownloadManager2;
import app.install.receiver.PackageInstallWaiter;
import app.install.receiver.core.ad.AdItem;
import app.util.CommonUtils;

public class AdManager {

    /**
     * Acts on the interstitial's buttons: opens the app when it is installed, installs a finished
     * download, else downloads it and waits for its install.
     */
    public static class InsManager {
        public static final InsManager manager = new InsManager();

        public void handleClose(Context context, AdRequestParams params) {
        }

        public void handleBack(AdRequestParams params) {
        }

        public void handleClick(Context context, AdRequestParams params, int source, int[] location, final InsMngListener listener) {
            if (AppInfo.isInstalled(context, params.pkgName)) {
                CommonUtils.launchAppByPackage(context, params.pkgName);
                return;
            }
            DownloadManager2 downloads = DownloadManager2.getInstance();
            int status = downloads.getStatus(params.pkgName);
            if (status == 1) {
                downloads.install(context, downloads.apkFile(context, params.pkgName));
                return;
            }
            if (status == 0) {
                return;
            }
            AdItem item = new AdItem();
            item.packageName = params.pkgName;
            item.appName = params.appName;
            downloads.download(context, item, params.appName, params.downloadUrl, params.pkgName, new DownloadCallback() {
                @Override
                public void onSuccess() {
                    listener.onDownloadFinished();
                }

                @Override
                public void onFail() {
                }
            });
            PackageInstallWaiter.register(context, params.pkgName, new InstallInfo(), null, new AdRequest.AdCallback() {
                @Override
                public void onSuccess(String key, String message) {
                    listener.onInstalled();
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

    public interface InsMngListener {
        void onLandPageClose();

        void onDownloadFinished();

        void onInstalled();
    }
}
