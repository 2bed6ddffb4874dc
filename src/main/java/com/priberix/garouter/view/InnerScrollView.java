/*
 * A ScrollView that reports whether it is scrolled to its top or bottom. Once a drag pushes past
 * the edge it has reached, it neither intercepts nor consumes the events. DMVerticalViewPager
 * calls isTop and isBottom to decide when to take the drag over.
 */
package com.priberix.garouter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView {
    /**
     * Y of the last DOWN, shared by both touch methods to tell an upward drag from a downward one.
     */
    private float fDownY;

    public InnerScrollView(Context context) {
        super(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * At the bottom when the last child's bottom edge, plus bottom padding, reaches the scrolled viewport's bottom.
     */
    public boolean isBottom()
    {
        // Example: last child bottom 2000, no padding, height 800, scrollY 1200 give 0, so it is
        // at the bottom. At least one child is needed.
        int offset = getChildAt(getChildCount() - 1).getBottom() + getPaddingBottom()
                - (getHeight() + getScrollY());
        return offset <= 0;
    }

    public boolean isTop()
    {
        return getScrollY() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            fDownY = ev.getY();
        }
        else
        {
            // A finger moving up at the bottom, or down at the top, would scroll past an edge, so
            // the children keep these events.
            if (ev.getY() < fDownY && isBottom())
            {
                return false;
            }
            if (ev.getY() > fDownY && isTop())
            {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            fDownY = event.getY();
        }
        else
        {
            // Returning false leaves the event unconsumed, so the view does not scroll past the
            // edge.
            if (event.getY() < fDownY && isBottom())
            {
                return false;
            }
            if (event.getY() > fDownY && isTop())
            {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }
}
