/*
 * A WebView that reports vertical finger drags to a nested-scrolling parent and lets a page script
 * mark when it is scrolling sideways. While that flag is set, nested dispatch is skipped, the view
 * claims it can scroll horizontally, and pull-to-refresh is turned off. Otherwise pull-to-refresh
 * is enabled only when the page is scrolled to the very top. setData must supply the refresh view
 * before the first scroll change, since onScrollChanged uses it without a check.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.priberix.framework.views.refreshlayout.PullToRefreshLottieView;

/**
 * 首页业态可滑动WebView
 */
public class HomeBusinessWebView extends WebView implements NestedScrollingChild {

    /**
     * Receives the new scroll position and the change since the previous position.
     */
    public interface ScrollChangeListener {
        void onScrolled(int left, int top, int dx, int dy);
    }

    private PullToRefreshLottieView refreshView;

    private ScrollChangeListener scrollListener;

    private int lastTouchY;

    /**
     * Reused buffers for nested-scroll results, so each move event allocates no arrays.
     */
    private final int[] scrollConsumed = new int[2];

    private final int[] scrollOffset = new int[2];

    private NestedScrollingChildHelper nestedScrollHelper;

    /**
     * Volatile because the JavaScript bridge writes it off the UI thread while touch and scroll
     * callbacks read it on the UI thread.
     */
    private volatile boolean horizontalScrolling;

    public HomeBusinessWebView(Context context) {
        this(context, null);
    }

    public HomeBusinessWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBusinessWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        horizontalScrolling = false;
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);

        // Exposes the bridge to page scripts under the name in WebViewControllerBridge.NAME.
        addJavascriptInterface(new WebViewControllerBridge(), WebViewControllerBridge.NAME);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reporting horizontal scrollability while the page scrolls sideways keeps scrolling
        // parents from taking the gesture.
        if (horizontalScrolling) {
            return true;
        }
        return super.canScrollHorizontally(direction);
    }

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
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Pull-to-refresh is allowed only at scrollY 0 and when no horizontal scroll is in
        // progress.
        if (t == 0 && !horizontalScrolling) {
            refreshView.setPullEnable(true);
        } else {
            refreshView.setPullEnable(false);
        }
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, l - oldl, t - oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // During horizontal scrolling the WebView handles the touch alone, with no nested-scroll
        // calls.
        if (horizontalScrolling) {
            return super.onTouchEvent(event);
        }

        int actionMasked = MotionEventCompat.getActionMasked(event);
        int touchY = (int)event.getY();

        switch (actionMasked) {
            case MotionEvent.ACTION_CANCEL: {
                stopNestedScroll();
                break;
            }
            case MotionEvent.ACTION_UP: {
                stopNestedScroll();
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = touchY;

                // Starts a vertical nested scroll on each new touch so the parent can share later
                // moves.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Positive dy means the finger moved up.
                int dy = lastTouchY - touchY;

                final int oldY = getScrollY();

                // The parent's consumed amount is written into scrollOffset and the view's window
                // shift into scrollConsumed; the consumed part is taken off dy.
                if (dispatchNestedPreScroll(0, dy, scrollOffset, scrollConsumed)) {
                    dy -= scrollOffset[1];
                }
                // Shifting lastTouchY by the window offset keeps the next delta from counting the
                // movement of the view itself.
                lastTouchY = touchY - scrollConsumed[1];
                // Only a downward drag passes leftover distance to the parent: scrollY 10 and dy
                // -30 give newScrollY 0, consumed -10 and unconsumed -20.
                if (dy < 0) {
                    final int newScrollY = Math.max(0, oldY + dy);
                    final int dyConsumed = newScrollY - oldY;
                    final int dyUnconsumed = dy - dyConsumed;
                    if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollConsumed)) {
                        lastTouchY -= scrollConsumed[1];
                    }
                }
                break;
            }
        }
        // The event always reaches WebView as well, so the page keeps its own scrolling.
        return super.onTouchEvent(event);
    }

    public void setData(PullToRefreshLottieView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    public void setOnScrollChangedCallback(final ScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll();
    }

    class WebViewControllerBridge {
        public static final String NAME = "WebViewController";

        public WebViewControllerBridge() {
        }

        /**
         * Called by page scripts to turn horizontal-scroll mode on or off.
         */
        @JavascriptInterface
        public void setHorizontalScrolling(boolean scrolling) {
            horizontalScrolling = scrolling;
        }
    }
}
