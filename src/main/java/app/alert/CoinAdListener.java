/*
 * Handles the express-ad load for a GetThemeCoinSuccessAlert dialog and reports the outcome to
 * Umeng analytics. A failed load, and any later display error, is logged when the debug flag is on
 * and always counted as AdFailed. A successful load is released at once if the host is already
 * dismissed. Otherwise the ad is stored in host.adHandler, the container is shown and the ad is
 * displayed in the slot. Clicks and impressions are each recorded twice: under GetCoinClickRate
 * through host.activity, and under GetThemeCoinSuccessAlert through the dialog's context.
 */
package app.alert;

import kotlin.jvm.internal.Intrinsics;
import ad.pool.AdDisplayListener;
import ad.pool.AdLoadListener;
import ad.pool.ExpressAd;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.priroto.walkerpal.R;
import com.umeng.analytics.MobclickAgent;

import app.util.StringUtils;

public final class CoinAdListener implements AdLoadListener {

    /**
     * A null adPlacement or message fails fast. The AdFailed event is sent whether or not the
     * debug flag is on.
     */
    @Override
    public void onFailed(String adPlacement, String message) {
        if (adPlacement == null)
            Intrinsics.checkNotNullParameter(null, "adPlacement");
        if (message == null)
            Intrinsics.checkNotNullParameter(null, "message");
        String str = StringUtils.concat("message ", message);
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        if (app.common.DebugFlags.enabled) {
            Log.d("GetThemeCoinSuccessAlert", str);
        }
        Context applicationContext = this.host.getContext();
        if (applicationContext != null) {
            MobclickAgent.onEvent(applicationContext, "GetThemeCoinSuccessAlert", "AdFailed");
        }
    }

    @Override
    public void onSucceed(ExpressAd ad) {
        if (ad == null)
            Intrinsics.checkNotNullParameter(null, "ad");
        // An ad that arrives after the dialog closed is released, as the dismiss cleanup has run.
        if (host.dismissed) {
            ad.release();
            return;
        }

        ((FrameLayout) host.findViewById(R.id.adContainer)).removeAllViews();
        // adHandler is set only after the dismissed check, so it never holds an ad that was
        // already released above.
        host.adHandler = ad;

        // The container is revealed before show, and the ad view itself is placed in
        // R.id.adContainer.
        FrameLayout adContainer = (FrameLayout) host.findViewById(R.id.container);
        Intrinsics.checkExpressionValueIsNotNull(adContainer, "container");
        adContainer.setVisibility(View.VISIBLE);

        AdDisplayListener fragment = new AdDisplayListener() {
            // A display error is reported the same way as a failed load: a debug log plus an
            // AdFailed event.
            @Override
            public void onAdError(String message) {
                if (message == null)
                    Intrinsics.checkNotNullParameter(null, "message");
                String str = StringUtils.concat("message: ", message);
                if (str == null) {
                    Intrinsics.checkNotNullParameter(null, "message");
                    throw null;
                }
                if (app.common.DebugFlags.enabled) {
                    Log.d("GetThemeCoinSuccessAlert", str);
                }
                Context applicationContext = host.getContext();
                if (applicationContext != null) {
                    MobclickAgent.onEvent(applicationContext, "GetThemeCoinSuccessAlert", "AdFailed");
                }
            }
            // A click sends two independent events. GoldFirstClicked is sent when host.activity is
            // set, and AdClicked when the dialog has a context; either can be skipped without the
            // other.
            @Override
            public void onAdClicked() {
                if (app.common.DebugFlags.enabled) {
                    Log.d("GetThemeCoinSuccessAlert", "广告被点击");
                }
                if (host.activity != null) {
                    MobclickAgent.onEvent(host.activity,
                            "GetCoinClickRate",
                            "GoldFirstClicked");
                }
                Context applicationContext = host.getContext();
                if (applicationContext != null) {
                    MobclickAgent.onEvent(applicationContext, "GetThemeCoinSuccessAlert", "AdClicked");
                }
            }
            // Mirrors onAdClicked for impressions, sending GoldFirstViewed and AdViewed.
            @Override
            public void onAdShown() {
                if (app.common.DebugFlags.enabled) {
                    Log.d("GetThemeCoinSuccessAlert", "广告展示");
                }
                if (host.activity != null) {
                    MobclickAgent.onEvent(host.activity,
                            "GetCoinClickRate",
                            "GoldFirstViewed");
                }
                Context applicationContext = host.getContext();
                if (applicationContext != null) {
                    MobclickAgent.onEvent(applicationContext, "GetThemeCoinSuccessAlert", "AdViewed");
                }
            }
        };

        ad.show((FrameLayout) host.findViewById(R.id.adContainer), fragment, host.getOwnerActivity());
    }

    /**
     * The dialog read for dismissed, activity and views; it receives adHandler on success.
     */
    public final GetThemeCoinSuccessAlert host;

    public CoinAdListener(GetThemeCoinSuccessAlert host) {
        this.host = host;
    }
}
