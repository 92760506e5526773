/*
 * Base type for one ad source. SplashAdManager sorts these by priority, calls load, and asks
 * isLoading to skip duplicate requests.
 */
package app.ads.splash;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class AdLoader {

    /**
     * A higher value sorts earlier, and SplashAdManager.loadAd only uses the first loader.
     */
    public int priority;
    public String vendor;
    /**
     * Subclasses keep the placements they are loading here. Both isLoading and the manager's
     * duplicate-load checks read it.
     */
    public List<String> loadingPlacements;

    public AdLoader(Context context) {
        vendor = "";
        loadingPlacements = new ArrayList<>();
    }

    public final boolean isLoading(String adPlacement) {
        return loadingPlacements.contains(adPlacement);
    }

    public abstract void load(String adPlacement, LoadCallback listener, Activity activity);
}
