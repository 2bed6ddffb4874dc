/*
 * Draws rows from a ListAdapter centred on currentItem and turns vertical drags into changes of
 * currentItem through setCurrentItem, which wraps or bounds the index and tells each changing
 * listener. scrollOffset holds the part of a drag not yet turned into whole rows; onDraw shifts
 * every row by it, and lifting the finger rounds it to a row and resets it to zero. Row height
 * follows the text size, and the measured height follows visibleItems.
 */
package com.wm.priberix.views.common.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows visibleItems rows of its adapter's items (each item's text is
 * String.valueOf(getItem)), the current one in the middle between two lines, followed by the
 * label. Dragging moves the wheel and it settles on the nearest row; a cyclic wheel wraps around.
 */
public class WheelView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private ListAdapter adapter;
    /**
     * Index of the middle row, kept within 0..count-1 whenever the adapter has items.
     */
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private String label;
    private float lastY;
    /**
     * Pixels dragged since the last whole-row step; a positive value means the content moved down.
     */
    private float scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFE5E5E5);
    }

    public void setViewAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // A shorter adapter pulls the index down to its last item, or to 0 when empty, without
        // telling listeners.
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // A cyclic wheel wraps negative and large indices (with 12 items, -1 becomes 11 and 13
        // becomes 1); a non-cyclic wheel ignores an out-of-range index.
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        // Listeners run only on a real change, and only after currentItem already holds the new
        // value.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        // At least one row; requestLayout is needed because the measured height depends on the row
        // count.
        this.visibleItems = Math.max(1, count);
        requestLayout();
    }

    /** Text drawn after the current item, e.g. a unit. */
    public void setLabelStr(String label) {
        this.label = label;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private float itemHeight() {
        // Rows are 2.2 times the text size: 16 sp at scaled density 2.0 gives 32 px text and 70.4
        // px rows.
        return textPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows of 70.4 px ask for 352 px plus padding; resolveSize lets an exact or smaller
        // limit from the parent win.
        int height = (int) (itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the gesture, so no further events of it arrive.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // The cast truncates toward zero, so the index changes only after a full row of
                // drag. With 70 px rows and a 150 px offset, steps is 2, item 5 becomes 3, and 10
                // px stay in scrollOffset.
                int steps = (int) (scrollOffset / itemHeight());
                if (steps != 0) {
                    // Dragging down (a positive offset) moves to earlier items.
                    int target = currentItem - steps;
                    if (!cyclic) {
                        // Non-cyclic targets are clamped to the ends, so a long drag lands on the
                        // first or last item instead of being ignored by setCurrentItem.
                        target = Math.max(0, Math.min(getItemsCount() - 1, target));
                    }
                    setCurrentItem(target);
                    // Only the whole rows just used are taken off, even when the clamp held the
                    // wheel at an end.
                    scrollOffset -= steps * itemHeight();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // More than half a row of leftover drag moves one more item: with 70 px rows, +40
                // px goes to the previous item, while +30 px snaps back.
                if (Math.abs(scrollOffset) > itemHeight() / 2) {
                    setCurrentItem(currentItem - (int) Math.signum(scrollOffset));
                }
                // Zeroing the offset makes the next draw put the rows back onto their slots.
                scrollOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Draws one row beyond the visible ones on each side, so rows sliding in during a drag are
        // already there; 5 visible rows draw i from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Row i sits i rows from the centre, shifted by the unfinished drag.
            float y = centerY + i * itemHeight + scrollOffset;
            textPaint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
            String text = String.valueOf(adapter.getItem(index));
            if (i == 0 && label != null) {
                text = text + label;
            }
            // ascent is negative, so subtracting the mean of ascent and descent moves the baseline
            // down far enough to centre the glyphs on y.
            canvas.drawText(text, centerX, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        // The two lines bracket the middle row, half a row above and below the centre.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
    }
}
