/*
 * Reacts to interstitial ad events. Each render failure, show, dismiss and click is logged only
 * when DebugFlags.enabled is on, and show and click also send MobclickAgent analytics events. On
 * show it also raises the done-page ad counter and sets the last-show time in DonePageManager's
 * key-value store, using the same keys RewardVideoCallback writes, so both ad kinds share one
 * count.
 */
package app.common;

import app.ad.interstitial.AdShowListener;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public final class InterstitialCallback implements AdShowListener {
    public final Activity activity;

    public InterstitialCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        String logMessage = "GetCoinSuccessAlert showInterstitialAd() onSucceed() onRenderFail() msg = " + msg + " code = " + code;
        if (DebugFlags.enabled) {
            Log.i("InterstitialLog", logMessage);
        }
    }

    @Override
    public void onAdShow() {
        if (DebugFlags.enabled) {
            Log.i("InterstitialLog", "GetCoinSuccessAlert showInterstitialAd() onSucceed() onAdShow()");
        }
        // With a null activity the analytics events are skipped, but the counter and timestamp
        // below are still updated.
        Activity activity = this.activity;
        if (activity != null) {
            MobclickAgent.onEvent(activity, "InterstitialStyleClickRate", "InterstitialViewed");
        }
        // The increment reads and then writes, so a stored count of 2 becomes 3; a missing key
        // reads as 0, so the first show stores 1.
        DonePageManager.instance.getKvStore().putInt("MMKV_DONEPAGE_AD_SHOW_COUNT", DonePageManager.instance.getKvStore().getInt("MMKV_DONEPAGE_AD_SHOW_COUNT", 0) + 1);
        DonePageManager.instance.getKvStore().putLong("MMVK_DONEPAGE_AD_LAST_SHOW_TIME", System.currentTimeMillis());
        Activity activity1 = this.activity;
        if (activity1 != null) {
            MobclickAgent.onEvent(activity1, "DonePageAd", "AdViewed");
        }
    }

    @Override
    public void onAdDismiss() {
        if (DebugFlags.enabled) {
            Log.i("InterstitialLog", "GetCoinSuccessAlert showInterstitialAd() onSucceed() onAdDismiss()");
        }
    }

    @Override
    public void onAdClicked() {
        Activity activity = this.activity;
        if (activity != null) {
            MobclickAgent.onEvent(activity, "InterstitialStyleClickRate", "InterstitialClicked");
        }
        if (DebugFlags.enabled) {
            Log.i("InterstitialLog", "GetCoinSuccessAlert showInterstitialAd() onSucceed() onAdClicked()");
        }
    }
}
