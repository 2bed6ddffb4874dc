/*
 * Lets a row be dragged left to uncover a menu laid out beneath it, by moving the last child's
 * translationX between minus the first child's width and 0. onInterceptTouchEvent takes over
 * horizontal drags that pass the touch slop, onTouchEvent moves the content and on release snaps
 * it open or shut, and close animates it back. The open row is recorded in SwipeLayoutManager,
 * which this row updates when it snaps open or closes.
 */
package com.wm.priberix.views.my.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Row whose last child (the content) can be dragged left to uncover the first child (the menu
 * behind it). Only one row is open at a time: opening one closes the one SwipeLayoutManager holds.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Horizontal travel needed before a drag counts as a swipe and not as a tap or a scroll.
     */
    private final int touchSlop;
    private float downX;
    private float lastX;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int menuWidth() {
        // With fewer than two children there is no menu, and the content cannot move.
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            // A press on a row the manager does not report as opened first calls closeOpenLayout.
            if (SwipeLayoutManager.getInstance().isNotOpened(this)) {
                SwipeLayoutManager.getInstance().closeOpenLayout();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            // Keeps the parent from taking the gesture back once a horizontal swipe has begun.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the last event, clamped so the content never goes
                // right of 0 or past the menu: with a 200 px menu, -250 becomes -200.
                float translation = content.getTranslationX() + ev.getX() - lastX;
                content.setTranslationX(Math.max(-menuWidth(), Math.min(0, translation)));
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open once past half the menu, so beyond 100 px of a 200 px menu; otherwise
                // it closes.
                if (-content.getTranslationX() > menuWidth() / 2f) {
                    content.animate().translationX(-menuWidth()).setDuration(150).start();
                    SwipeLayoutManager.getInstance().setOpenLayout(this);
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Slides the content back over the menu. */
    public void close() {
        View content = content();
        if (content != null) {
            content.animate().translationX(0).setDuration(150).start();
        }
        // Only the row the manager holds clears the record, so closing another row leaves the open
        // one recorded.
        if (SwipeLayoutManager.getInstance().isOpened(this)) {
            SwipeLayoutManager.getInstance().setOpenLayout(null);
        }
    }
}
