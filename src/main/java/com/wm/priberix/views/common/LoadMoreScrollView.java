/*
 * Extends the platform scroll view so that each scroll change goes to one optional listener. After
 * the raw onScroll call, a top call follows when the vertical offset is zero or less, or a bottom
 * call follows when the offset plus the view's height reaches the first child's measured height.
 */
package com.wm.priberix.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Scroll view that tells its scroll listener of every scroll and of reaching the top or the
 * bottom of its content.
 */
public class LoadMoreScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollTop();

        void onScrollBottom();

        void onScroll(int l, int t, int oldl, int oldt);
    }

    private ScrollListener scrollListener;

    public LoadMoreScrollView(Context context) {
        super(context);
    }

    public LoadMoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        scrollListener.onScroll(l, t, oldl, oldt);
        if (t <= 0) {
            scrollListener.onScrollTop();
        } else {
            View content = getChildAt(0);
            // Bottom is reported on every change while the sum holds, so a listener can hear it
            // several times in a row: with 1000 px of content in a 400 px view, t = 600 gives 600
            // + 400 >= 1000.
            if (content != null && t + getHeight() >= content.getMeasuredHeight()) {
                scrollListener.onScrollBottom();
            }
        }
    }
}
