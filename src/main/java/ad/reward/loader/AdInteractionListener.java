/*
 * Callbacks a shown reward ad uses to report display, click, close and video completion.
 */
package ad.reward.loader;

public interface AdInteractionListener {
	void onAdShow();

	void onAdClicked();

	void onAdClose();

	void onVideoComplete();
}
