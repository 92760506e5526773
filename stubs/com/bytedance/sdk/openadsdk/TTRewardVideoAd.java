// Stand-in for the Pangle ad SDK's reward video ad: showing it puts a placeholder over the
// activity and reports it shown, watched to the end and rewarded with the request's reward, a
// click when tapped, and closed when dismissed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.qq.e.comm.util.AdPlaceholder;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        AdPlaceholder.showFullScreen(activity, v -> l.onAdVideoBarClick(), () -> {
            l.onAdShow();
            l.onVideoComplete();
            l.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
        }, l::onAdClose);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
