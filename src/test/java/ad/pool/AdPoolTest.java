package ad.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ad.interstitial.InterstitialAdManager;
import app.config.ConfigManager;

/** The pools' rules: expiry, ordering by priority or by vendor weight, and the vendor choice. */
@RunWith(RobolectricTestRunner.class)
public class AdPoolTest {
    private static final String PLACEMENT = "AD_PLACEMENT_CHECK_IN_NEW";

    @After
    public void reset() {
        ConfigManager.configJson = null;
    }

    private static ExpressAd ad(String vender, int priority, long timestamp) {
        return new ExpressAd(PLACEMENT, vender, priority, timestamp) {
            @Override
            public void show(ViewGroup container, AdDisplayListener listener, Activity activity) {
            }

            @Override
            public void release() {
            }
        };
    }

    private static String headAfterAdding(String config, ExpressAd first, ExpressAd second) throws Exception {
        ConfigManager.configJson = new JSONObject(config);
        AdPool pool = new AdPool();
        pool.addAd(first);
        pool.addAd(second);
        return pool.adsByPlacement.get(PLACEMENT).get(0).vender;
    }

    @Test
    public void priorityModePutsHighestPriorityFirst() throws Exception {
        long now = System.currentTimeMillis();
        assertEquals("QQ", headAfterAdding("{\"checkin_ad_mode\": 0}", ad("TT", 90, now), ad("QQ", 100, now)));
    }

    @Test
    public void weightModePutsDrawnVendorFirst() throws Exception {
        long now = System.currentTimeMillis();
        String config = "{\"checkin_ad_mode\": 1, \"tt_checkin_ad_weight_new\": 0, \"qq_checkin_ad_weight_new\": 5}";
        assertEquals("QQ", headAfterAdding(config, ad("TT", 100, now), ad("QQ", 90, now)));
    }

    @Test
    public void expiredAdsLeaveThePool() {
        AdPool pool = new AdPool();
        pool.addAd(ad("TT", 100, System.currentTimeMillis() - 31 * 60 * 1000L));
        pool.removeExpiredAds();
        assertFalse(pool.adsByPlacement.containsKey(PLACEMENT));
    }

    @Test
    public void vendorChoiceFollowsWeightsOrPriorities() throws Exception {
        String placement = "AD_PLACEMENT_DONE_PAGE_OLD";
        ConfigManager.configJson = new JSONObject("{\"tt_donepage_ad_weight_old\": 0, \"qq_donepage_ad_weight_old\": 3}");
        assertEquals("QQ", InterstitialAdManager.INSTANCE.getBestVender(placement));
        ConfigManager.configJson = new JSONObject("{\"donepage_ad_mode\": 0, \"tt_donepage_ad_priority_old\": 120}");
        assertEquals("TT", InterstitialAdManager.INSTANCE.getBestVender(placement));
        ConfigManager.configJson = new JSONObject("{\"donepage_ad_mode\": 0, \"qq_donepage_ad_priority_old\": 120}");
        assertEquals("QQ", InterstitialAdManager.INSTANCE.getBestVender(placement));
    }
}
