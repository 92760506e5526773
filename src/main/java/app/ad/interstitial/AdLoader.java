/*
 * Base for vendor-specific ad loaders. Each instance carries a vendor name and a list of
 * placements, and subclasses implement load to fetch an ad and report it to the given listener.
 * InterstitialAdManager and its listeners read hasPlacement to decide whether a placement is still
 * loading.
 */
package app.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public abstract class AdLoader {
    /**
     * Placements this loader counts as in progress. Nothing in this class adds to or removes from
     * the list, so its entries come from subclasses or other callers.
     */
    public List<String> loadingPlacements;
    public final String vender;

    public String getVender() {
        return vender;
    }

    /**
     * The context is only checked for null and is not kept. A null argument makes the Kotlin
     * intrinsic throw before any field is set.
     */
    public AdLoader(Context context, String vender) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        if (vender == null) {
            Intrinsics.checkParameterIsNotNull(vender, "vender");
            throw null;
        }
        this.vender = vender;
        loadingPlacements = new ArrayList<>();
    }

    public abstract void load(String adPlacement, AdLoadListener listener, Activity activity);

    /**
     * Membership test on loadingPlacements. A true result makes the manager and both load
     * listeners treat the placement as still loading.
     */
    public final boolean hasPlacement(String adPlacement) {
        if (adPlacement == null) {
            Intrinsics.checkParameterIsNotNull(adPlacement, "adPlacement");
            throw null;
        }
        return loadingPlacements.contains(adPlacement);
    }
}
