package com.pw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.install.receiver.AppContext;
import app.install.receiver.AppWallDialog;
import app.install.receiver.AppWallManager;
import app.install.receiver.PrefetchTask;
import app.install.receiver.WallItem;

import com.pw.us.Setting;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

/**
 * The app wall's example: the host starts the SDK and opens the wall, which lists the coin-task
 * apps; a tapped app that is installed and then used for its set time pays its coins, once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWallActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final double[] reward = {-1};
    private final int[] clicks = {0};

    private void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsTheTaskAppsAndPaysOnceForAnAppTriedLongEnough() throws Exception {
        // the page's frames run as the looper idles
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        AppContext.init(app, "account-1");
        PrefetchTask.PrefetchHolder.instance.start(app);
        runUntil(() -> PrefetchTask.initialized);

        Setting setting = new Setting("placement-1", 1, Color.rgb(255, 136, 0), new Setting.AppwallListener() {
            @Override
            public void onClicked() {
                clicks[0]++;
            }

            @Override
            public void onReward(int type, int status, double amount) {
                reward[0] = amount;
            }
        });
        AppWallActivity.start(app, setting);
        Intent started = shadowOf(app).getNextStartedActivity();
        AppWallActivity wall = Robolectric.buildActivity(AppWallActivity.class, started).setup().get();
        runUntil(() -> !wall.items.isEmpty());

        assertEquals(5, wall.items.size());
        assertEquals("精选热门应用", wall.items.get(0).labels.title);
        assertEquals("猜你喜欢", wall.items.get(1).labels.title);
        WallItem first = wall.items.get(2);
        assertEquals("AD 1", first.entry.adItem.appName);
        assertEquals(10.0, first.entry.adItem.rewardAmount, 0);
        assertTrue(wall.items.get(4).lastInSection);
        LinearLayout row = (LinearLayout) wall.listView.getChildAt(4);
        Button button = (Button) row.getChildAt(1);
        assertEquals("下载", button.getText().toString());

        // The stand-in offers no APK: the download fails and the wall says so, while it still
        // waits for the app to be installed.
        button.performClick();
        assertEquals(1, clicks[0]);
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AppWallDialog);
        assertEquals("下载失败", ((AppWallDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString());

        String pkg = first.entry.adItem.packageName;
        // another app, whose name is a part of the awaited one, does not count as this install
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg.substring(0, pkg.lastIndexOf('.')))));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("打开", ((Button) ((LinearLayout) wall.listView.getChildAt(4)).getChildAt(1)).getText().toString());
        // The watch counts wall-clock time, so this offer asks for one second in front, not sixty.
        first.entry.bonus.delaySeconds = 1;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
        button = (Button) ((LinearLayout) wall.listView.getChildAt(4)).getChildAt(1);
        assertEquals("打开", button.getText().toString());

        // The user keeps the app in front for just over the time the task asks for.
        Looper watcher = AppWallManager.Holder.instance.handler.getLooper();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        for (int i = 0; i < 300 && reward[0] < 0; i++) {
            long now = System.currentTimeMillis();
            usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(pkg).setFirstTimeStamp(now - 1000).setLastTimeStamp(now).setLastTimeUsed(now).build());
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            shadowOf(watcher).idle();
        }
        assertEquals(10.0, reward[0], 0);
        assertEquals(2, first.entry.adData.taskByAd.get(first.entry.styleAdEntity).task_status);
        shadowOf(Looper.getMainLooper()).idle();
        AppWallDialog dialog = (AppWallDialog) ShadowDialog.getLatestDialog();
        assertEquals("任务完成", dialog.titleView.getText().toString());
        assertTrue(dialog.messageView.getText().toString().endsWith("+10"));

        // Trying it again the same day pays nothing more.
        reward[0] = -1;
        AppWallManager.Holder.instance.openEntry(app, first.entry.adItem, first.entry, first.entry.adItem.taskId, wall);
        assertEquals(-1, reward[0], 0);
    }
}
