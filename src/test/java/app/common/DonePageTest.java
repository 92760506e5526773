package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.priroto.walkerpal.Screens;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.ad.interstitial.InterstitialAdManager;
import app.config.ConfigManager;

/**
 * The done page after a reward: the first call only fills the pool, the next one shows the pooled
 * interstitial, or a full-screen video when the style weights pick video. A show is counted.
 */
@RunWith(RobolectricTestRunner.class)
public class DonePageTest {
    @After
    public void reset() {
        ConfigManager.configJson = null;
        InterstitialAdManager.pool.adsByPlacement.clear();
        ShadowDialog.reset();
        ShadowLog.reset();
        DebugFlags.enabled = false;
    }

    /** The done page's debug log names the kind of ad the weights picked. */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    private int shownDonePage(String config) throws Exception {
        // The config download that start-up sent lands first, so it can't replace this config.
        MMKV kv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE);
        Screens.until(() -> kv.getLong("MMKV_INTER_PROCESS_LAST_DOWNLOAD_CONFIG_TIME", 0) != 0, 100, 50);
        ConfigManager.configJson = new JSONObject(config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int before = DonePageManager.instance.getKvStore().getInt("MMKV_DONEPAGE_AD_SHOW_COUNT", 0);
        DonePageManager.instance.loadInterstitialAd2(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowDialog.getLatestDialog());

        DonePageManager.instance.loadInterstitialAd2(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return DonePageManager.instance.getKvStore().getInt("MMKV_DONEPAGE_AD_SHOW_COUNT", 0) - before;
    }

    @Test
    public void weightsPickThePooledInterstitialOrAFullScreenVideo() throws Exception {
        DebugFlags.enabled = true;
        assertEquals(1, shownDonePage("{\"interstitial_style_video_weight\": 0}"));
        assertTrue(InterstitialAdManager.INSTANCE.hasAd("AD_PLACEMENT_DONE_PAGE_NEW"));
        assertTrue(logged("TigerDonePageManager", "showInterstitialAd--->"));
        assertFalse(logged("TigerAd", "RewardVideo onAdViewed"));

        // with the video weight alone, a full-screen video shows instead of the pooled interstitial
        reset();
        DebugFlags.enabled = true;
        assertEquals(1, shownDonePage("{\"interstitial_style_interstitial_weight\": 0}"));
        assertFalse(logged("TigerDonePageManager", "showInterstitialAd--->"));
        assertTrue(logged("TigerAd", "RewardVideo onAdViewed"));
    }
}
