package app.imageloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import app.install.receiver.AppContext;

/**
 * Facts about this app, the device and the apps installed on it.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static String getAccountId(Context context) {
        return AppContext.getInstance().accountId;
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 1 gives the screen width, 2 its height, in pixels.
     */
    public static int getScreenSize(Context context, int which) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return which == 1 ? metrics.widthPixels : metrics.heightPixels;
    }
}
