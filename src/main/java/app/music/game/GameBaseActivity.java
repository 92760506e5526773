/*
 * Base activity for the game screens. It owns the sound-effect player, a view cache that is filled
 * lazily, and control of the one shared player from MainActivity.Companion. onCreate builds the
 * SoundPlayer and takes its sounds list, so the getters return null before onCreate. playUrl plays
 * a remote track on a loop and playAsset plays a local asset once. onPause and onResume pause
 * playing music and later restart it, with resumeMusicPending linking the two.
 */
package app.music.game;

import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.audio.SoundAsset;
import app.audio.SoundPlayer;
import app.network.api.MusicApi;
import app.network.api.SignInterceptor;
import app.util.StringUtils;
import app.splash.BaseActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.priroto.walkerpal.MainActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class GameBaseActivity extends BaseActivity {

    public SoundPlayer beatBox;

    public List<SoundAsset> idiomSoundList;

    /**
     * Set only when onPause really paused playing music, so onResume restarts only what was
     * playing before.
     */
    public boolean resumeMusicPending;

    /**
     * Keyed by view id. It is created on the first lookup, not in the constructor.
     */
    public HashMap<Integer, View> viewCache;

    public GameBaseActivity() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        SignInterceptor interceptor = SignInterceptor.INSTANCE;
        clientBuilder.dns(StringUtils.addInterceptor(clientBuilder.interceptors(), interceptor));
        // The service built here is not stored anywhere.
        MusicApi musicApi = (MusicApi) StringUtils.createApi(clientBuilder, new Retrofit.Builder(), "http://music-api.example/",
                "Retrofit.Builder().clien\u2026usic-api.example/\").build()", MusicApi.class);
    }

    /**
     * Plays one local asset without looping. reset must run before setDataSource because
     * MediaPlayer takes a new source only in the idle state. An IOException is only logged.
     */
    public final void playAsset(AssetFileDescriptor fd) {
        if (MainActivity.Companion.getPlayer().isPlaying()) {
            MainActivity.Companion.getPlayer().pause();
            MainActivity.Companion.getPlayer().reset();
        }
        try {
            MainActivity.Companion.getPlayer().reset();
            MainActivity.Companion.getPlayer()
                    .setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            MainActivity.Companion.getPlayer().prepare();
            MainActivity.Companion.getPlayer().setLooping(false);
            MainActivity.Companion.getPlayer().start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * prepare() is synchronous, so for a network URL it blocks the calling thread until the player
     * is ready. Looping is on, so the track repeats until paused.
     */
    public final void playUrl(String songUrl) {
        if (MainActivity.Companion.getPlayer().isPlaying()) {
            MainActivity.Companion.getPlayer().pause();
        }
        MainActivity.Companion.getPlayer().reset();
        Log.d("GameBaseActivity", "url--" + songUrl);
        try {
            MainActivity.Companion.getPlayer().setDataSource(songUrl);
            MainActivity.Companion.getPlayer().prepare();
            MainActivity.Companion.getPlayer().setLooping(true);
            MainActivity.Companion.getPlayer().start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beatBox = new SoundPlayer(this);
        idiomSoundList = beatBox.sounds;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    public final SoundPlayer getBeatBox() {
        return beatBox;
    }

    public final List<SoundAsset> getIdiomSoundList() {
        return idiomSoundList;
    }

    /**
     * Returns the same SoundPlayer as getBeatBox. getSounds below likewise returns the same list
     * as getIdiomSoundList.
     */
    public final SoundPlayer getSoundPlayer() {
        return beatBox;
    }

    public final List<SoundAsset> getSounds() {
        return idiomSoundList;
    }

    public final void playMusic(String songUrl) {
        playUrl(songUrl);
    }

    public final void playCountdown(AssetFileDescriptor fd) {
        playAsset(fd);
    }

    public final void stopMusic() {
        if (MainActivity.Companion.getPlayer().isPlaying()) {
            MainActivity.Companion.getPlayer().pause();
        }
    }

    /**
     * A null result from findViewById is cached too. Because get returns null for it, the next
     * lookup of that id searches again.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    public View findCachedViewById(int viewId) {
        return findCachedView(viewId);
    }

    public final void pauseIfPlaying() {
        if (MainActivity.Companion.getPlayer().isPlaying()) {
            MainActivity.Companion.getPlayer().pause();
            resumeMusicPending = true;
        }
    }

    @Override
    public void onPause() {
        // The flag is set before super.onPause, so onResume can see whether music was stopped
        // here.
        pauseIfPlaying();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (resumeMusicPending) {
            // The flag is cleared first, so a later onResume without a new pause does not restart
            // the player.
            resumeMusicPending = false;
            MainActivity.Companion.getPlayer().start();
        }
        super.onResume();
    }
}
