/*
 * Display listener that ignores every ad event after failing fast on a null error message, so an
 * ad shown with it reports nothing.
 */
package app.alert;

import kotlin.jvm.internal.Intrinsics;
import ad.pool.AdDisplayListener;

public final class EmptyAdCallback implements AdDisplayListener {

    @Override
    public void onAdError(String message) {
        if (message == null)
            Intrinsics.checkNotNullParameter(null, "message");
    }

    @Override
    public void onAdShown() {
    }
    @Override
    public void onAdClicked() {
    }
}
