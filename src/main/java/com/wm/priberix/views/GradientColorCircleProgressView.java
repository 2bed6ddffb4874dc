/*
 * Draws a circular progress ring: a full background circle, then a gradient arc that starts at the
 * top and sweeps in proportion to a percentage, then the percentage as centered text. The
 * constructor reads colors, stroke width and text style from styled attributes. The gradient
 * shader is built lazily in onDraw from the circle's circumference. onLayout clears it so the next
 * draw rebuilds it for the current size. setProgressValue clamps values above 100 and requests a
 * redraw.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obvotec.intl.R;

/**
 * 渐变色圆形进度条，自定义
 */
public class GradientColorCircleProgressView extends View {

    private Paint arcPaint;
    /**
     * Null means onDraw must build the gradient again before drawing the arc.
     */
    private LinearGradient shader;
    private Paint textPaint;
    private RectF viewRect;
    private RectF arcRect;

    private int backgroundColor;
    private int startColor;
    private int endColor;
    private int strokeWidth;
    private int progress;

    public GradientColorCircleProgressView(Context context) {
        this(context, null);
    }

    public GradientColorCircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientColorCircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientColorCircleProgressView, defStyleAttr, 0);
        backgroundColor = typedArray.getColor(0, 0xFFEEEEEE);
        startColor = typedArray.getColor(2, 0xFFFF4444);
        endColor = typedArray.getColor(1, 0xFFFF8A00);
        strokeWidth = (int) typedArray.getDimension(3, 10);
        int textColor = typedArray.getColor(4, 0xFFFF8A00);
        int textSize = (int) typedArray.getDimension(5, 10);
        typedArray.recycle();

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        viewRect = new RectF();
        arcRect = new RectF();
        progress = 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Dropping the shader makes the next onDraw size the gradient for the new layout.
        shader = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the smaller side, so the ring fits a non-square view.
        int radius = (getWidth() < getHeight()? getWidth(): getHeight()) / 2;
        // The gradient length is the circumference. A radius of 50 gives 314 pixels; the colors
        // run along x and repeat every 314 pixels.
        int gradientLength = (int) (2 * radius * Math.PI);
        if (shader == null) {
            shader = createGradient(startColor, endColor, gradientLength);
        }
        // The circle and arc are pulled in by half the stroke so the stroke stays inside the view.
        // A stroke of 10 on a radius of 50 draws the path at radius 45.
        int strokeSize = strokeWidth / 2;
        arcPaint.setColor(backgroundColor);
        // A shader on the paint would override its plain color, so it is cleared for the
        // background circle and set again for the arc.
        arcPaint.setShader(null);
        canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, radius - strokeSize, arcPaint);

        arcPaint.setShader(shader);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcRect.left = getWidth() / 2F - (radius - strokeSize);
        arcRect.top = getHeight() / 2F - (radius - strokeSize);
        arcRect.right = getWidth() / 2F + (radius - strokeSize);
        arcRect.bottom = getHeight() / 2F + (radius - strokeSize);
        // -90 degrees starts the sweep at the top. A progress of 25 sweeps 90 degrees.
        canvas.drawArc(arcRect, -90, getProgressAngle(), false, arcPaint);

        viewRect.left = 0;
        viewRect.top = 0;
        viewRect.right = getWidth();
        viewRect.bottom = getHeight();
        // A progress of 25 shows as "25%".
        String progressText = String.format("%1$s", progress) + "%";
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The same baseline offset as the bar: it centers the glyph box vertically on the view.
        float fontBaseY = (metrics.bottom - metrics.top) / 2f - metrics.bottom;
        float by = viewRect.centerY() + fontBaseY;
        canvas.drawText(progressText, viewRect.centerX(), by, textPaint);
    }

    private LinearGradient createGradient(int startColor, int endColor, int gradientLength) {
        return new LinearGradient(0, 0, gradientLength, 0, startColor, endColor, Shader.TileMode.REPEAT);
    }

    private float getProgressAngle() {
        // Maps 0–100 onto 0–360 degrees; for example, 50 gives 180.
        return progress / 100f * 360f;
    }

    public void setProgressValue(int progressValue) {
        // Only the upper bound is clamped: 150 becomes 100, and anything at or below 100 is stored
        // unchanged.
        this.progress = progressValue > 100 ? 100 : progressValue;
        postInvalidate();
    }
}
