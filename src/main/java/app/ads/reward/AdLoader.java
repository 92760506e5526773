/*
 * Base for one vendor's ad loader: the manager calls load on every loader for a placement and uses
 * containsPlacement, backed by loadingPlacements, to tell whether a load for that placement is
 * still in flight.
 */
package app.ads.reward;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频广告素材加载类
 */
public abstract class AdLoader {
    /**
     * 厂商
     */
    public final String vender;

    public List<String> loadingPlacements = new ArrayList<>();

    public AdLoader(Context context, String vender) {
        this.vender = vender;
    }

    public String getVender() {
        return this.vender;
    }

    public final boolean containsPlacement(String adPlacement) {
        return this.loadingPlacements.contains(adPlacement);
    }

    /**
     * 加载广告
     */
    public abstract void load(String adPlacement, AdLoadListener listener, Activity activity);
}
