/*
 * Draws itself as a centred white label on a rounded two-colour gradient, switching between an
 * enabled and a disabled colour pair whenever setEnabled is called.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Rounded button with a left-to-right orange gradient while enabled and a grey one while disabled.
 */
public class GradientButton extends AppCompatTextView {

    private static final int[] ENABLED_COLORS = {0xFFC04A00, 0xFFA84300};
    private static final int[] DISABLED_COLORS = {0xFF707070, 0xFF767676};

    private final GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, ENABLED_COLORS);

    public GradientButton(Context context) {
        this(context, null);
    }

    public GradientButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 100dp in pixels, e.g. 200px at density 2, to round the ends.
        background.setCornerRadius(100 * context.getResources().getDisplayMetrics().density);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        updateColors();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The recolour follows super so isEnabled already reports the new state.
        super.setEnabled(enabled);
        updateColors();
    }

    public void setBold(boolean bold) {
        setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    private void updateColors() {
        // background is still null if this runs from the superclass constructor, since field
        // initializers run only after it returns.
        if (background != null) {
            background.setColors(isEnabled() ? ENABLED_COLORS : DISABLED_COLORS);
        }
    }
}
