package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.HashMap;

/**
 * Plays a video on a TextureView inside a RelativeLayout. Playback can start once both the source
 * is prepared and the surface is there; prepareIfReady is asked each time one of them arrives.
 * Subclasses build their views in initObjects, which the constructors call.
 */
public class BaseVideoLayout extends RelativeLayout implements MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener,
        TextureView.SurfaceTextureListener {

    public enum PlayState {
        IDLE, PREPARED, STARTED, PAUSED, STOPPED, PLAYBACKCOMPLETED, ERROR, END
    }

    public Context context;
    public Activity activity;
    public MediaPlayer mediaPlayer;
    public TextureView textureView;
    public ProgressBar progressBar;
    public PlayState state;
    public PlayState previousState;
    public boolean sourceReady;
    public boolean surfaceReady;
    public boolean playWhenReady;
    public boolean fullscreen;
    public int videoWidth = -1;
    public int videoHeight = -1;
    public MediaPlayer.OnPreparedListener preparedListener;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnErrorListener errorListener;
    public HashMap<String, Object> adData;
    private Surface videoSurface;

    public BaseVideoLayout(Context context) {
        super(context);
        setUp(context);
    }

    public BaseVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    public BaseVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context);
    }

    private void setUp(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        initObjects();
    }

    public void initObjects() {
    }

    public void releaseObjects() {
    }

    /**
     * Sets the video to play and starts preparing it; playback starts when it is ready if
     * playWhenReady is set.
     */
    public void setVideoURI(Uri uri) throws IOException {
        sourceReady = false;
        mediaPlayer.setDataSource(context, uri);
        mediaPlayer.prepareAsync();
    }

    public void prepareIfReady() {
    }

    /**
     * Marks the source ready once the player has prepared it.
     */
    public void onPrepared(MediaPlayer mp) {
        sourceReady = true;
        prepareIfReady();
    }

    public void onVideoReady() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Fits the video into the layout, keeping its proportions.
     */
    public void updateViewLayout() {
        if (textureView == null || videoWidth <= 0 || videoHeight <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        LayoutParams params = (LayoutParams) textureView.getLayoutParams();
        params.width = Math.round(videoWidth * scale);
        params.height = Math.round(videoHeight * scale);
        textureView.setLayoutParams(params);
    }

    private boolean hasMedia() {
        return mediaPlayer != null && state != null && state != PlayState.IDLE && state != PlayState.ERROR
                && state != PlayState.END;
    }

    public int getCurrentPosition() {
        return hasMedia() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return hasMedia() ? mediaPlayer.getDuration() : 0;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && state == PlayState.STARTED && mediaPlayer.isPlaying();
    }

    public void seekTo(int millis) {
        if (hasMedia()) {
            mediaPlayer.seekTo(millis);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (activity != null) {
            if (fullscreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public PlayState getState() {
        return state;
    }

    public void start() {
        mediaPlayer.start();
        state = PlayState.STARTED;
        startCounter();
    }

    public void pause() {
        mediaPlayer.pause();
        state = PlayState.PAUSED;
    }

    public void stop() {
        mediaPlayer.stop();
        state = PlayState.STOPPED;
    }

    public void release() {
        releaseObjects();
        mediaPlayer.release();
        mediaPlayer = null;
        state = PlayState.END;
    }

    public void startCounter() {
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = PlayState.ERROR;
        return errorListener != null && errorListener.onError(mp, what, extra);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = PlayState.PLAYBACKCOMPLETED;
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        updateViewLayout();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        videoSurface = new Surface(surface);
        mediaPlayer.setSurface(videoSurface);
        surfaceReady = true;
        prepareIfReady();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        updateViewLayout();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (isPlaying()) {
            pause();
        }
        surfaceReady = false;
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Hands the player's prepared call to the layout.
     */
    public static class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
        public final BaseVideoLayout layout;

        public VideoPreparedListener(BaseVideoLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            layout.onPrepared(mp);
        }
    }
}
