/*
 * Plays a local video file into this TextureView through a MediaPlayer that startFrom creates
 * anew, and that is released on a restart, on a failed open, or when the view leaves the window.
 * The view's own surface callbacks build a Surface from the SurfaceTexture and hand it to
 * whichever player exists, so the player and the surface may appear in either order. A small
 * integer state tracks idle, preparing, playing, paused and completed, and play, pause, resume and
 * the duration and position getters check it before touching the player. The prepared and
 * completion callbacks set the state first and then forward to the optional listeners.
 */
package com.wm.priberix.views.media.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a welcome-page video from a local file into this view. The frame on screen can be read
 * back (to stand in for the video once it is paused or done).
 */
public class SplashAdVideoPlayer extends TextureView implements TextureView.SurfaceTextureListener {

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    /**
     * Only these five values are ever stored in state; getDuration and getCurrentPosition return 0
     * while it is STATE_PREPARING.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_COMPLETED = 4;

    private MediaPlayer mediaPlayer;
    /**
     * Wraps the current SurfaceTexture: null until onSurfaceTextureAvailable and null again after
     * onSurfaceTextureDestroyed, so startFrom attaches it only when present.
     */
    private Surface surface;
    private String path;
    private int state = STATE_IDLE;
    private OnCompletionListener onCompletionListener;
    private OnPreparedListener onPreparedListener;

    public SplashAdVideoPlayer(Context context) {
        this(context, null);
    }

    public SplashAdVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers the view itself so the surface callbacks below keep surface in step with the
        // texture.
        setSurfaceTextureListener(this);
    }

    public void setUpPath(String path) {
        this.path = path;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    /** Opens the file set with setUpPath and plays it from position (ms). */
    public void startFrom(final int position) {
        // Without a path nothing happens, and any current player keeps running.
        if (path == null) {
            return;
        }
        // Drops any earlier player first so only one MediaPlayer is held at a time; release also
        // resets state to idle.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The seek runs before start, so a position of 3000 begins about three seconds in,
                // while 0 or less plays from the beginning.
                if (position > 0) {
                    mp.seekTo(position);
                }
                mp.start();
                state = STATE_PLAYING;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = STATE_COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // If the texture is not available yet, onSurfaceTextureAvailable attaches the surface
            // later.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            // Preparation runs asynchronously: state becomes preparing once prepareAsync returns,
            // and onPrepared later moves it to playing.
            mediaPlayer.prepareAsync();
            state = STATE_PREPARING;
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    /** Plays on from a pause (or from the start after completion). */
    public void play() {
        // In any other state, including idle or preparing, the call does nothing.
        if (mediaPlayer != null && (state == STATE_PAUSED || state == STATE_COMPLETED)) {
            mediaPlayer.start();
            state = STATE_PLAYING;
        }
    }

    public void pause() {
        // Only a playing video is paused; in every other state the call is a no-op.
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
        }
    }

    /** Continues a paused video. */
    public void resume() {
        // Unlike play, this never restarts a completed video.
        if (state == STATE_PAUSED) {
            play();
        }
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public long getDuration() {
        // Reports 0 with no player or during preparation, when the player has no duration to give
        // yet.
        return mediaPlayer == null || state == STATE_PREPARING ? 0 : mediaPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mediaPlayer == null || state == STATE_PREPARING ? 0 : mediaPlayer.getCurrentPosition();
    }

    /** The frame now on screen, or null before the view has a surface. */
    public Bitmap getCurrentFrame() {
        // getBitmap copies the texture's current frame into a new bitmap the size of the view.
        return isAvailable() ? getBitmap() : null;
    }

    /**
     * Shared teardown for a restart, a failed open and detaching; it leaves surface alone, because
     * the surface follows the view's texture, not the player.
     */
    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_IDLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player before the view detaches so playback does not go on off screen.
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A player created before the texture existed gets its surface here.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Releasing the Surface and returning true lets the TextureView release the SurfaceTexture
        // itself.
        if (surface != null) {
            surface.release();
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
