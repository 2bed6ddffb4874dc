/*
 * A ListView that can be told to leave touches on its header rows to the headers themselves. After
 * setHeaderViewsScrollable(false), onInterceptTouchEvent asks isTouchOnHeader whether the touch
 * lies vertically within the visible header area, and if so it declines to intercept. In all other
 * cases the ListView's own interception applies.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class HomePageListView extends ListView {
    /**
     * Defaults to true, so the list behaves as a plain ListView until this is set otherwise.
     */
    private boolean headerViewsScrollable = true;

    public HomePageListView(Context context) {
        super(context);
    }

    public HomePageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 当 headerViewsScrollable=false 时，不拦截头部区域的触摸事件
        if (headerViewsScrollable == false && isTouchOnHeader(event)) {
            // Returning false lets the touched header's children receive the gesture instead of
            // the list taking it as a scroll.
            return false;
        }

        return super.onInterceptTouchEvent(event);
    }

    private boolean isTouchOnHeader(MotionEvent event) {
        // Headers occupy adapter positions 0 to count-1. With no headers this is -1, and the first
        // check below returns false.
        int lastHeaderIndex = getHeaderViewsCount() - 1;
        int firstVisibleIndex = getFirstVisiblePosition();
        int lastVisibleIndex = getLastVisiblePosition();
        // For example, with 2 headers (last index 1) and first visible position 3, every header
        // has scrolled off.
        if (firstVisibleIndex > lastHeaderIndex) {
            return false;
        }
        // 可见区域全部是头部
        if (lastHeaderIndex > lastVisibleIndex) {
            return true;
        }

        // 只判断了Y坐标
        View headerView = this.getChildAt(lastHeaderIndex - firstVisibleIndex);
        // Child indexes count from the first visible row, so lastHeaderIndex - firstVisibleIndex
        // selects the last header's view. For example, first visible 1 and last header 2 give
        // child 1. A touch above that view's bottom edge is on a header.
        if (event.getY() < headerView.getBottom()) {
            return true;
        } else {
            return false;
        }
    }

    public void setHeaderViewsScrollable(boolean scrollable) {
        headerViewsScrollable = scrollable;
    }
}
