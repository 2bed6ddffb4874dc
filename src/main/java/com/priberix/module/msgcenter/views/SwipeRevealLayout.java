/*
 * ViewDragHelper drives the drag. Touches pass through onInterceptTouchEvent and onTouchEvent, and
 * the main view's horizontal position is clamped between minus the reveal width and 0. Release or
 * close() settles it fully open or fully closed, animated frame by frame through computeScroll.
 * mIsOpen records the settled state, changes only in onSettled, and fixes the main view's position
 * on each layout. The reveal width is the secondary view's measured width, so nothing can be
 * dragged until that view has been measured wider than zero.
 */
package com.priberix.module.msgcenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row whose main view (last child) can be swiped left to reveal the view behind it (first
 * child, laid out at the right edge), e.g. a delete button.
 */
public class SwipeRevealLayout extends ViewGroup {

    /**
     * Set only in onFinishInflate; with a single child, mSecondaryView stays null and the reveal
     * width is 0.
     */
    private View mMainView;
    private View mSecondaryView;
    private ViewDragHelper mDragHelper;
    private SwipeListener mSwipeListener;
    /**
     * True only after the main view has come to rest at exactly minus the reveal width.
     */
    private boolean mIsOpen = false;

    public SwipeRevealLayout(Context context) {
        super(context);
        init();
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the main view can be dragged, and only while there is something to reveal.
                return child == mMainView && getRevealWidth() > 0;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Clamp example: with a reveal width of 120, a drag to -200 gives -120 and a drag
                // right to 30 gives 0.
                return Math.max(-getRevealWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getRevealWidth();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any leftward fling opens and any rightward fling closes. With no velocity, the
                // halfway point decides: for width 120 the threshold is -60, so left -70 opens and
                // -50 closes.
                boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -getRevealWidth() / 2);
                settleTo(open, true);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_DRAGGING) {
                    // Stops a scrolling parent, such as a list, from taking over the gesture once
                    // the drag has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (state == ViewDragHelper.STATE_IDLE) {
                    // Reaching idle after an animated settle is where mIsOpen and the listener get
                    // updated.
                    onSettled();
                }
            }
        });
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        mSwipeListener = swipeListener;
    }

    /**
     * Slides the main view back over the revealed view; with animation false it jumps there.
     */
    public void close(boolean animation) {
        settleTo(false, animation);
    }

    private void settleTo(boolean open, boolean animation) {
        if (mMainView == null) {
            return;
        }
        int left = open ? -getRevealWidth() : 0;
        // smoothSlideViewTo returns false when the view is already in place. In that case, or
        // without animation, the view is moved at once and onSettled is called directly, because
        // no idle state change will follow.
        if (animation && mDragHelper.smoothSlideViewTo(mMainView, left, mMainView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // abort stops any settle in progress so it cannot move the view after this jump.
            mDragHelper.abort();
            mMainView.offsetLeftAndRight(left - mMainView.getLeft());
            onSettled();
        }
    }

    private void onSettled() {
        // Counts as open only at exactly minus the reveal width; any other resting place, or a
        // zero width, counts as closed.
        boolean open = mMainView != null && getRevealWidth() > 0 && mMainView.getLeft() == -getRevealWidth();
        // The listener fires only on a closed-to-open change, not when closing or when settling
        // again while already open.
        boolean opened = open && !mIsOpen;
        mIsOpen = open;
        if (opened && mSwipeListener != null) {
            mSwipeListener.onOpened(this);
        }
    }

    private int getRevealWidth() {
        // Uses the measured width, so this is 0 before the first measure pass.
        return mSecondaryView == null ? 0 : mSecondaryView.getMeasuredWidth();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With two or more children, the first is the revealed view and the last is the main one.
        // A single child is only the main view and cannot be swiped.
        if (getChildCount() >= 2) {
            mSecondaryView = getChildAt(0);
            mMainView = getChildAt(getChildCount() - 1);
        } else if (getChildCount() == 1) {
            mMainView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures each child against the parent's specs to find the largest width
        // and height, which resolveSize then fits into those specs.
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(maxWidth, widthMeasureSpec);
        int height = resolveSize(maxHeight, heightMeasureSpec);
        // children that fill the parent get its final size
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // In the second pass, MATCH_PARENT children are remeasured exactly to the resolved
            // size, while the others keep their first-pass size.
            int childWidth = lp.width == LayoutParams.MATCH_PARENT ? width : child.getMeasuredWidth();
            int childHeight = lp.height == LayoutParams.MATCH_PARENT ? height : child.getMeasuredHeight();
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (mSecondaryView != null) {
            // The revealed view is pinned to the right edge at its own measured width.
            mSecondaryView.layout(width - mSecondaryView.getMeasuredWidth(), 0, width, mSecondaryView.getMeasuredHeight());
        }
        if (mMainView != null) {
            // Placing the main view from mIsOpen keeps an open row open through a layout pass
            // instead of snapping it back to 0.
            int left = mIsOpen ? -getRevealWidth() : 0;
            mMainView.layout(left, 0, left + mMainView.getMeasuredWidth(), mMainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true claims the whole gesture, so the drag helper receives the move and up
        // events that follow a down on this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances an animated settle and schedules the next frame until the settle
        // ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public interface SwipeListener {
        void onOpened(SwipeRevealLayout view);
    }

    /**
     * A listener that does nothing; override what is needed.
     */
    public static class SimpleSwipeListener implements SwipeListener {
        @Override
        public void onOpened(SwipeRevealLayout view) {
        }
    }
}
