package com.callarex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.ad.report.AdManager2;
import app.ui.BaseVideoLayout.PlayState;

import com.priroto.songmoney.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The video ad's example: a host activity shows the ad, plays it through its countdown to the end
 * card, and the ad server stand-in answers its reports.
 */
@RunWith(RobolectricTestRunner.class)
public class FullscreenVideoLayoutTest {
    private Thread.UncaughtExceptionHandler hostHandler;
    private Activity activity;
    private FullscreenVideoLayout layout;
    private AdManager2 manager;

    @Before
    public void showAd() throws Exception {
        // the video's frames run as the looper idles
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        hostHandler = Thread.getDefaultUncaughtExceptionHandler();
        AdManager2.instance = null;
        manager = AdManager2.getInstance();
        manager.appId = "app-1";
        manager.deviceId = "device-" + System.nanoTime();
        manager.secret = "secret";
        manager.appKey = "key";
        String server = System.getProperty("songmoney.server.url");
        HashMap<String, Object> ad = new HashMap<>();
        ad.put("id", "ad-7");
        ad.put("posid", "pos-1");
        ad.put("name", "Game Box");
        ad.put("content", "Play it now");
        ad.put("icon", server + "/icon.png");
        ad.put("icon_gif_view", server + "/view.png");
        ad.put("icon_gif_down", server + "/down.png");
        ad.put("name_btn", "立即下载");
        ad.put("open_type", "download");
        ad.put("open_web", "no");
        ad.put("weburl", server + "/page");
        ad.put("show_cancle_time", "5");
        ad.put("pop_show", "yes");
        ad.put("pop_url", server + "/pop?device=");
        ad.put("close_down", "no");
        ad.put("center_close_down", "no");
        ad.put("downloadurl", server + "/files/gamebox.apk");

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new FullscreenVideoLayout(activity);
        activity.setContentView(layout);
        layout.bindAd(ad);
        Uri video = Uri.parse(server + "/video.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, video), new ShadowMediaPlayer.MediaInfo(12000, 0));
        layout.playWhenReady = true;
        layout.setVideoURI(video);
        layout.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(hostHandler);
    }

    private View view(int id) {
        return layout.adLayout.findViewById(id);
    }

    /** Runs the main looper until the server's answer to the pop-up question has come back. */
    private void awaitPopAnswer() throws InterruptedException {
        for (int i = 0; i < 100 && manager.response == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void countsDownToTheEndCardAndClosesThroughThePopUpPage() throws Exception {
        assertEquals(PlayState.STARTED, layout.getState());
        assertEquals("Game Box", ((TextView) view(R.id.ad_title1)).getText().toString());

        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals("9", ((TextView) view(R.id.time_now)).getText().toString());
        assertEquals("yes", manager.popChecked);
        awaitPopAnswer();
        assertEquals("yes", manager.response);
        assertEquals("no", manager.closeStatus);

        ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
        assertEquals("yes", manager.closeStatus);
        assertEquals(View.VISIBLE, view(R.id.center_lay).getVisibility());
        assertEquals(View.GONE, view(R.id.bottom_lay).getVisibility());

        view(R.id.cancle).performClick();
        assertEquals(View.VISIBLE, layout.webView.getVisibility());
        assertEquals(View.VISIBLE, layout.webViewClose.getVisibility());
        assertEquals(System.getProperty("songmoney.server.url") + "/pop?device=" + manager.deviceId,
                shadowOf(layout.webView).getLastLoadedUrl());

        layout.webViewClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadClickReportsAndQueuesTheApkThenCloseFinishes() throws Exception {
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        shadowOf(activity.getPackageManager()).installPackage(provider);
        view(R.id.button).performClick();
        assertEquals("yes", manager.clickStatus);
        assertEquals("开始下载，请查看下载进度", ((TextView) view(R.id.toast_my)).getText().toString());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);

        ShadowLooper.idleMainLooper(8000, TimeUnit.MILLISECONDS);
        view(R.id.cancle).performClick();
        assertEquals(View.GONE, layout.webView.getVisibility());
        assertTrue(activity.isFinishing());
    }
}
