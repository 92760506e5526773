/*
 * Display listener whose three callbacks do nothing, for ads whose clicks, errors and views need
 * no handling.
 */
package app.alert2;

import ad.pool.AdDisplayListener;

public final class EmptyAdCallback implements AdDisplayListener {

    public EmptyAdCallback() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdError(String message) {
    }

    @Override
    public void onAdShown() {
    }
}
