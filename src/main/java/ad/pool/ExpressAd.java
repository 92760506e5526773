/*
 * Base for one loaded template ad, carrying its placement, vendor, priority and load time;
 * subclasses render it into a container and release it.
 */
package ad.pool;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 定义模板广告基类
 */
public abstract class ExpressAd {

    public final String vender; // 广告提供方标识

    public ExpressAd(String adPlacement, String vender, int priority, long timestamp) {
        this.placement = adPlacement;
        this.vender = vender;
        this.priority = priority;
        this.timestamp = timestamp;
    }

    public final String placement;

    public final int priority;

    /**
     * Subtracted from System.currentTimeMillis() in the preload freshness check, so it is in
     * milliseconds.
     */
    public final long timestamp;

    // 在容器中展示广告
    public abstract void show(ViewGroup container, AdDisplayListener listener, Activity activity);

    public abstract void release();

    // 提供一个公共方法来获取时间戳
    public final long getTimestamp() {
        return timestamp;
    }
}
