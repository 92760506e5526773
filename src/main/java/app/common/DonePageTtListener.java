/*
 * Load listener for the TT path of the done-page interstitial: a load failure is counted as
 * AdOnLoadFailed and logged, and a loaded ad is passed with the stored activity to
 * DonePageManager.showDonePageAd.
 */
package app.common;

import app.util.StringUtils;

import app.ad.interstitial.AdLoadListener;
import app.ad.interstitial.BaseAd;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public final class DonePageTtListener implements AdLoadListener {

	public final Activity activity;

	public DonePageTtListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailed(String adPlacement, String message) {
		if (activity != null) {
			MobclickAgent.onEvent(activity, "DonePageAd", "AdOnLoadFailed");
		}

		String log = StringUtils.concat("GetCoinSuccessAlert showInterstitialAd() onFailed() adPlacement = ", adPlacement, " message = ", message);
		if (DebugFlags.enabled) {
			Log.i("InterstitialLog", log);
		}
	}

	@Override
	public void onAdLoaded(BaseAd ad) {
		// The manager, not this listener, decides whether this ad is shown or a video is requested
		// in its place.
		DonePageManager.instance.showDonePageAd(ad, activity);
	}
}
