/*
 * Receives a load result: the loaded ad, or a placement and a failure message.
 */
package ad.reward.loader;

public interface AdLoadListener {
	void onAdLoaded(RewardAd ad);
	void onAdLoadFailed(String adPlacement, String message);
}
