/*
 * Draws a radio button so that its left drawable and its text are centered together horizontally,
 * rather than sitting at the left edge. When no left drawable is set, it draws as a plain radio
 * button.
 */
package com.wm.priberix.views.homepage.storeaddr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class CustomRadioButton extends RadioButton {
    public CustomRadioButton(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Index 0 of the compound drawables is the left drawable.
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // Only the measured text width counts, so the centering assumes the text fits on
                // one line.
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // The canvas is shifted by half the spare width. For example, a width of 200 with
                // 60 for the text, 24 for the drawable and 8 of padding gives a body of 92 and a
                // shift of 54.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
