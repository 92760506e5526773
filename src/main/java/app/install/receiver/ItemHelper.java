package app.install.receiver;

import android.content.Context;

import app.install.receiver.core.ad.AdItem;
import app.util.CommonUtils;

/**
 * Brings a wall app to the front.
 */
public class ItemHelper {
    private static final ItemHelper instance = new ItemHelper();

    public static ItemHelper getInstance() {
        return instance;
    }

    public void start(Context context, WallEntry entry, AdItem adItem) {
        CommonUtils.launchAppByPackage(context, adItem.packageName);
    }
}
