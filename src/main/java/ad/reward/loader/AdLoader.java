/*
 * Base for one vender's ad source, where subclasses implement load and the manager asks isLoading
 * before starting new loads. This class only creates loadingPlacements empty and reads it, so
 * isLoading reports whatever subclasses put there.
 */
package ad.reward.loader;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class AdLoader {
	public final String vender;

	public List<String> loadingPlacements;

	public abstract void load(String adPlacement, AdLoadListener listener, Activity activity);

	/**
	 * A null placement throws; otherwise this is a plain list lookup, and a duplicate entry still
	 * reads as loading.
	 */
	public final boolean isLoading(final String adPlacement) {
		if (adPlacement == null) {
			Intrinsics.checkNotNullParameter(null, "adPlacement");
			throw null;
		}
		return loadingPlacements.contains(adPlacement);
	}

	public AdLoader(final Context context, final String vender) {
		if (context == null) {
			Intrinsics.checkNotNullParameter(null, "context");
			throw null;
		}
		if (vender == null) {
			Intrinsics.checkNotNullParameter(null, "vender");
			throw null;
		}
		this.vender = vender;
		loadingPlacements = new ArrayList<>();
	}
}
