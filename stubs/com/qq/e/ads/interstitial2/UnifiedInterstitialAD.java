// Stand-in for the Tencent GDT ad SDK's unified interstitial ad: every load is received on the
// main looper as an image ad; show() puts a placeholder over the activity, reporting it opened and
// exposed, a click when tapped, and closed when dismissed. Nothing is fetched.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdPlaceholder;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /** Placeholder ads play no video, so the video settings and media listener are not used. */
    public void setVideoOption(VideoOption videoOption) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    /** 1 is an image ad; 2 would be a video ad. */
    public int getAdPatternType() {
        return 1;
    }

    public void loadAD() {
        AdPlaceholder.MAIN.post(listener::onADReceive);
    }

    public void show(Activity activity) {
        AdPlaceholder.showFullScreen(activity, v -> listener.onADClicked(), () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onADClosed);
    }
}
