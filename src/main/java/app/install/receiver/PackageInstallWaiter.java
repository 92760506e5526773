/*
 * Waits for a given package to be installed and then reports it once. register attaches one
 * package-added broadcast receiver per package name and records it in a static map. When the
 * matching install arrives, the receiver notifies the install tracker, the listener and the
 * callback, then unregisters itself and clears its map entry.
 */
package app.install.receiver;

import app.install.receiver.AdListener;
import app.endpage.AdRequest;
import app.endpage.InstallInfo;
import tracker.InstallTracker;
import app.install.receiver.AppWallManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;

/**
 * Register installed broadcast
 */
public class PackageInstallWaiter {
    /**
     * Shared static map of pending receivers keyed by awaited package name; an entry lives from
     * registration until the matching install is seen.
     */
    public static final HashMap<String, BroadcastReceiver> receivers = new HashMap<String, BroadcastReceiver>();

    public static void register(final Context context, final String packageName, final InstallInfo info,
                                final AdListener listener, final AdRequest.AdCallback callback) {
        try {
            // A repeat call for a package still being awaited returns early, so the first call's
            // info, listener and callback stay in effect.
            if (receivers.get(packageName) != null) {
                return; // Already registered
            }

            final IntentFilter packageFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            // Package-added broadcasts carry a "package:" URI, so the filter needs this scheme to
            // match them.
            packageFilter.addDataScheme("package");

            BroadcastReceiver r = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    try {
                        // When the wall manager is loaded and the ad is not a self ad, the event
                        // is ignored and the receiver stays registered.
                        if (AppWallManager.Holder.instance.loaded && !info.selfAd) return;
                        if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                            // For the URI "package:com.example" this yields "com.example".
                            String pkg = intent.getData().getSchemeSpecificPart();
                            // Accepts only the exact awaited package name.
                            if (packageName.equals(pkg)) {
                                // Install success.
                                InstallTracker.instance.onInstalled(pkg);
                                if (listener != null) {
                                    listener.onInstallSuccess(pkg, ""); // Install success
                                }
                                if (callback != null) {
                                    callback.onSuccess(pkg, "");
                                }
                                // Unregistering and removing the map entry lets a later register
                                // call for the same package attach a fresh receiver.
                                c.getApplicationContext().unregisterReceiver(this);
                                PackageInstallWaiter.receivers.remove(packageName);
                            }
                        }
                    } catch (Throwable e) { }
                }
            };
            context.getApplicationContext().registerReceiver(r, packageFilter);
            receivers.put(packageName, r);
        } catch (Throwable e) { }
    }
}
