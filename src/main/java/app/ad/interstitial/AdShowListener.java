/*
 * Callbacks through which a shown ad reports display, click, dismissal or a render failure.
 */
package app.ad.interstitial;

import android.view.View;

public interface AdShowListener {

    void onAdShow();

    void onAdClicked();

    void onAdDismiss();

    void onRenderFail(View view, String message, int code);
}
