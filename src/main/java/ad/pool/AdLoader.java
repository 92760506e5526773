/*
 * Base for one vendor's loading strategy; the manager calls load per placement and checks
 * isLoading to avoid duplicate loads.
 */
package ad.pool;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义广告加载策略基类
 */
public abstract class AdLoader {

    public final String vender;

    /**
     * Only created empty here; isLoading is true only while other code keeps the placement in this
     * list.
     */
    public List<String> loadingPlacements;

    public AdLoader(Context context, String vender) {
        this.vender = vender;
        loadingPlacements = new ArrayList<>();
    }

    public final boolean isLoading(String adPlacement) {
        return loadingPlacements.contains(adPlacement);
    }

    public abstract void load(String adPlacement, AdLoadListener listener, Activity activity);

    public String getVender() {
        return vender;
    }
}
