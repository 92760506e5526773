package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.priroto.walkerpal.Screens;
import com.priroto.walkerpal.WPApplication;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote config: the bundled asset at start, a downloaded copy over it, and the readers. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private final Context context = WPApplication.context;
    private final File downloaded = new File(context.getFilesDir(), "walkerpal/config_1.json");

    @Test
    public void startReadsTheAssetThenADownloadedCopyWins() throws Exception {
        // The start loaded the asset; the download it began has not answered yet.
        assertEquals(7, ConfigManager.getInt("new_user_days_count", 0));
        assertEquals(1, ConfigManager.getInt("donepage_ad_enable", 0));
        assertEquals(5, ConfigManager.getInt("missing_key", 5));
        assertEquals("https://files.example/app/songmoney.apk", ConfigManager.getString("28_apk_url", "x"));

        // A copy kept from an earlier download is read instead of the asset.
        downloaded.getParentFile().mkdirs();
        Files.write(downloaded.toPath(), "{\"new_user_days_count\":3}".getBytes(StandardCharsets.UTF_8));
        ConfigManager.INSTANCE.loadLocalConfig(context);
        assertEquals(3, ConfigManager.getInt("new_user_days_count", 0));

        // Downloading replaces that copy and the values with the server's file.
        ConfigManager.INSTANCE.downloadConfig(context);
        Screens.until(() -> ConfigManager.getInt("new_user_days_count", 0) == 7, 100, 50);
        assertTrue(new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8).contains("\"middle_user_days_count\": 14"));
        long downloadedAt = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE)
                .getLong("MMKV_INTER_PROCESS_LAST_DOWNLOAD_CONFIG_TIME", 0);
        assertTrue(System.currentTimeMillis() - downloadedAt < 60_000);
    }

    @Test
    public void musicConfigComesFromItsAsset() {
        assertEquals(60, MusicConfigManager.getConfigInt("limittimemode_secs", 0));
        assertEquals(10, MusicConfigManager.getTimeLimitPlaysLeft());
        MMKV.defaultMMKV().putLong("MMKV_TIMELIMIT_LAST_PLAY_TIME", System.currentTimeMillis());
        MMKV.defaultMMKV().putInt("MMKV_TIMELIMIT_PLAY_COUNT", 4);
        assertEquals(6, MusicConfigManager.getTimeLimitPlaysLeft());
        MMKV.defaultMMKV().putInt("MMKV_TIMELIMIT_PLAY_COUNT", 12);
        assertEquals(0, MusicConfigManager.getTimeLimitPlaysLeft());
    }
}
