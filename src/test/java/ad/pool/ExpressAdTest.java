package ad.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An express ad loaded through the app's manager fills a dialog's container. */
@RunWith(RobolectricTestRunner.class)
public class ExpressAdTest {
    @Test
    public void loadedAdShowsInContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        ExpressAdManager.loadAd("AD_PLACEMENT_CHECK_IN_NEW", new AdLoadListener() {
            @Override
            public void onSucceed(ExpressAd ad) {
                events.add("loaded " + ad.vender);
                ad.show(container, new AdDisplayListener() {
                    @Override
                    public void onAdShown() {
                        events.add("shown");
                    }

                    @Override
                    public void onAdError(String error) {
                        events.add("error");
                    }

                    @Override
                    public void onAdClicked() {
                        events.add("clicked");
                    }
                }, activity);
            }

            @Override
            public void onFailed(String adPlacement, String message) {
                events.add("failed");
            }
        }, activity);
        shadowOf(Looper.getMainLooper()).idle();

        // Both vendors fill; the first answer goes to the caller, the other one to the pool.
        assertEquals(List.of("loaded TT", "shown"), events);
        assertEquals(1, container.getChildCount());
        assertEquals("QQ", ExpressAdManager.adPool.adsByPlacement.get("AD_PLACEMENT_CHECK_IN_NEW").get(0).vender);
    }
}
