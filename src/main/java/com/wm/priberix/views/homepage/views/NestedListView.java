/*
 * Lets a ListView take part in nested scrolling by handing every NestedScrollingChild method,
 * unchanged, to one NestedScrollingChildHelper created in the constructor. A parent that supports
 * the protocol can then consume part of the list's scrolls and flings. Before measuring, it also
 * swaps an unspecified height for a very large at-most limit.
 */
package com.wm.priberix.views.homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * ListView that forwards every nested-scroll call to a NestedScrollingChildHelper so a
 * nested-scrolling parent can take part in its scrolls and flings. Inside a scrolling parent,
 * which gives it no height limit, it is as high as all its rows.
 */
public class NestedListView extends ListView implements NestedScrollingChild {

    /**
     * Created in the constructor before any nested-scroll call, because every override below
     * dereferences it.
     */
    private NestedScrollingChildHelper nestedScrollHelper;

    public NestedListView(Context context) {
        this(context, null);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        // Passes the theme's listViewStyle as the default style, so this view is styled like a
        // plain ListView.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The helper must exist before the next line, since setNestedScrollingEnabled is
        // overridden to call it; swapping the two lines would throw a NullPointerException.
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits and the size in the lower 30 bits.
        // MAX_VALUE >> 2 is the largest size that fits. With AT_MOST, ListView adds up the heights
        // of all rows up to that limit; under UNSPECIFIED it would measure only one row.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * This and the overrides below pass straight to the helper, which tracks the parent found by
     * startNestedScroll. The dispatch calls return false when there is no active parent or nested
     * scrolling is disabled.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll();
    }

}
