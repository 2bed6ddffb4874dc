/*
 * Text view that shows a long text cut to one line's worth of characters plus "...", with a gray
 * arrow in the right compound slot. The arrow points up when pushed, and pushed text is shown
 * whole. The per-line character count is either supplied by setWholeTextAndPushListener or
 * computed once on the first measure from the width of one glyph, then reported through
 * OnLengthListener. overflow, computed in either place, decides whether onSizeChanged and
 * setSubTextAndPushed add the arrow.
 */
package com.wm.priberix.views.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.priberix.framework.utils.DMLog;
import com.obvotec.intl.R;

public class TextViewDrawable extends AppCompatTextView {


    private static final String TAG = TextViewDrawable.class.getSimpleName();
    /**
     * True means the full text is shown without cutting and the arrow points up.
     */
    private boolean pushed;

    /**
     * From attribute index 0, defaulting to true. It chooses the vertical offset layoutDrawable
     * gives the arrow.
     */
    private boolean topAligned = true;

    private int viewWidth;

    private boolean overflow;//是否处理过字符超过了一屏


    private boolean showArrow;
    /**
     * Characters that fit on one line. 0 means not yet known, which makes onMeasure compute it.
     */
    private int oneLineLength;
    private OnLengthListener lengthListener;

    public TextViewDrawable(Context context) {
        this(context, null);
    }

    public TextViewDrawable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewDrawable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewDrawable);
        topAligned = a.getBoolean(0, true);
        a.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width spec size minus padding is divided by one glyph's width. Example: 1000 - 20 - 20 =
        // 960 and a glyph of 40 give 24. A 30-character text then shows its first 22 characters
        // plus "...".
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DMLog.d(TAG, "onMeasure onelinelength: " + oneLineLength);
        if (oneLineLength == 0) {
            Paint paint = getPaint();
            int lineWidth = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int singleWidth = (int) paint.measureText("大");
            oneLineLength = lineWidth / singleWidth;
            if (lengthListener != null) {
                lengthListener.onLengthChanged(oneLineLength);
            }
            DMLog.d(TAG, "onMeasure calcut onelinelength: " + oneLineLength);

            // The comparison counts characters, not measured width, so narrow characters are cut
            // by the same count. The setText here triggers another layout, but oneLineLength is no
            // longer 0, so this block runs once.
            if (getText().length() > oneLineLength) {
                overflow = true;
                if (!pushed) {
                    // Math.max keeps the cut index at 0 or above when the line holds fewer than
                    // two characters.
                    setText(getText().subSequence(0, Math.max(0, oneLineLength - 2)) + "...");
                }
            } else {
                overflow = false;
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        DMLog.d(TAG, "onSizeChanged isPushed: " + pushed + " isOverOneLine ： " + overflow);
        // Stored for the horizontal case of layoutDrawable.
        viewWidth = w;
        // Arrow points up when pushed, down otherwise. It is picked here and again in
        // setSubTextAndPushed. It goes in the right compound slot.
        Drawable leftDrawable = getResources().getDrawable(pushed ? R.mipmap.ic_arrow_up_gray : R.mipmap.ic_arrow_down_gray);
        // When neither flag is set, the compound drawables are left as they were.
        if (showArrow || overflow) {
            layoutDrawable(leftDrawable, 2, 20, 20);
            setCompoundDrawables(null, null, leftDrawable, null);
        }

    }





    /**
     * Sets the text as given, with no cutting, and redraws the arrow for the new pushed state. The
     * arrow only changes if showArrow or an earlier overflow is set.
     */
    public void setSubTextAndPushed(String subText, boolean pushed) {
        DMLog.d(TAG, "setSubTextAndPushed: " + subText);
        setText(subText);
        this.pushed = pushed;
        if (showArrow || overflow) {
            Drawable arrow = getResources().getDrawable(pushed ? R.mipmap.ic_arrow_up_gray : R.mipmap.ic_arrow_down_gray);
            layoutDrawable(arrow, 2, 20, 20);
            setCompoundDrawables(null, null, arrow, null);
        }
        invalidate();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        DMLog.d(TAG, "setText text: " + text);
    }

    /**
     * When oneLineLength is nonzero, the cut is decided here. When it is 0, the full text is set
     * and onMeasure later computes the length, cuts the text and calls the listener. The listener
     * is stored before that measure pass runs.
     */
    public void setWholeTextAndPushListener(String wholeText, boolean showArrow, boolean pushed, int oneLineLength, OnLengthListener listener) {
        DMLog.d(TAG, "setWholeTextAndPushListener: " + wholeText);
        this.pushed = pushed;
        this.showArrow = showArrow;
        this.oneLineLength = oneLineLength;
        if (this.oneLineLength != 0) {
            overflow = wholeText.length() > oneLineLength ? true : false;
            if (overflow && !this.pushed) {
                // Example: 30 characters with oneLineLength 24 and not pushed give 22 characters
                // plus "...".
                String showTxt = wholeText.subSequence(0, Math.max(0, oneLineLength - 2)) + "...";
                setText(showTxt);
            } else {
                setText(wholeText);
            }
        } else {
            overflow = false;
            setText(wholeText);
        }
        lengthListener = listener;
    }

    public interface OnLengthListener {
        void onLengthChanged(int oneLineLength);
    }


    // where: 0 and 2 place the drawable vertically, 1 horizontally
    private void layoutDrawable(Drawable drawable, int where, int width, int height) {
        // A width or height of 0 falls back to the drawable's intrinsic size.
        if (width == 0)
            width = drawable.getIntrinsicWidth();
        if (height == 0)
            height = drawable.getIntrinsicHeight();
        switch (where) {
            case 0: {
                // TextView centres side drawables vertically. With topAligned false and 3 lines of
                // 40, top = -3*40/2 + 40/2 = -40, which moves the arrow up to the middle of the
                // first line.
                int top = topAligned ? 0 : -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2;
                drawable.setBounds(0, top, width, top + height);
                break;
            }
            case 1: {
                // Example: viewWidth 400 and width 20 give left = -200 + 10 = -190.
                int left = topAligned ? 0 : -viewWidth / 2 + width / 2;
                drawable.setBounds(left, 0, left + width, height);
                break;
            }
            case 2: {
                int top = topAligned ? 0 : -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2;
                drawable.setBounds(0, top, width, top + height);
                break;
            }
            default:
                drawable.setBounds(0, 0, 0, 0);
                break;
        }
    }
}
