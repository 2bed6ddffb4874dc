/*
 * A ViewPager whose paging can be switched off, and which lets the two business activity views
 * take horizontal drags while they can still scroll.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.wm.priberix.pages.focus.view.FocusBusinessActivityView;
import com.wm.priberix.views.homepage.storeaddr.HomeBusinessActivityView;

public class HomePageViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public HomePageViewPager(Context context) {
        super(context);
    }

    public HomePageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 活动专区视图能横向滑动时交由其自身处理
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof HomeBusinessActivityView) {
            // ViewPager passes the drag delta, while canScrollHorizontally takes a direction,
            // hence -dx. A rightward drag (dx > 0) asks whether the view can scroll toward its
            // start.
            return ((HomeBusinessActivityView) v).canScrollHorizontally(-dx);
        } else if (v instanceof FocusBusinessActivityView) {
            return ((FocusBusinessActivityView) v).canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled, the pager neither intercepts nor consumes touches, so they pass to its
        // children or back to its parent.
        if (!scrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnabled) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置是否允许横向滑动
     */
    public void setCanScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
