/*
 * Receives the express-ad result for GetCoinAlert. A failure is logged and counted as
 * AdFailed_NoFill. A success puts the ad in the alert's adContainer, and display errors, clicks
 * and views are recorded under the alert's tag.
 */
package app.getcoin.dialog;

import ad.pool.AdDisplayListener;
import ad.pool.AdLoadListener;
import ad.pool.ExpressAd;

import app.common.DebugFlags;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.priroto.walkerpal.R;
import com.umeng.analytics.MobclickAgent;

public final class GetCoinAlertAdListener implements AdLoadListener {
	public final GetCoinAlert alert;

	public GetCoinAlertAdListener(GetCoinAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onFailed(String adPlacement, String message) {
		final GetCoinAlert.Companion companion = GetCoinAlert.Companion;
		String log = "message " + message;
		if (DebugFlags.enabled) {
			Log.d(companion.getTag(), log);
		}

		Context context = alert.getContext();
		if (context != null) MobclickAgent.onEvent(context, GetCoinAlert.Companion.getTag(), "AdFailed_NoFill");
	}

	@Override
	public void onSucceed(ExpressAd ad) {
		((FrameLayout) alert.findViewById(R.id.adContainer)).removeAllViews();
		// The container was emptied just before, so only this ad's view sits in it. The ad is
		// stored before show so the alert's onStop releases it even if the dialog closes before
		// the ad appears.
		alert.rewardAd = ad;
		FrameLayout adContainer = (FrameLayout) alert.findViewById(R.id.adContainer);

		ad.show(adContainer, new AdDisplayListener() {
			@Override
			public void onAdError(String message) {
				final GetCoinAlert.Companion companion = GetCoinAlert.Companion;
				String log = "message: " + message;

				if (DebugFlags.enabled) {
					Log.d(companion.getTag(), log);
				}

				// Analytics events need a context and are skipped when the alert has none.
				Context context = GetCoinAlertAdListener.this.alert.getContext();
				if (context != null) {
					MobclickAgent.onEvent(context, GetCoinAlert.Companion.getTag(), "AdFailed_ShowFail");
				}
			}

			@Override
			public void onAdClicked() {
				GetCoinAlert.Companion.getTag();
				if (DebugFlags.enabled) {
					Log.d(GetCoinAlert.Companion.getTag(), "广告被点击");
				}

				Context context = GetCoinAlertAdListener.this.alert.getContext();
				if (context != null) {
					MobclickAgent.onEvent(context, GetCoinAlert.Companion.getTag(), "AdClicked");
				}
			}

			@Override
			public void onAdShown() {
				// The separator is made visible only here, so it appears only once an ad has
				// actually been shown.
				alert.findViewById(R.id.divisionLine).setVisibility(View.VISIBLE);
				GetCoinAlert.Companion.getTag();
				if (DebugFlags.enabled) {
					Log.d(GetCoinAlert.Companion.getTag(), "广告展示");
				}

				Context context = GetCoinAlertAdListener.this.alert.getContext();
				if (context != null) {
					MobclickAgent.onEvent(context, GetCoinAlert.Companion.getTag(), "AdViewed");
				}
			}
		}, alert.getOwnerActivity());
	}
}
