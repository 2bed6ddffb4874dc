/*
 * Draws the TextView's text as a single line filled with a horizontal color gradient, centered in
 * the view. onDraw never calls the superclass, so this drawing replaces the default one. The
 * gradient is sized from the text's measured bounds on the first draw after it was cleared. Both
 * onLayout and setGradientColor clear it so it is rebuilt with the new size or colors.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obvotec.intl.R;

/**
 * 自定义渐变字体样式
 */
public class GradientColorTextView extends AppCompatTextView {
    private int startColor;
    private int endColor;

    /**
     * Reused on every draw to take the measured text bounds without allocating.
     */
    private Rect textBounds = new Rect();
    private LinearGradient shader;

    public GradientColorTextView(Context context) {
        this(context, null);
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientColorTextView, defStyleAttr, 0);
        startColor = typedArray.getColor(1, 0xFF6666FF);
        endColor = typedArray.getColor(0, 0xFF888888);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        String text = getText().toString();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        if (shader == null) {
            // The gradient spans the text width plus 10 pixels: text 120 pixels wide gets a
            // 130-pixel ramp, repeated beyond that.
            shader = createGradient(startColor, endColor, textBounds.width() + 10);
        }
        // This paint is the TextView's own, so the shader stays on it after this draw.
        textPaint.setShader(shader);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Centers the glyph box vertically. With height 40, top -20 and bottom 5, y is 20 + 10 -
        // 2.5, truncated to 27.
        int y = (int) (getMeasuredHeight() / 2 - top / 2 - bottom / 2);
        // A view 200 pixels wide with text 120 pixels wide starts the text at x 40.
        int x = getMeasuredWidth()/2 - textBounds.width()/2;
        // The translation is undone by restore so it does not affect later drawing on this canvas.
        canvas.save();
        canvas.translate(x, 0);
        canvas.drawText(text, 0, y, textPaint);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        shader = null;
    }

    private LinearGradient createGradient(int startColor, int endColor, int width) {
        return new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.REPEAT);
    }

    public void setGradientColor(int startColor, int endColor) {
        // Clearing the shader makes the next onDraw build it from the new colors. invalidate must
        // run on the UI thread.
        shader = null;
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }
}
