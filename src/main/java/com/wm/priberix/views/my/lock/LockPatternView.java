/*
 * Draws a 3x3 grid of dots and turns a one-finger drag into an ordered list of cells. Touch events
 * fill pattern and the selected grid; onDraw reads both to colour the chosen dots and join them
 * with lines, and while drawing is true a live segment follows the finger. A press clears the
 * previous pattern and reports onPatternCleared, and lifting the finger reports a copy of the
 * cells to onPatternDetected. setPattern switches the colours to ERROR, and clearPattern, called
 * directly or through clearAfterDelay, resets everything to DEFAULT.
 */
package com.wm.priberix.views.my.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture pattern pad. Dragging across the dots joins them in order; lifting the finger
 * reports the pattern (at least one cell). In ERROR mode the drawn pattern turns red until it is
 * cleared.
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternCleared();

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Row and column each run from 0 to 2; the view creates cells only in hitCell.
     */
    public static class Cell {
        private final int row;
        private final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * Chosen dots and lines use COLOR_DEFAULT, or COLOR_ERROR in ERROR mode; dots that are not
     * chosen stay COLOR_IDLE.
     */
    private static final int COLOR_DEFAULT = 0xFF005B48;
    private static final int COLOR_ERROR = 0xFFFF4444;
    private static final int COLOR_IDLE = 0xFFCCCCCC;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Cell> pattern = new ArrayList<>();
    /**
     * Mirrors pattern by grid position so that a cell is added at most once, checked without
     * scanning the list.
     */
    private final boolean[][] selected = new boolean[3][3];
    private OnPatternListener onPatternListener;
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private boolean touchable = true;
    /**
     * Last touch point, the far end of the line drawn from the last chosen dot to the finger.
     */
    private float touchX;
    private float touchY;
    private boolean drawing;

    /**
     * Kept as a single instance so that removeCallbacks can cancel a pending delayed clear.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.onPatternListener = listener;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setPattern(DisplayMode mode) {
        this.displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        // Cancels any pending delayed clear so it cannot wipe a pattern drawn afterwards.
        removeCallbacks(clearRunnable);
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.DEFAULT;
        drawing = false;
        invalidate();
    }

    public void clearAfterDelay(long delayMillis) {
        // Any clear already scheduled is replaced, so only the latest delay counts.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, delayMillis);
    }

    private float cellSize() {
        // The grid is square: its side is the smaller padded dimension, split in three, so a
        // 300x450 content area gives cells of 100.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        float size = cellSize();
        // Width left over beyond the square grid is split evenly on both sides; the centre of
        // column c lies at left + (c + 0.5) * size.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - 3 * size) / 2f;
        return left + size * column + size / 2f;
    }

    private float centerY(int row) {
        float size = cellSize();
        // The same holds for rows: with 300x450 content the grid starts 75 below the top padding,
        // so row 0's centre is 125 below it.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - 3 * size) / 2f;
        return top + size * row + size / 2f;
    }

    private Cell hitCell(float x, float y) {
        // A touch hits a cell within a third of the cell size from its centre, about 33 px for a
        // 100 px cell, so touches between dots select nothing.
        float radius = cellSize() / 3f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
                    return new Cell(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // Misses (null) and cells already chosen are ignored, so a pattern never repeats a cell.
        if (cell != null && !selected[cell.row][cell.column]) {
            selected[cell.row][cell.column] = true;
            pattern.add(cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when touch is turned off or the view is disabled declines the whole
        // gesture.
        if (!touchable || !isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new press wipes the old pattern, including an ERROR display, before the first
                // cell is tested.
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                drawing = true;
                addCell(hitCell(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                addCell(hitCell(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
                // The live segment stops, but the finished pattern stays on screen until it is
                // cleared.
                drawing = false;
                // A lift that touched no cell reports nothing; the listener gets a copy, so later
                // clears do not empty its list.
                if (!pattern.isEmpty() && onPatternListener != null) {
                    onPatternListener.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is thrown away without telling the listener.
                clearPattern();
                break;
            default:
                break;
        }
        // Redraws on every event so the live segment tracks the finger.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = displayMode == DisplayMode.ERROR ? COLOR_ERROR : COLOR_DEFAULT;
        // Dots are an eighth of the cell size, smaller than the hit radius of a third.
        float radius = cellSize() / 8f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                dotPaint.setColor(selected[row][column] ? color : COLOR_IDLE);
                canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
            }
        }
        linePaint.setColor(color);
        // Lines join consecutive cells in the order they were chosen; a single cell draws no line.
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), linePaint);
        }
        // While the finger is still down, one more segment runs from the last chosen dot to the
        // finger.
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
        }
    }
}
