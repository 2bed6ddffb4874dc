/*
 * A ListView that wraps whatever adapter it receives in a SwipeMenuAdapter, so each row gets a
 * menu from the menu creator, and handles horizontal drags itself. Touch handling follows a fixed
 * order. ACTION_DOWN records the start point and the row under it, closing any other open row. A
 * mostly horizontal move beyond the touch slop switches to swiping and feeds deltas to that row.
 * On release, the row settles and is remembered as the open row. Vertical moves and plain taps
 * fall through to ListView, so scrolling and item clicks keep working.
 */
package com.wm.priberix.views.homepage.storeaddr.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List whose rows can be swiped left to uncover a menu built by the menu creator; a tap on a menu
 * button tells the menu item listener the row, the menu and the button index. Only one row is
 * open at a time.
 */
public class SwipeMenuListView extends ListView {

    /** Rows open by a swipe to the left; the menu is on the right. */
    public static final int DIRECTION_LEFT = 1;
    /** Rows open by a swipe to the right; the menu is on the left. */
    public static final int DIRECTION_RIGHT = -1;

    /**
     * Return true to keep the row's menu open after the tap; returning false lets the list close
     * it.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Pixels a finger must move horizontally before a drag counts as a swipe.
     */
    private final int touchSlop;
    private final Interpolator openInterpolator = new DecelerateInterpolator();
    private final Interpolator closeInterpolator = new DecelerateInterpolator();
    private int swipeDirection = DIRECTION_LEFT;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Row under the current gesture's down event; null when the down missed a swipe row.
     */
    private SwipeMenuLayout touchView;
    /**
     * Row released after the last swipe, whether it settled open or closed; a down on another row
     * closes it and clears this field.
     */
    private SwipeMenuLayout openView;
    private float downX;
    private float downY;
    private float lastX;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed through unwrapped. The creator and listener are read when each
        // callback runs, so setting them after setAdapter still takes effect.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(getContext(), adapter) {
            @Override
            public void createMenu(SwipeMenu menu) {
                if (menuCreator != null) {
                    menuCreator.createMenu(menu);
                }
            }

            @Override
            public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
                // With no listener, keepOpen is false and the open row is closed.
                boolean keepOpen = onMenuItemClickListener != null
                        && onMenuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
                if (!keepOpen && openView != null) {
                    openView.smoothCloseMenu();
                }
            }
        });
    }

    public void setSwipeDirection(int direction) {
        this.swipeDirection = direction;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public Interpolator getOpenInterpolator() {
        return openInterpolator;
    }

    public Interpolator getCloseInterpolator() {
        return closeInterpolator;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && touchView != null && !swiping) {
            // Intercepting takes the gesture from the row's children once it is clearly
            // horizontal. For example, with slop 16, dx 20 and dy 5 intercepts, but dx 20 and dy
            // 25 does not.
            float dx = downX - ev.getX();
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                swiping = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        swiping = false;
        int position = pointToPosition((int) downX, (int) downY);
        // pointToPosition gives an adapter position; subtracting the first visible position turns
        // it into a child index.
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        // Children that are not SwipeMenuLayout give no touchView, so they cannot be swiped.
        touchView = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        if (touchView != null) {
            touchView.setSwipeDirection(swipeDirection);
        }
        // Touching any other row closes the open one, which keeps at most one row open.
        if (openView != null && openView != touchView) {
            openView.smoothCloseMenu();
            openView = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchView == null) {
                    break;
                }
                // Same slop and direction test as in onInterceptTouchEvent, for moves that reach
                // this view without interception.
                if (!swiping && Math.abs(downX - ev.getX()) > touchSlop
                        && Math.abs(downX - ev.getX()) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                }
                if (swiping) {
                    // lastX minus x is positive for a leftward move, and the delta is measured
                    // from the previous move rather than from the down event.
                    touchView.swipe((int) (lastX - ev.getX()));
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping && touchView != null) {
                    // The released row becomes openView even if settle closes it, so the next down
                    // on another row asks it to close again.
                    touchView.settle();
                    openView = touchView;
                    swiping = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
