/*
 * Base type for one loaded splash ad. It records the placement, the vendor, the price and the
 * creation time, and each subclass implements how it renders.
 */
package app.ads.splash;

import android.view.ViewGroup;

public abstract class AdItem {

    public final String adPlacement;
    public final String vendor;
    public final int price;
    /**
     * Compared with System.currentTimeMillis() when SplashAdManager.preloadAd judges whether a
     * pooled ad is still fresh.
     */
    public final long time;

    public AdItem(String adPlacement, String vendor, int price, long time) {
        this.adPlacement = adPlacement;
        this.vendor = vendor;
        this.price = price;
        this.time = time;
    }

    public final long getTime() { return time; }

    public abstract void show(ViewGroup viewGroup, SplashAdCallback callback);
}
