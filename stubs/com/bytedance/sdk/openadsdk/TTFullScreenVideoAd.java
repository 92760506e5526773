// Stand-in for the Pangle ad SDK's full-screen video ad: showing it puts a placeholder over the
// activity and reports it shown and watched to the end, a click when tapped, and closed when
// dismissed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.qq.e.comm.util.AdPlaceholder;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        AdPlaceholder.showFullScreen(activity, v -> l.onAdVideoBarClick(), () -> {
            l.onAdShow();
            l.onVideoComplete();
        }, l::onAdClose);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
