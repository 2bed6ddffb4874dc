/*
 * Horizontal pager built on LinearLayout. Children sit side by side, and moving between pages
 * changes only the first child's leftMargin, which pushes the whole row. ViewDragHelper captures
 * the touched child and shifts that margin while the finger moves. On release, onTouchEvent first
 * moves currentIndex by one page when the finger travelled a third of the page width, clamping it
 * to firstIndex..lastIndex and flagging reachedEdge. dragHelper.processTouchEvent then runs
 * onViewReleased, which sees the new index and either hands an edge to the listener or animates
 * the margin to the new page.
 */
package com.wm.priberix.views.common;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.customview.widget.ViewDragHelper;

import com.priberix.framework.utils.DMLog;

import java.util.ArrayList;
import java.util.List;

public class SlideViewGroup extends LinearLayout implements View.OnTouchListener {

    public static void logMessage(String message) {
        DMLog.d("SlideViewGroup", message);
    }

    public interface SlideListener {
        //向左拖动完成
        void swipeLeftComplete();
        //向右拖动完成
        void swipeRightComplete();
        //向左拖动取消
        void swipeLeftCancel();
        //向右拖动取消
        void swipeRightCancel();

        //最左端马上拖动，返回值表示是否已经处理
        boolean handleFirstEdge();
        //最右端马上拖动， 返回值表示是否已经处理
        boolean handleLastEdge();
    }

    /**
     * Numeric switch read by the intercept, clamp and release logic. Mode 1 lets a right drag go
     * past the first page. Modes 1 and 3 allow handleFirstEdge, and any mode from 2 up allows
     * handleLastEdge.
     */
    int mode = 2;
    private ViewDragHelper dragHelper;
    /**
     * Filled once in onFinishInflate. Children added later are not tracked.
     */
    private List<View> childViews = new ArrayList<View>();
    SlideListener listener;
    /**
     * Set by each clamp call and consumed by onViewPositionChanged, so each position change adds
     * to the margin once.
     */
    boolean dragging = false;
    //拖到边界时，再释放
    boolean reachedEdge = false;
    //滑到第几个子view
    int currentIndex = 0;
    int firstIndex = 0;
    /**
     * Set in onFinishInflate to two below the child count. Example: with 4 children, pages run
     * 0..2 and the last child is never a target.
     */
    int lastIndex = 0;
    /**
     * Kept so a new capture can cancel a running snap animation and start from the current margin.
     */
    private ObjectAnimator animator = null;

    /**
     * Getter and setter named for the property "L", which ObjectAnimator drives through setL. Both
     * require at least one child.
     */
    public int getL() {
        return ((LinearLayout.LayoutParams) childViews.get(0).getLayoutParams()).leftMargin;
    }

