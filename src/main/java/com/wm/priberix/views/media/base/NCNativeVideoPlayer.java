/*
 * Plays one network video inside a view: a MediaPlayer renders into a TextureView that sits under
 * a controller inside a black container. start is the single entry point. From idle or error it
 * builds a new MediaPlayer and prepares it asynchronously, and the prepared callback starts
 * playback; from prepared, paused or completed it resumes the existing player. Every state change
 * goes through setState, which forwards it to the controller. The surface and the player can
 * appear in either order, so whichever arrives second attaches the surface.
 */
package com.wm.priberix.views.media.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Video player view: a MediaPlayer drawing into a TextureView, with a controller view laid over
 * it. The source is opened on the first {@link #start()}; the controller hears every state change.
 */
public class NCNativeVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * States passed to the controller; the two buffering states record whether playback was
     * playing or paused when buffering began.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    /**
     * Black backdrop that holds the texture view at index 0, with the controller above it.
     */
    private final FrameLayout container;
    private TextureView textureView;
    /**
     * Surface made from the texture; null before the texture is available and after it is
     * destroyed.
     */
    private Surface surface;
    /**
     * Null until the first start opens the media; start and pause call it only in states reached
     * after it exists.
     */
    private MediaPlayer mediaPlayer;
    private NCVideoPlayerHomeFloorController controller;
    private String url;
    private Map<String, String> headers;
    private int currentState = STATE_IDLE;

    public NCNativeVideoPlayer(Context context) {
        this(context, null);
    }

    public NCNativeVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the source; it is opened when playback starts. */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(NCVideoPlayerHomeFloorController controller) {
        // Removes the previous controller from the container before adding the new one.
        container.removeView(this.controller);
        this.controller = controller;
        controller.setVideoPlayer(this);
        // The new controller learns the current state at once, so its cover and play mark match a
        // player that is already running.
        controller.onPlayStateChanged(currentState);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        // From idle or error the source is opened afresh, and playback begins from the prepared
        // callback.
        if (currentState == STATE_IDLE || currentState == STATE_ERROR) {
            openMedia();
        } else if (currentState == STATE_PREPARED || currentState == STATE_PAUSED || currentState == STATE_COMPLETED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (currentState == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        }
    }

    public void pause() {
        if (currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (currentState == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    /** Continues a paused video. */
    public void resume() {
        // Only the two paused states resume, so resume never opens the media.
        if (currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED) {
            start();
        }
    }

    public boolean isIdle() {
        return currentState == STATE_IDLE;
    }

    public boolean isPlaying() {
        return currentState == STATE_PLAYING || currentState == STATE_BUFFERING_PLAYING;
    }

    public boolean isPaused() {
        return currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED;
    }

    public boolean isBufferingPaused() {
        return currentState == STATE_BUFFERING_PAUSED;
    }

    public boolean isCompleted() {
        return currentState == STATE_COMPLETED;
    }

    private void setState(int state) {
        currentState = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    private void openMedia() {
        if (url == null) {
            return;
        }
        // The texture view is created once and reused for later openings.
        if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
            container.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        // Any previous player is released first, so at most one MediaPlayer exists for this view.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as preparation ends, so PREPARED is skipped on this
                // path.
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                // Returning true marks the error as handled, so the completion listener is not
                // called for it.
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // Buffering start keeps the paused/playing distinction: PAUSED becomes
                    // BUFFERING_PAUSED, and any other state becomes BUFFERING_PLAYING.
                    setState(currentState == STATE_PAUSED ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    // Buffering end maps back: BUFFERING_PAUSED becomes PAUSED, and any other
                    // state becomes PLAYING.
                    setState(currentState == STATE_BUFFERING_PAUSED ? STATE_PAUSED : STATE_PLAYING);
                }
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface
            // later.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            e.printStackTrace();
            setState(STATE_ERROR);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Attaches the surface to a player that was opened before the texture was ready.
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
        if (mediaPlayer != null) {
            // The surface is detached before it is released, so the player never renders into a
            // released surface.
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
        }
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture now.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
