/*
 * A RelativeLayout that calls one optional listener after each of its layout passes; its
 * size-change and measure overrides only defer to the superclass.
 */
package com.wm.priberix.pages.web;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardRelativeLayout extends RelativeLayout {
    public interface SoftKeyboardListener {
        public void onLayoutChanged();
    }

    /**
     * Holds at most one listener; the setter replaces it, and passing null stops the callbacks.
     */
    private SoftKeyboardListener keyboardListener;

    public void setSoftKeyboardListener(SoftKeyboardListener ev) {
        keyboardListener = ev;
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The callback runs after the superclass layout, so children are already positioned when
        // the listener sees them.
        if(keyboardListener != null){
            keyboardListener.onLayoutChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
