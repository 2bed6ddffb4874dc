package com.wm.priberix.views.homepage.storeaddr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a small rounded tag (an address alias, a gift mark) in front of the text that
 * follows, vertically centred on the line.
 */
public class AddressTagSpan extends ReplacementSpan {

    private final int textColor;
    private final int backgroundColor;
    private final float radius;
    private final boolean bold;
    private final float padding;
    private final float gap;
    private float textSize;

    /** An alias tag: backgroundColor behind textColor text, 2dp corners. */
    public AddressTagSpan(Context context, int backgroundColor, int textColor, String text) {
        this(context, textColor, backgroundColor, 2, text, false);
    }

    /**
     * @param radiusDp corner radius in dp
     * @param text     the tag's text (the span's characters)
     * @param bold     draws the text bold
     */
    public AddressTagSpan(Context context, int textColor, int backgroundColor, int radiusDp, String text, boolean bold) {
        float density = context.getResources().getDisplayMetrics().density;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.radius = radiusDp * density;
        this.bold = bold;
        this.padding = 4 * density;
        this.gap = 4 * density;
    }

    /** Text size of the tag in px; 0 keeps the size of the surrounding text. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    private Paint tagPaint(Paint paint) {
        Paint tag = new Paint(paint);
        if (textSize > 0) {
            tag.setTextSize(textSize);
        }
        tag.setFakeBoldText(bold);
        return tag;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(tagPaint(paint).measureText(text, start, end) + 2 * padding + gap);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint tag = tagPaint(paint);
        float width = tag.measureText(text, start, end) + 2 * padding;
        Paint.FontMetrics fm = tag.getFontMetrics();
        float lineCenter = (top + bottom) / 2f;
        float tagHeight = fm.descent - fm.ascent + padding / 2;
        RectF rect = new RectF(x, lineCenter - tagHeight / 2, x + width, lineCenter + tagHeight / 2);
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, bg);
        tag.setColor(textColor);
        float baseline = lineCenter - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, start, end, x + padding, baseline, tag);
    }
}
