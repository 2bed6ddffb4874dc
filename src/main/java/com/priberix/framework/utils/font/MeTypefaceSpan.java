/*
 * A text span that switches the paint to a given Typeface and to a dp size, converted to pixels
 * with the paint's density, and applies it for both drawing and measuring so layout widths match
 * the drawn text.
 */
package com.priberix.framework.utils.font;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;

public class MeTypefaceSpan extends MetricAffectingSpan {

    private Typeface typeface;
    private int sizeOfDp;

    public MeTypefaceSpan(Typeface typeface, int sizeOfDp) {
        this.typeface = typeface;
        this.sizeOfDp = sizeOfDp;
    }

    private void apply(TextPaint paint) {
        Typeface paintTypeface = paint.getTypeface();
        int oldStyle = paintTypeface == null ? 0 : paintTypeface.getStyle();

        // Styles the old typeface had but the new one lacks are faked. For example, an italic
        // paint meeting a regular font gives fakeStyle ITALIC, which is drawn as a -0.25 skew.
        int fakeStyle = oldStyle & ~typeface.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
        // Example: 18dp at density 2 sets 36px.
        paint.setTextSize(paint.density * sizeOfDp);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(ds);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        apply(paint);
    }


}
