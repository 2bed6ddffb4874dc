package com.wm.priberix.views.order;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose scrollTo can be switched off, freezing the pager position.
 */
public class CustomViewPager extends ViewPager {

    private boolean scanScroll = true;

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scroll requests are ignored while scanScroll is false.
     */
    @Override
    public void scrollTo(int x, int y) {
        // ViewPager moves pages through scrollTo, so blocking it also blocks programmatic page
        // changes done that way.
        if (scanScroll) {
            super.scrollTo(x, y);
        }
    }

    /**
     * Sets whether scrollTo() is allowed to move the pager.
     */
    public void setScanScroll(boolean canScanScroll) {
        this.scanScroll = canScanScroll;
    }

}
