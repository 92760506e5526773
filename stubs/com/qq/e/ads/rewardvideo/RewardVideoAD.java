// Stand-in for the Tencent GDT ad SDK's reward video ad: every load fills on the main looper;
// showAD() puts a placeholder over the activity and reports it shown, exposed, watched to the end
// and rewarded, a click when tapped, and closed when dismissed. Nothing is fetched.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdPlaceholder;

public class RewardVideoAD {
    private final Context context;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.MAIN.post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        AdPlaceholder.showFullScreen((Activity) context, v -> listener.onADClick(), () -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward();
        }, listener::onADClose);
    }
}
