package com.priroto.walkerpal;

import android.animation.AnimationHandler;
import android.app.Activity;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.Server;

/**
 * The application Robolectric starts in tests: WPApplication pointed at the server stand-in, so
 * no request leaves the machine. Robolectric's player takes every song address as a long clip, as a
 * device would stream it. The main screen's music tab animates without end, so from its start
 * frames come only as a test moves the clock on. The main thread outlives each test: the animators
 * an earlier test left running are dropped, and once a test has shown the main screen, whose late
 * server answers may start more, frames stay paused for the tests after it.
 */
public class TestWPApplication extends WPApplication {
    private static boolean mainShown;

    @Override
    public void onCreate() {
        System.setProperty("songmoney.server.url", Server.start());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        try {
            Field running = AnimationHandler.class.getDeclaredField("mAnimationCallbacks");
            running.setAccessible(true);
            ((List<?>) running.get(AnimationHandler.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowChoreographer.setPaused(mainShown);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle state) {
                if (activity instanceof MainActivity) {
                    ShadowChoreographer.setPaused(true);
                    mainShown = true;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        super.onCreate();
    }
}
