package com.priroto.walkerpal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * Drives the app as Android would: opens each activity that the app starts, and runs the main
 * looper while the server stand-in answers on its own threads.
 */
public final class Screens {
    private Screens() {
    }

    static String server() {
        String url = Server.start();
        System.setProperty("songmoney.server.url", url);
        return url;
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity with the MAIN/LAUNCHER filter, started as the launcher starts it. */
    static Activity launcher() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Runs the main looper a step at a time, in real time too so that server replies come, until done holds or the tries are spent; tells whether it holds. */
    public static boolean waitFor(BooleanSupplier done, int tries, long stepMillis) {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return done.getAsBoolean();
    }

    /** Waits as {@link #waitFor} does and fails unless done holds. */
    public static void until(BooleanSupplier done, int tries, long stepMillis) {
        assertTrue(waitFor(done, tries, stepMillis));
    }

    /** Runs the app for the given time and returns the activity started last (or current). */
    static Activity follow(Activity current, long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // system screens (the permission prompt) have no component of the app
                if (next.getComponent() != null) {
                    current = start(next);
                }
            }
        }
        return current;
    }

    /** Waits for the config download that the application starts, so a test's change stays. */
    static void configDownloaded() {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "walkerpal/config_1.json");
        for (int i = 0; i < 100 && !file.exists(); i++) {
            follow(null, 100);
        }
    }

    /** A user logged in on the server by phone, as another device would; returns the login's token and user. */
    public static JSONObject phoneLogin(String phone) throws IOException, org.json.JSONException {
        OkHttpClient client = new OkHttpClient();
        String base = Server.start();
        String sent = client.newCall(new Request.Builder().url(base + "api/message/send-code?phone=" + phone + "&device_id=d").build())
                .execute().body().string();
        FormBody form = new FormBody.Builder().add("phone", phone).add("code", Server.sentCode(phone))
                .add("code_sign", new JSONObject(sent).getJSONObject("data").getString("codeSign")).add("device_id", "d").build();
        String login = client.newCall(new Request.Builder().url(base + "api/user/login").post(form).build()).execute().body().string();
        return new JSONObject(login).getJSONObject("data");
    }

    /** The token of {@link #phoneLogin}. */
    static String serverLogin(String phone) throws IOException, org.json.JSONException {
        return phoneLogin(phone).getString("token");
    }
}
