/*
 * Scroll view that reports each scroll change to a single listener. onScrolling fires while the
 * position lies between the top and the content range. onScollBottom fires once the visible bottom
 * reaches the range, and onScollTop fires at position 0. More than one callback can fire on the
 * same change.
 */
package com.wm.priberix.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.priberix.framework.utils.DMLog;

/**
 * 上下滚动view
 */
public class SelfScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScollTop();

        void onScollBottom();

        void onScrolling(int t, boolean isDown);
    }

    private static final String TAG = SelfScrollView.class.getSimpleName();

    private OnScrollListener scrollListener;

    public SelfScrollView(Context context) {
        super(context);
    }

    public SelfScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        DMLog.d(TAG, "t: " + t + " oldt: " + oldt);
        if (getScrollY() != 0 && getScrollY() < computeVerticalScrollRange()) {
            // isDown is true when t grew, meaning the content moved toward its end.
            if (null != scrollListener) scrollListener.onScrolling(getScrollY(), (t - oldt) > 0);
        }
        // Example: range 2000 and height 800 give bottom from t = 1200 onward. It fires again on
        // every change while there.
        if (t + getHeight() >= computeVerticalScrollRange()) {
            if (null != scrollListener) {
                scrollListener.onScollBottom();
            }
        }
        if (getScrollY() == 0) {
            if (null != scrollListener) {
                scrollListener.onScollTop();
            }
        }

    }

    /**
     * Holds one listener. A later call replaces it, and null stops all callbacks.
     */
    public void setScrollBottomListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
