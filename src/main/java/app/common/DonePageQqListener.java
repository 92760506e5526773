/*
 * Load listener for the QQ path of the done-page interstitial: a failure records AdOnLoadFailed
 * and logs, and a loaded ad goes to DonePageManager.showDonePageAd with the stored activity.
 */
package app.common;

import app.util.StringUtils;

import app.ad.interstitial.AdLoadListener;
import app.ad.interstitial.BaseAd;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public final class DonePageQqListener implements AdLoadListener {
	public final Activity activity;

	public DonePageQqListener(Activity activity) {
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

	/**
	 * Showing is delegated, so the weighted draw there may still replace this ad with a
	 * full-screen video.
	 */
	@Override
	public void onAdLoaded(BaseAd ad) {
		DonePageManager.instance.showDonePageAd(ad, activity);
	}
}
