/*
 * Base for a loaded ad, holding the placement, vender, priority and load time that the pool uses
 * for ordering and expiry. Subclasses implement show.
 */
package ad.reward.loader;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

import java.lang.ref.WeakReference;

public abstract class RewardAd {
	public final String adPlacement;

	public final String vender;

	public final int priority;

	/**
	 * Load time in milliseconds, because the pool and preloadAd subtract it from
	 * System.currentTimeMillis() to measure an ad's age.
	 */
	public final long timestamp;

	public abstract void show(AdInteractionListener listener, Activity activity);

	// reference and defaultsMask are accepted but not stored
	public RewardAd(final String adPlacement, final String vender, final int priority, final long timestamp,
			final WeakReference reference, final int defaultsMask) {
		if (adPlacement == null) {
			Intrinsics.checkNotNullParameter(null, "adPlacement");
			throw null;
		}
		this.adPlacement = adPlacement;
		if (vender == null) {
			Intrinsics.checkNotNullParameter(null, "vender");
			throw null;
		}
		this.vender = vender;
		this.priority = priority;
		this.timestamp = timestamp;
	}

	public final long getTimestamp() {
		return timestamp;
	}
}
