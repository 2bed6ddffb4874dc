/*
 * Lets outside code take over this RelativeLayout's touch handling through two optional listeners.
 * The DispatchTouchEventListener sees each event that reaches dispatchTouchEvent first, and by
 * returning true it consumes the event before the children or this view get it. When a
 * TouchEventListener is set, its results replace the default intercept and touch logic entirely.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DispatchTouchRelativeLayout extends RelativeLayout {
    DispatchTouchEventListener dispatchTouchListener;
    TouchEventListener touchListener;

    public interface DispatchTouchEventListener {
        boolean dispatchEvent(MotionEvent e);
    }

    public interface TouchEventListener {
        boolean onInterceptTouch(MotionEvent e);

        boolean onTouch(MotionEvent e);
    }

    public DispatchTouchRelativeLayout(Context context) {
        super(context);
    }

    public void setDispatchTouchEventListener(DispatchTouchEventListener listener) {
        this.dispatchTouchListener = listener;
    }

    public void setTouchEventListener(TouchEventListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.dispatchTouchListener != null && this.dispatchTouchListener.dispatchEvent(ev)) {
            return true;
        }
        // If the listener returns false, or none is set, the event goes through normal dispatch to
        // the children and this view.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.touchListener != null) {
            return this.touchListener.onInterceptTouch(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (this.touchListener != null) {
            // The superclass method is not called here, so default handling such as click
            // listeners does not run while a TouchEventListener is set.
            return this.touchListener.onTouch(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public DispatchTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchTouchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
