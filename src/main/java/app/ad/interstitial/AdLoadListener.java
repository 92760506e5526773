/*
 * Callbacks through which a loader reports a placement's load failure or its loaded ad.
 */
package app.ad.interstitial;

public interface AdLoadListener {
    void onAdFailed(String adPlacement, String message);

    void onAdLoaded(BaseAd ad);
}
