/*
 * Wraps one loaded QQ reward video so the shared reward-ad code can show it and receive its
 * events. The loader builds it after a successful load and forwards the SDK's callbacks into the
 * RewardAdListener methods here. show records the caller's listener and starts playback. Each
 * callback logs when DebugFlags.ENABLED and then passes the event on to that listener. The
 * listener field stays null until show has run, so events that arrive earlier are logged and
 * dropped.
 */
package app.ads.qq;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.lang.ref.WeakReference;

import app.ads.reward.AdItem;
import app.ads.reward.RewardAdListener;
import app.common.DebugFlags;

public final class QqRewardVideoAd extends AdItem implements RewardAdListener {

    /**
     * The SDK object, already loaded, that show plays; it is the same instance the loader held
     * while loading.
     */
    public final RewardVideoAD rewardVideoAd;

    /**
     * Set only by show. Each callback copies it into a local before the null check and calls
     * through that local.
     */
    public RewardAdListener listener;

    public QqRewardVideoAd(
        String adPlacement,
        String vender,
        int priority,
        long timestamp,
        RewardVideoAD videoAd,
        WeakReference<Activity> attachedActivityRef
    ) {
        super(adPlacement, vender, priority, timestamp, null, 16);
        this.rewardVideoAd = videoAd;
    }

    @Override
    public void show(RewardAdListener listener, Activity activity) {
        // Stored before showAD so that any event reported during or after the call reaches this
        // listener. A later show call replaces it, and later events then go to the new listener.
        this.listener = listener;
        this.rewardVideoAd.showAD();
    }

    @Override
    public void onAdShow() {
        StringBuilder sb = new StringBuilder();
        sb.append("WPQQRewardVideoAd() onAdViewed() adPlacement = ");
        sb.append(this.placement);
        String str = sb.toString();
        if (DebugFlags.ENABLED) {
            Log.i("WPLog", str);
        }
        RewardAdListener rewardAdListener = this.listener;
        if (rewardAdListener != null) {
            rewardAdListener.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        StringBuilder sb = new StringBuilder();
        sb.append("WPQQRewardVideoAd() onAdClicked() adPlacement = ");
        sb.append(this.placement);
        String str = sb.toString();
        if (DebugFlags.ENABLED) {
            Log.i("WPLog", str);
        }
        RewardAdListener rewardAdListener = this.listener;
        if (rewardAdListener != null) {
            rewardAdListener.onAdClicked();
        }
    }

    @Override
    public void onAdClose() {
        StringBuilder sb = new StringBuilder();
        sb.append("WPQQRewardVideoAd() onAdClose() adPlacement = ");
        sb.append(this.placement);
        String str = sb.toString();
        if (DebugFlags.ENABLED) {
            Log.i("WPLog", str);
        }
        RewardAdListener rewardAdListener = this.listener;
        if (rewardAdListener != null) {
            rewardAdListener.onAdClose();
        }
    }

    /**
     * The log calls this onRewardVerify, but it is the reward event forwarded from the SDK's
     * onReward through the loader.
     */
    @Override
    public void onAdReward() {
        StringBuilder sb = new StringBuilder();
        sb.append("WPQQRewardVideoAd() onRewardVerify() adPlacement = ");
        sb.append(this.placement);
        String str = sb.toString();
        if (DebugFlags.ENABLED) {
            Log.i("WPLog", str);
        }
        RewardAdListener rewardAdListener = this.listener;
        if (rewardAdListener != null) {
            rewardAdListener.onAdReward();
        }
    }

    /**
     * Unlike the other callbacks, the log carries the error text instead of the placement, and the
     * same text is passed on unchanged. The loader calls this from its onError, after the load
     * listener has already been told of the failure.
     */
    @Override
    public void onAdError(String error) {
        String str = "WPQQRewardVideoAd() onAdFailed() message = " + error;
        if (DebugFlags.ENABLED) {
            Log.i("WPLog", str);
        }
        RewardAdListener rewardAdListener = this.listener;
        if (rewardAdListener != null) {
            rewardAdListener.onAdError(error);
        }
    }

    /**
     * Reached from the loader's onVideoComplete. The reward is reported separately through
     * onAdReward, so completion alone does not signal a reward.
     */
    @Override
    public void onVideoComplete() {
        StringBuilder sb = new StringBuilder();
        sb.append("WPQQRewardVideoAd() onVideoComplete() adPlacement = ");
        sb.append(this.placement);
        String str = sb.toString();
        if (DebugFlags.ENABLED) {
            Log.i("WPLog", str);
        }
        RewardAdListener rewardAdListener = this.listener;
        if (rewardAdListener != null) {
            rewardAdListener.onVideoComplete();
        }
    }
}
