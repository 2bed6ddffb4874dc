/*
 * Draws an image followed by a label laid out one character per line, both centred vertically
 * inside the padding. setVerticalText replaces the image and label together and triggers a redraw.
 * Until it is called, the slide hint image and the default label are drawn.
 */
package com.wm.priberix.views.horizontal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;

public class VerticalTextView extends View {
    private String text;
    private RectF bitmapRect;
    /**
     * Gap of 10 dp from the left padding to the image, used again from the image to the text
     * column.
     */
    private int offsetX;
    private Paint bgPaint = new Paint();
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Rect textBounds = new Rect();
    /**
     * Extra space added to each character's line height.
     */
    private int textSpacing = AndroidUtil.dp2px(getContext(), 4);
    private Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rebound_slide_hint);

    public VerticalTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = (getHeight() - getPaddingTop()) - getPaddingBottom();
        // The shift by one halves the free space, centring the image vertically inside the padded area.
        this.bitmapRect.top = getPaddingTop() + ((height - this.bitmap.getHeight()) >> 1);
        this.bitmapRect.left = getPaddingLeft() + this.offsetX;
        this.bitmapRect.right = this.bitmapRect.left + this.bitmap.getWidth();
        this.bitmapRect.bottom = this.bitmapRect.top + this.bitmap.getHeight();
        canvas.drawBitmap(this.bitmap, (Rect) null, this.bitmapRect, this.bgPaint);
        String label = this.text;
        if (label == null) {
            label = "滑动查看全部";
        }
        this.textPaint.getTextBounds(label, 0, label.length(), this.textBounds);
        // Line height comes from the bounds of the whole label, so every character gets the same
        // vertical step.
        int lineHeight = (this.textBounds.bottom - this.textBounds.top) + this.textSpacing;
        float right = this.bitmapRect.right + this.offsetX;
        // Example: a content height of 300, four characters, lineHeight 40 and spacing 12 give
        // (300 - 120 + 12) >> 1 = 96. Baselines then sit at 96, 136, 176 and 216 below the top
        // padding.
        float paddingTop = getPaddingTop() + (((height - ((label.length() - 1) * lineHeight)) + this.textSpacing) >> 1);
        // draw one character per line
        for (int i = 0; i < label.length(); i++) {
            canvas.drawText(String.valueOf(label.charAt(i)), right, (i * lineHeight) + paddingTop, this.textPaint);
        }
    }

    /**
     * Both arguments are marked non-null and are drawn on the next pass; onDraw reads the bitmap's
     * size.
     */
    public void setVerticalText(@NonNull String text, @NonNull Bitmap bitmap) {
        this.text = text;
        this.bitmap = bitmap;
        invalidate();
    }

    public VerticalTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Text is 12 dp in the annotation colour; the white fill paint is used only to draw the image.
     */
    public VerticalTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(getResources().getColor(R.color.color_text_annotation));
        this.textPaint.setTextSize(AndroidUtil.dp2px(getContext(), 12));
        this.offsetX = AndroidUtil.dp2px(getContext(), 10);
        Paint paint = this.bgPaint;
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1.0f);
        this.bitmapRect = new RectF();
    }
}
