package app.ads.reward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Reward video through the app's manager: the reward reaches the caller, and failures once. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {
    private final List<String> events = new ArrayList<>();

    private RewardAdListener recorder() {
        return new RewardAdListener() {
            public void onAdShow() {
                events.add("show");
            }

            public void onAdClicked() {
                events.add("click");
            }

            public void onVideoComplete() {
                events.add("complete");
            }

            public void onAdClose() {
                events.add("close");
            }

            public void onAdError(String message) {
                events.add("error");
            }

            public void onAdReward() {
                events.add("reward");
            }
        };
    }

    private AdLoadListener showOnLoad(Activity activity) {
        return new AdLoadListener() {
            public void onAdLoaded(AdItem ad) {
                events.add("loaded " + ad.vender);
                ad.show(recorder(), activity);
            }

            public void onAdLoadFailed(String placement, String message) {
                events.add("failed " + message);
            }
        };
    }

    @Test
    public void watchedVideoRewardsCallerAndPooledAdServesNext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoAdManager.INSTANCE.loadAd("AD_PLACEMENT_REWARD_VIDEO_NEW", showOnLoad(activity), activity);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded TT", "show", "complete", "reward", "close"), events);

        // The QQ ad that came second waits in the pool and is handed out at once.
        events.clear();
        RewardVideoAdManager.INSTANCE.loadAd("AD_PLACEMENT_REWARD_VIDEO_NEW", showOnLoad(activity), activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded QQ", "show", "complete", "reward"), events);
    }

    @Test
    public void callerHearsOneFailureAfterEveryLoaderFailed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoAdManager.INSTANCE.setAdLoaders(List.of(noFill(activity, "TT"), noFill(activity, "QQ")));
        RewardVideoAdManager.INSTANCE.loadAd("AD_PLACEMENT_REWARD_VIDEO_OLD", showOnLoad(activity), activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed QQ no fill"), events);
    }

    private static AdLoader noFill(Context context, String vender) {
        return new AdLoader(context, vender) {
            @Override
            public void load(String adPlacement, AdLoadListener listener, Activity activity) {
                loadingPlacements.add(adPlacement);
                new Handler(Looper.getMainLooper()).post(() -> {
                    loadingPlacements.remove(adPlacement);
                    listener.onAdLoadFailed(adPlacement, vender + " no fill");
                });
            }
        };
    }
}
