package ad.reward.loader;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class AdLoader {
	public final String vender;

	/**
	 * Placements this loader is loading. It starts empty and is filled only outside this class.
	 */
	public List<String> loadingPlacements;

	public abstract void load(String adPlacement, AdLoadListener listener, Activity activity);

	/**
	 * A null placement throws. Otherwise the result is true while placements holds this placement.
	 */
	public final boolean isLoading(final String adPlacement) {
		if (adPlacement == null) {
			g.m.b.e.a("adPlacement");
			throw null;
		}
		return loadingPlacements.contains(adPlacement);
	}

	public AdLoader(final Context context, final String vender) {
		if (context == null) {
			g.m.b.e.a("context");
			throw null;
		}
		if (vender == null) {
			g.m.b.e.a("vender");
			throw null;
		}
		this.vender = vender;
		loadingPlacements = new ArrayList<>();
	}
}
