/*
 * Base for one loaded ad. Its placement, vendor, weight and load time are fixed at construction.
 * Subclasses supply show, which reports through an AdShowListener, and destroy.
 */
package app.ad.interstitial;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseAd {
    public final long getLoadTime() {
        return loadTime;
    }

    public final String adPlacement;
    public final String vender;
    public final int weight;
    /**
     * Stored exactly as passed. This class reads it only through getLoadTime, so its unit is
     * whatever the code constructing the ad supplies.
     */
    public final long loadTime;

    public BaseAd(String adPlacement, String vender, int weight, long loadTime) {
        if (adPlacement == null) {
            Intrinsics.checkParameterIsNotNull(adPlacement, "adPlacement");
            throw null;
        }
        if (vender == null) {
            Intrinsics.checkParameterIsNotNull(vender, "vender");
            throw null;
        }
        this.adPlacement = adPlacement;
        this.vender = vender;
        this.weight = weight;
        this.loadTime = loadTime;
    }

    public abstract void destroy();

    public abstract void show(AdShowListener listener, Activity activity);
}
