/*
 * Callbacks a shown template ad reports: display, display error, and click.
 */
package ad.pool;

/**
 * 模板广告展示回调
 */
public interface AdDisplayListener {

    void onAdShown();

    void onAdError(String error);

    void onAdClicked();
}
