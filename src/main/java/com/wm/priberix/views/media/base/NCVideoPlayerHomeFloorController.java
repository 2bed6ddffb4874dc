/*
 * Overlay for a video floor. The player installs it through setController, which also hands it the
 * player. A cover image and a centred play mark sit over the video; tapping the mark calls play,
 * which starts the player and posts a HomeVideoAdvertFloorEvent carrying this controller on the
 * default EventBus. The player reports each state to onPlayStateChanged, which hides the cover
 * once playback has begun and hides the mark while the video plays or prepares. A tap on the
 * bottom-right mark goes to the listener.
 */
package com.wm.priberix.views.media.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.event.HomeVideoAdvertFloorEvent;

import de.greenrobot.event.EventBus;

/**
 * Controls of a video floor: the cover picture and a play mark until the video plays, a detail
 * link at the bottom right. Starting playback posts a {@link HomeVideoAdvertFloorEvent} so the
 * page that shows the floor can pause it later. {@link #inScreen} is false while the floor is
 * scrolled off screen.
 */
public class NCVideoPlayerHomeFloorController extends FrameLayout {

    public interface PlayerControllerListener {
        void onClickDetail();
    }

    /**
     * play sets this back to true every time, since a floor being started is taken to be on
     * screen.
     */
    public boolean inScreen = true;
    protected final NetImageView coverImage;
    private final TextView playMark;
    private NCNativeVideoPlayer videoPlayer;
    private PlayerControllerListener playerControllerListener;

    public NCVideoPlayerHomeFloorController(Context context) {
        super(context);
        coverImage = new NetImageView(context);
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playMark = new TextView(context);
        playMark.setText("▶");
        playMark.setTextColor(Color.WHITE);
        playMark.setTextSize(36);
        playMark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        addView(playMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView detail = new TextView(context);
        detail.setText("›");
        detail.setTextColor(Color.WHITE);
        detail.setTextSize(24);
        // 8dp converted to px, which widens the tap area of the detail mark.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        detail.setPadding(padding, padding, padding, padding);
        detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerControllerListener != null) {
                    playerControllerListener.onClickDetail();
                }
            }
        });
        addView(detail, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    /**
     * Set by NCNativeVideoPlayer.setController; play and pause do nothing until then.
     */
    void setVideoPlayer(NCNativeVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    protected NCNativeVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public void setCoverImage(String url, int width, int height) {
        coverImage.setImageUrl(url, width, height, NetImageView.NetImageType.DEFAULT_SQUARE_150);
    }

    public void setPlayerControllerListener(PlayerControllerListener listener) {
        this.playerControllerListener = listener;
    }

    /** Shows the cover and the play mark unless the video is playing. */
    protected void onPlayStateChanged(int state) {
        // The paused states count as playing here, so a paused video keeps its frame instead of
        // showing the cover again.
        boolean playing = state == NCNativeVideoPlayer.STATE_PLAYING || state == NCNativeVideoPlayer.STATE_BUFFERING_PLAYING
                || state == NCNativeVideoPlayer.STATE_PAUSED || state == NCNativeVideoPlayer.STATE_BUFFERING_PAUSED;
        coverImage.setVisibility(playing ? GONE : VISIBLE);
        // The mark stays visible when the video is paused, completed, idle, in error or prepared,
        // so tapping it resumes or restarts the video through play.
        playMark.setVisibility(state == NCNativeVideoPlayer.STATE_PLAYING || state == NCNativeVideoPlayer.STATE_BUFFERING_PLAYING
                || state == NCNativeVideoPlayer.STATE_PREPARING ? GONE : VISIBLE);
    }

    public void play() {
        if (videoPlayer == null) {
            return;
        }
        inScreen = true;
        videoPlayer.start();
        // Posted after every start request, including one the player ignores, such as while
        // preparing; receivers get this controller and can pause it.
        EventBus.getDefault().post(new HomeVideoAdvertFloorEvent(this));
    }

    /** Pauses a playing video; true when it was playing. */
    public boolean pause() {
        // Returns false for paused, idle or completed players, so callers can tell whether
        // anything was stopped.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
            return true;
        }
        return false;
    }
}
