package com.wm.priberix.views.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * List that notices a pull down past its top: while the first row sits at the top, dragging down
 * is handed to {@link #onPull(int)} (the pull depth in px) instead of scrolling, and letting go
 * to {@link #onPullEnd()}; the pull listener hears both.
 */
public abstract class PullToZoomBase extends ListView {

    public interface OnPullZoomListener {
        default void onPullZooming(int pullHeight) {
        }

        void onPullZoomEnd();
    }

    /** Finger movement per px of pull: the header follows at half the finger's speed. */
    private static final float FRICTION = 2.0f;

    private OnPullZoomListener onPullZoomListener;
    private float lastMotionY;
    private float initialMotionY;
    private boolean pulling;

    public PullToZoomBase(Context context) {
        super(context);
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        this.onPullZoomListener = listener;
    }

    protected boolean isReadyForPull() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialMotionY = lastMotionY = ev.getY();
            pulling = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = lastMotionY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                if (!pulling && y > lastMotionY && isReadyForPull()) {
                    pulling = true;
                    initialMotionY = lastMotionY;
                }
                lastMotionY = y;
                if (pulling) {
                    int pull = Math.max(0, Math.round((y - initialMotionY) / FRICTION));
                    onPull(pull);
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZooming(pull);
                    }
                    if (pull > 0) {
                        return true;
                    }
                    pulling = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    onPullEnd();
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZoomEnd();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** The list is pulled pullHeight px below its top. */
    protected abstract void onPull(int pullHeight);

    /** The pull was let go. */
    protected abstract void onPullEnd();
}
