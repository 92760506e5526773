/*
 * Receives the result of a load: the loaded ad, or a failure for a placement.
 */
package app.ads.splash;

public interface LoadCallback {
    void onAdLoaded(AdItem ad);

    void onAdFailed(String adPlacement, String message);
}
