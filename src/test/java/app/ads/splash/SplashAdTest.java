package app.ads.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdInitializer;
import app.config.ConfigManager;

/** Splash ads: only the loader of highest priority is asked, and its ad shows until it closes. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void resetConfig() {
        ConfigManager.configJson = null;
    }

    private List<String> showSplash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashAdManager.INSTANCE.loadAd("AD_PLACEMENT_SPLASH_NEW", new LoadCallback() {
            public void onAdLoaded(AdItem ad) {
                events.add("loaded " + ad.vendor);
                ad.show(container, new SplashAdCallback() {
                    public void onAdShown() {
                        events.add("shown");
                    }

                    public void onAdClosed(CloseReason closeReason, String message) {
                        events.add("closed " + closeReason);
                    }

                    public void onAdClicked() {
                        events.add("clicked");
                    }
                });
            }

            public void onAdFailed(String adPlacement, String message) {
                events.add("failed");
            }
        }, activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return events;
    }

    @Test
    public void gdtSplashLeadsByDefaultAndCloses() {
        assertEquals(List.of("loaded QQ", "shown", "closed OTHER"), showSplash());
    }

    @Test
    public void pangleSplashLeadsWhenConfiguredHigher() throws Exception {
        ConfigManager.configJson = new JSONObject("{\"tt_splash_ad_priority_new\": 200}");
        AdInitializer.INSTANCE.initAds(RuntimeEnvironment.getApplication());
        assertEquals(List.of("loaded TT", "shown", "closed TIME_OVER"), showSplash());
    }
}
