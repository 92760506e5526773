/*
 * Receives display events for a splash ad: shown, clicked, and closed with a reason.
 */
package app.ads.splash;

public interface SplashAdCallback {
    void onAdShown();

    void onAdClosed(CloseReason closeReason, String message);

    void onAdClicked();

    enum CloseReason {
        SKIP,
        TIME_OVER,
        ERROR,
        OTHER
    }
}
