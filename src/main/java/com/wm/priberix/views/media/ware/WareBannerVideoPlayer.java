package com.wm.priberix.views.media.ware;

import android.content.Context;
import android.util.AttributeSet;

import com.wm.priberix.views.media.base.NCNativeVideoPlayer;

/**
 * The ware banner's video player. It remembers why it was paused (by the user, or by paging away)
 * and its mode: {@link #MODE_NORMAL} in the banner, {@link #MODE_FULL_SCREEN} in the image
 * viewer.
 */
public class WareBannerVideoPlayer extends NCNativeVideoPlayer {

    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;

    private int currentMode = MODE_NORMAL;
    private boolean pauseByScroll;
    private boolean pauseByUser;

    public WareBannerVideoPlayer(Context context) {
        super(context);
    }

    public WareBannerVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentMode(int mode) {
        this.currentMode = mode;
    }

    public boolean isFullScreen() {
        return currentMode == MODE_FULL_SCREEN;
    }

    public void exitFullScreen() {
        setCurrentMode(MODE_NORMAL);
    }

    public void setPauseByScroll(boolean pauseByScroll) {
        this.pauseByScroll = pauseByScroll;
    }

    public boolean isPauseByUser() {
        return pauseByUser;
    }

    void setPauseByUser(boolean pauseByUser) {
        this.pauseByUser = pauseByUser;
    }

    @Override
    public void start() {
        pauseByUser = false;
        pauseByScroll = false;
        super.start();
    }
}
