/*
 * Wraps one list row: the content view fills the width, and the menu view is stacked over it; both
 * are positioned only through translationX. A single offset (0 closed, menu width open) drives
 * everything. swipe changes it from drag deltas, settle and the smooth methods animate it through
 * one of two OverScrollers that computeScroll reads each frame, and closeMenu resets it at once.
 * onLayout re-applies the offset because the menu's closed position depends on the row width.
 */
package com.wm.priberix.views.homepage.storeaddr.swipemenulistview;

import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * One row of a {@link SwipeMenuListView}: the adapter's content with the menu laid out to its
 * right. Dragging left moves the content to uncover the menu; on release it snaps open (past half
 * the menu) or closed.
 */
public class SwipeMenuLayout extends FrameLayout {

    private final View contentView;
    private final SwipeMenuView menuView;
    private final OverScroller openScroller;
    private final OverScroller closeScroller;
    private int position;
    /**
     * Distance in px that the content is pushed aside; swipe keeps it within 0 and the menu width.
     */
    private int offset;
    /**
     * Chooses which scroller computeScroll reads; the two scrollers use different interpolators.
     */
    private boolean opening;
    private int swipeDirection = SwipeMenuListView.DIRECTION_LEFT;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView, Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        menuView.setLayout(this);
        openScroller = new OverScroller(getContext(), openInterpolator);
        closeScroller = new OverScroller(getContext(), closeInterpolator);
        setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Open only when the menu is fully uncovered. A menu not yet measured (width 0) is never open,
     * so SwipeMenuView ignores taps on a half-swiped row.
     */
    public boolean isOpen() {
        return offset >= menuView.getWidth() && menuView.getWidth() > 0;
    }

    void setSwipeDirection(int swipeDirection) {
        this.swipeDirection = swipeDirection;
    }

    /** Moves the content by dx px to the left (negative: to the right), within the menu's width. */
    void swipe(int dx) {
        // Multiplying by the direction makes a drag towards the menu's side positive in both
        // modes. For example, with menu width 200, offset 150 and dx 80, the sum is 230, which is
        // clamped to 200.
        setOffset(Math.max(0, Math.min(menuView.getWidth(), offset + dx * swipeDirection)));
    }

    /** Snaps open or closed from where the drag left the row. */
    void settle() {
        // Midpoint rule: with a 200 px menu, a release at 101 opens and a release at 100 closes.
        if (offset > menuView.getWidth() / 2) {
            smoothOpenMenu();
        } else {
            smoothCloseMenu();
        }
    }

    public void smoothOpenMenu() {
        opening = true;
        // Scrolls the remaining distance to full width in 250 ms; only the x value is used, as the
        // offset.
        openScroller.startScroll(offset, 0, menuView.getWidth() - offset, 0, 250);
        postInvalidateOnAnimation();
    }

    public void smoothCloseMenu() {
        opening = false;
        closeScroller.startScroll(offset, 0, -offset, 0, 250);
        postInvalidateOnAnimation();
    }

    public void closeMenu() {
        // Stops both animations first, so a pending computeScroll cannot move the offset away from
        // 0 again.
        openScroller.forceFinished(true);
        closeScroller.forceFinished(true);
        setOffset(0);
    }

    private void setOffset(int offset) {
        this.offset = offset;
        contentView.setTranslationX(-offset * swipeDirection);
        // With DIRECTION_LEFT the menu sits at row width minus offset and slides in from the right
        // edge. Otherwise it starts one menu width left of 0 and slides in from the left, while
        // the content moves the opposite way.
        menuView.setTranslationX(swipeDirection == SwipeMenuListView.DIRECTION_LEFT
                ? getWidth() - offset : offset - menuView.getWidth());
    }

    @Override
    public void computeScroll() {
        // Advances the active scroller and asks for another frame until that scroller finishes.
        OverScroller scroller = opening ? openScroller : closeScroller;
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-applied because the menu's translation uses getWidth, which is 0 before the first
        // layout.
        setOffset(offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The menu is measured at its natural width but exactly the content's height, so its width
        // sets how far the row can open.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(contentView.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }
}