    public void setL(int l) {
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) childViews.get(0).getLayoutParams());
        params.leftMargin = l;
        childViews.get(0).setLayoutParams(params);
    }

    public void setSlideLisgener(SlideListener l) {
        listener = l;
    }

    boolean intercepted = false;
    float downX = 0;

    /**
     * Once a move passes the touch slop, the row takes the gesture if the current child cannot
     * scroll that way itself. Otherwise it defers to dragHelper. Moves inside the slop also go to
     * dragHelper.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // currentIndex is -1 when a captured view is not in childViews. Skipping then
                // avoids an out-of-range get.
                if (currentIndex < 0 || currentIndex >= childViews.size()) {
                    break;
                }
                View movingView = childViews.get(currentIndex);
                logMessage(movingView.getClass().getName());
                float deltaX = ev.getX() - downX;
                if (deltaX > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // Asks ancestors not to steal the gesture: for right swipes only in mode 1,
                    // and for left swipes while currentIndex is at most lastIndex.
                    if (currentIndex >= firstIndex && (mode == 1)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Example: a child already at its left end returns false, so a right swipe
                    // pages the row instead of scrolling the child.
                    boolean result = canChildScrollRight(movingView);
                    logMessage("向右滑动：" + result);
                    if (!result) {
                        logMessage("向右滑动：拦截");
                        intercepted = true;
                        return intercepted;
                    }
                    return dragHelper.shouldInterceptTouchEvent(ev);
                }
                if (deltaX < 0 - ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    if (currentIndex <= lastIndex) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    boolean result = canChildScrollLeft(movingView);
                    logMessage("向左滑动：" + result);
                    if (!result) {
                        logMessage("向左滑动：拦截");
                        intercepted = true;
                        return intercepted;
                    }
                    return dragHelper.shouldInterceptTouchEvent(ev);
                }
                break;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * Direction names follow the finger. canScrollHorizontally(-1) means the child can still
     * reveal content on its left.
     */
    public static boolean canChildScrollRight(View view) {
        logMessage("canChildScrollRight class =" + view.getClass().getName());
        return view.canScrollHorizontally(-1);
    }

    public static boolean canChildScrollLeft(View view) {
        logMessage("canChildScrollLeft class =" + view.getClass().getName());
        return view.canScrollHorizontally(1);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            childViews.add(getChildAt(i));
            // Child touches go to the base View touch handling of this group, not to the override
            // below, so they never reach dragHelper through this path.
            getChildAt(i).setOnTouchListener(this);
        }
        lastIndex = count - 2;
    }

    /**
     * After the first measure, each MATCH_PARENT child is rewritten to the group's width, for
     * example three children of 1080 in a row of 3240. The rewrite is permanent, so later measures
     * keep that pixel width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (View child : childViews) {
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (params.width == -1) {
                params.width = getMeasuredWidth();
                child.setLayoutParams(params);
            }
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Always returns true, so the group keeps receiving the gesture once it has it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - downX;
                int width = childViews.get(currentIndex).getMeasuredWidth();
                if (deltaX > 0) {
                    // Called on every move. Example: width 900 gives a threshold of 300, so 350
                    // calls swipeRightComplete and 100 calls swipeRightCancel.
                    if (deltaX >= width / 3) {
                        if (null != listener)
                            listener.swipeRightComplete();
                    } else {
                        if (null != listener)
                            listener.swipeRightCancel();
                    }
                }
                if (deltaX < 0) {
                    if (deltaX <= -width / 3) {
                        if (null != listener)
                            listener.swipeLeftComplete();
                    } else {
                        if (null != listener)
                            listener.swipeLeftCancel();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float releaseDeltaX = event.getX() - downX;
                logMessage("onTouchEvent up=" + releaseDeltaX);
                int releasePageWidth = childViews.get(currentIndex).getMeasuredWidth();
                // A right swipe past a third selects the previous page and a left swipe the next
                // one. Clamping at either end sets reachedEdge for onViewReleased.
                if (releaseDeltaX >= releasePageWidth / 3) {
                    currentIndex--;
                    if (currentIndex < firstIndex) {
                        currentIndex = firstIndex;
                        reachedEdge = true;
                    }
                } else if (releaseDeltaX <= -releasePageWidth / 3) {
                    currentIndex++;
                    if (currentIndex > lastIndex) {
                        currentIndex = lastIndex;
                        reachedEdge = true;
                    }
                }
                break;
        }
        // Runs after the switch so that on ACTION_UP the updated index and reachedEdge are in
        // place when onViewReleased computes the target.
        dragHelper.processTouchEvent(event);
        return true;
    }

    public SlideViewGroup(Context context) {
        this(context, null);
    }

    public SlideViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    private void initDragHelper() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Edge tracking is left off, so drags start only on children.
        dragHelper = ViewDragHelper.create(this, 0.2f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                logMessage("tryCaptureView~~~~~~~");
                // Any child can be captured. Its index becomes the current page, and the running
                // snap is cancelled.
                currentIndex = childViews.indexOf(child);
                logMessage("indexView=" + currentIndex);
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                    animator = null;
                }
                return true;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left,
                                                   int dx) {
                dragging = true;
                reachedEdge = false;
                // When mode is not 1, a right drag on the first page is held at 0. Otherwise dx is
                // returned as the new left, which onViewPositionChanged adds to the margin, for
                // example +12 for a 12-pixel step.
                if (mode != 1 && currentIndex == firstIndex && left > 0) {
                    return 0;
                }
                return dx;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // ViewDragHelper treats a zero range as not draggable on that axis when checking
                // touch slop, so only clickable children can start a drag this way.
                boolean clickable = child.isClickable();
                return clickable ? child.getWidth() : 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                boolean clickable = child.isClickable();
                return clickable ? child.getHeight() : 0;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                if (!dragging) return;
                LinearLayout.LayoutParams params = (LayoutParams) childViews.get(0).getLayoutParams();
                params.leftMargin += left;
                childViews.get(0).setLayoutParams(params);
                dragging = false;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int start = getL();
                int end = 0;
                // end is the summed width of the children before the current page. Example: pages
                // of 1080 with currentIndex 2 give end 2160.
                for (int i = 0; i < childViews.size(); i++) {
                    if (i == currentIndex) break;
                    end += childViews.get(i).getMeasuredWidth();
                }
                if (listener != null) {
                    // If the listener returns true for a reached edge, no snap animation runs, and
                    // the listener decides what the row shows.
                    if ((mode == 1 || mode == 3) && reachedEdge && currentIndex == firstIndex) {
                        if (listener.handleFirstEdge()) {
                            return;
                        }
                    } else if (mode >= 2 && reachedEdge && currentIndex == lastIndex) {
                        if (listener.handleLastEdge()) {
                            return;
                        }
                    }
                }
                logMessage("start=" + start + "end=" + end);
                // Animates the margin from its current value to -end over 400 ms, decelerating
                // after a 20 ms delay, so the current page lines up with the left edge.
                animator = ObjectAnimator.ofInt(SlideViewGroup.this, "L", new int[]{start, -end});
                animator.setDuration(400);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setStartDelay(20);
                animator.start();
            }
        });
    }
}
