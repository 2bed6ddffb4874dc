package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the zcw ToggleButton library (not served): a switch view. A tap flips it and
 * reports the new state to the OnToggleChanged listener (unless a caller sets its own click
 * listener instead); setToggleOn/Off set the state without reporting. Drawn as a plain track and
 * knob, without animation.
 */
public class ToggleButton extends View {
    private static final int ON_COLOR = Color.parseColor("#4cd964");
    private static final int OFF_COLOR = Color.parseColor("#dadbda");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    private void toggle() {
        mToggleOn = !mToggleOn;
        invalidate();
        if (mListener != null) {
            mListener.onToggle(mToggleOn);
        }
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    public void setToggleOn() {
        setToggleOn(false);
    }

    public void setToggleOff() {
        setToggleOff(false);
    }

    /**
     * The animate flag is ignored in this stub, which jumps straight to the new state and redraws,
     * unlike the library, whose knob slides across when animate is true.
     */
    public void setToggleOn(boolean animate) {
        mToggleOn = true;
        invalidate();
    }

    public void setToggleOff(boolean animate) {
        mToggleOn = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        mPaint.setColor(mToggleOn ? ON_COLOR : OFF_COLOR);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(mToggleOn ? w - r : r, r, r * 0.85f, mPaint);
    }
}
