/*
 * A text span that swaps in a given typeface and dp size, applied on both draw and measure so that
 * layout matches rendering.
 */
package com.wm.priberix.business.util.typeface;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;

/**
 * 设置字体
 */
public class FontSpan extends MetricAffectingSpan {
    private Typeface typeface;
    private int textSize;

    public FontSpan(Typeface typeface, int textSize) {
        this.typeface = typeface;
        this.textSize = textSize;
    }

    private void applyTypeface(TextPaint paint) {
        int oldStyle;

        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Style bits the old typeface has but the new one lacks are faked: an old BOLD_ITALIC (3)
        // over a NORMAL font gives 3, so the span adds fake bold and a -0.25 skew.
        int fakeStyle = oldStyle & ~typeface.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
        // textSize is given in dp; for example, 16 at density 2.0 gives 32 px.
        paint.setTextSize(this.textSize * paint.density);
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        applyTypeface(drawState);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        applyTypeface(paint);
    }
}
