/*
 * Replaces its characters with a drawable square whose side is the paint's ascent-to-descent
 * height. getSize reserves that width, and draw places the square at x, centred between the line's
 * top and bottom. When the resource gives no drawable, the space is still reserved but nothing is
 * drawn.
 */
package com.wm.priberix.views.homepage.storeaddr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

/**
 * Draws a drawable in place of its characters, sized to the text height and centred on the line.
 */
public class IconSpan extends ReplacementSpan {

    private final Drawable drawable;

    public IconSpan(Context context, int drawableRes) {
        drawable = ContextCompat.getDrawable(context, drawableRes);
    }

    private int size(Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return fm.descent - fm.ascent;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return size(paint);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (drawable == null) {
            return;
        }
        int size = size(paint);
        // Centres the square on the line with integer division. For example, with top 0, bottom 40
        // and size 30, iconTop is 5 and the icon spans 5 to 35.
        int iconTop = (top + bottom - size) / 2;
        drawable.setBounds((int) x, iconTop, (int) x + size, iconTop + size);
        drawable.draw(canvas);
    }
}
