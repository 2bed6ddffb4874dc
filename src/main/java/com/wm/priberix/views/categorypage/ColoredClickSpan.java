/*
 * A click span that passes taps to an optional listener, paints its text in the given color unless
 * that color is 0, and turns the underline on or off from the flag.
 */
package com.wm.priberix.views.categorypage;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;

public class ColoredClickSpan extends ClickableSpan {
    private final boolean underlined;
    private int color;
    private View.OnClickListener clickListener;

    /*
     * clickable spans that can be customized
     */
    public ColoredClickSpan(@ColorInt int color, boolean underlined, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.color = color;
        this.underlined = underlined;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        // The base call applies the paint's link color and an underline first, so the lines below
        // only override them.
        super.updateDrawState(drawState);
        if (color != 0) {
            drawState.setColor(color);
        }
        drawState.setUnderlineText(underlined);
    }
}
