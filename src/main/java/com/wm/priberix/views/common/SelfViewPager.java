/*
 * View pager whose swiping is off until setEanbleScroll(true). While off, both touch hooks return
 * false, so touches pass on to the page's children and the parents, and pages change only through
 * setCurrentItem.
 */
package com.wm.priberix.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SelfViewPager extends ViewPager {

    // 是否可以滑动
    private boolean scrollEnabled = false;

    public SelfViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            // Returning false here and in onTouchEvent leaves the gesture to other views instead
            // of the pager.
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setEanbleScroll(boolean enableScroll) {
        // Takes effect on the next touch event and holds until the next call.
        scrollEnabled = enableScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
