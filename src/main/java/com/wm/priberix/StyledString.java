package com.wm.priberix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A SpannableString with short setters for the styles the price, tag and link texts use. Every
 * range is [start, end) over this string.
 */
public class StyledString extends SpannableString {

    public StyledString(CharSequence source) {
        super(source);
    }

    private void span(Object what, int start, int end) {
        setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Size in dp (scaled like sp by AbsoluteSizeSpan's dip flag).
     */
    public void setAbsoluteSizeSpan(int size, int start, int end) {
        span(new AbsoluteSizeSpan(size, true), start, end);
    }

    public void setTextSize(int size, int start, int end) {
        setAbsoluteSizeSpan(size, start, end);
    }

    public void setBoldSpan(int start, int end) {
        setStyle(Typeface.BOLD, start, end);
    }

    /**
     * style is a Typeface style: 0 normal, 1 bold, 2 italic, 3 bold italic.
     */
    public void setStyle(int style, int start, int end) {
        span(new StyleSpan(style), start, end);
    }

    public void setColorSpan(int color, int start, int end) {
        span(new ForegroundColorSpan(color), start, end);
    }

    /**
     * A link in the given color, underlined or not, calling listener on a tap. The TextView needs
     * a LinkMovementMethod for taps to arrive.
     */
    public void setClickSpan(final int color, final boolean underline, int start, int end, final View.OnClickListener listener) {
        span(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        }, start, end);
    }

    /**
     * Draws the first occurrence of text as a tag: text in textColorRes on a rounded box of
     * bgColorRes with corner radius radiusPx, bold when bold is true.
     */
    public void setRoundBackground(Context context, String text, int textColorRes, int bgColorRes, int radiusPx, boolean bold) {
        int start = toString().indexOf(text);
        if (start < 0 || text.length() == 0) {
            return;
        }
        span(new RoundTagSpan(ContextCompat.getColor(context, textColorRes), ContextCompat.getColor(context, bgColorRes),
                radiusPx, bold), start, start + text.length());
    }

    /**
     * The ware-type tag under the name the order detail uses; drawn as setRoundBackground draws it.
     */
    public void setGradientSpan(Context context, String text, int textColorRes, int bgColorRes, int radiusPx, boolean bold) {
        setRoundBackground(context, text, textColorRes, bgColorRes, radiusPx, bold);
    }

    private static class RoundTagSpan extends ReplacementSpan {
        private final int textColor;
        private final int bgColor;
        private final int radius;
        private final boolean bold;

        RoundTagSpan(int textColor, int bgColor, int radius, boolean bold) {
            this.textColor = textColor;
            this.bgColor = bgColor;
            this.radius = radius;
            this.bold = bold;
        }

        private int padding(Paint paint) {
            return (int) (paint.getTextSize() / 3);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            boolean fake = paint.isFakeBoldText();
            paint.setFakeBoldText(bold);
            int width = (int) paint.measureText(text, start, end) + 3 * padding(paint);
            paint.setFakeBoldText(fake);
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            int color = paint.getColor();
            boolean fake = paint.isFakeBoldText();
            int pad = padding(paint);
            paint.setFakeBoldText(bold);
            float width = paint.measureText(text, start, end) + 2 * pad;
            Paint.FontMetrics fm = paint.getFontMetrics();
            RectF box = new RectF(x, y + fm.ascent, x + width, y + fm.descent);
            paint.setColor(bgColor);
            canvas.drawRoundRect(box, radius, radius, paint);
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + pad, y, paint);
            paint.setColor(color);
            paint.setFakeBoldText(fake);
        }
    }
}
