/*
 * Abstract base for one loaded reward ad: it records placement, vendor, priority and load time,
 * which the pool uses for ordering and expiry, and subclasses implement show to play it to a
 * listener.
 */
package app.ads.reward;

import android.app.Activity;

import java.lang.ref.WeakReference;

public abstract class AdItem {
    public final long timestamp;
    public final int priority;
    public final String placement;
    public final String vender;

    public AdItem(String adPlacement, String vender, int priority, long timestamp, WeakReference weakActivity, int i) {
        this.placement = adPlacement;
        this.vender = vender;
        this.priority = priority;
        this.timestamp = timestamp;
        int i2 = i & 0x10;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public abstract void show(RewardAdListener rewardAdListener, Activity activity);
}
