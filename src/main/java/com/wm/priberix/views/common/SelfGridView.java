/*
 * Grid view with two modes. By default it measures every row at full height, for use inside a
 * scrolling parent. In one-line mode it keeps the parent's height spec and swallows move events,
 * so the grid cannot be scrolled, while taps still work.
 */
package com.wm.priberix.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class SelfGridView extends GridView {

    private boolean showOneLine;//是否显示成一行

    public SelfGridView(Context context) {
        super(context);
    }

    public SelfGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consuming ACTION_MOVE without dispatching it stops both scrolling and child drags. Down
        // and up still pass through, so items stay clickable.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && showOneLine)
            return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec;
        if (showOneLine) {
            heightSpec = heightMeasureSpec;
        } else {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. With AT_MOST,
            // every row is laid out.
            heightSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public void setShowOneLine(boolean showOneLine) {
        this.showOneLine = showOneLine;
    }
}
