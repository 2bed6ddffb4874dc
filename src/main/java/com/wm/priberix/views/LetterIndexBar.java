/*
 * Draws a vertical column of index letters near the right edge and reports which letter a finger
 * is over. onMeasure splits the height below a top offset into equal rows and fixes the text x
 * position. drawLetters places one letter per row. dispatchTouchEvent maps the touch y back to a
 * row index and tells the listener when that index changes. The letters list is shared by
 * measuring, drawing and touch mapping, so replacing it through setLetters affects all three.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.priberix.framework.utils.AndroidUtil;

import java.util.Arrays;
import java.util.List;

/**
 * @Description 字母索引
 **/

public class LetterIndexBar extends View{
    /**
     * Starts as a fixed-size list backed by alphabet and is replaced as a whole by setLetters.
     */
    private List<String> letters;
    private final String[] alphabet = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * On ACTION_DOWN, touches left of viewWidth minus 1.5 times this padding are rejected, so only
     * a strip at the right edge starts a gesture.
     */
    private int touchPadding;

    private int viewHeight;
    private int viewWidth;

    /**
     * -1 means no letter is selected; it returns to -1 on ACTION_UP and ACTION_CANCEL so the next
     * gesture can report the same letter again.
     */
    private int selectedIndex = -1;
    private int textColor;
    private int textSize;
    private float textX;
    private int rightMargin;
    private int topOffset;
    /**
     * Set in onMeasure as (viewHeight - topOffset) / letter count with integer division, e.g. (560
     * - 30) / 27 = 19 px.
     */
    private int itemHeight;
    private Paint paint = new Paint();

    private int lastIndex;
    private int touchIndex;


    public LetterIndexBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        letters = Arrays.asList(alphabet);
        textColor = Color.parseColor("#222222");
        textSize = AndroidUtil.dp2px(context,11);
        topOffset = AndroidUtil.dp2px(context,10);
        rightMargin = AndroidUtil.dp2px(context,10);
        touchPadding = AndroidUtil.dp2px(context,10);

        // initPaint reads textColor and textSize, so it must run after they are set.
        initPaint();
    }

    public LetterIndexBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public LetterIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initPaint(){
        // reset clears any earlier paint settings before the fixed ones are applied.
        paint.reset();
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        // With centered alignment, textX is the horizontal center of every letter, not its left
        // edge.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawLetters(canvas);
    }

    private void drawLetters(Canvas canvas) {
        for (int i = 0; i < letters.size(); i++) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Takes |top + bottom| of the font metrics, e.g. top -30 and bottom 8 give 22, and
            // half of that is added to the row start below.
            float distance = Math.abs(-fontMetrics.bottom - fontMetrics.top);
            // Baseline of row i, e.g. i = 2, itemHeight 19, distance 22, topOffset 30 gives 38 +
            // 11 + 30 = 79.
            float y = itemHeight * i + distance / 2 + topOffset;
            canvas.drawText(letters.get(i), textX, y , paint);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height comes from the spec size, not the measured height, and is also the divisor
        // for touch mapping.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // The letter count is the divisor here, so letters must be non-empty when measuring.
        itemHeight = (viewHeight - topOffset) / letters.size();
        // Places the letter centers rightMargin pixels in from the right edge.
        textX = viewWidth - rightMargin;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        float x = event.getX();
        lastIndex = selectedIndex;
        // Maps y over the full view height, e.g. y 300 on a 560 px view with 27 letters gives
        // (int) 14.46 = 14; the cast truncates toward zero, so small negative y also gives 0.
        touchIndex = (int) (y / viewHeight * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on ACTION_DOWN leaves the gesture unconsumed, so the rest of
                // that gesture is not delivered here.
                if (x < viewWidth - touchPadding * 1.5) return false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Notifies only when the row differs from the previous selection, so dragging
                // within one row reports once; out-of-range rows are ignored.
                if (lastIndex != touchIndex) {
                    if (touchIndex >= 0 && touchIndex < letters.size()) {
                        selectedIndex = touchIndex;
                        if (listener != null) {
                            listener.onLetterSelected(letters.get(selectedIndex));
                        }
                    }
                }
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    selectedIndex = -1;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                break;
            default:
                break;
        }
        // Every event except a rejected ACTION_DOWN is consumed.
        return true;
    }

    public List<String> getLetters() {
        return letters;
    }

    /**
     * The new list is drawn and used for touch mapping at once, but itemHeight is only recomputed
     * on the next measure pass.
     */
    public void setLetters(List<String> letters) {
        this.letters = letters;
        invalidate();
    }

    private OnLetterChangeListener listener;

    public void setOnTouchLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the letter string from the current list at the selected row.
     */
    public interface OnLetterChangeListener {
        void onLetterSelected(String letter);
    }


}
