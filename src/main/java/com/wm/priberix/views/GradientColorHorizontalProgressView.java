/*
 * Draws a rounded horizontal bar: a full-width background in a solid color, then a gradient-filled
 * rounded rectangle whose width is the progress percentage of the view width. The gradient always
 * spans the full view width, so each x keeps the same color as the fill grows. onLayout clears the
 * shader so it is rebuilt on the next draw. setProgressValue clamps values above 100 and schedules
 * a redraw.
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
 * 渐变色水平进度条
 */
public class GradientColorHorizontalProgressView extends View {

    private Paint paint;
    /**
     * Null means onDraw must rebuild the gradient for the current width.
     */
    private LinearGradient shader;
    private RectF backgroundRect;
    private RectF progressRect;

    private int backgroundColor;
    private int startColor;
    private int endColor;
    private int progress;

    public GradientColorHorizontalProgressView(Context context) {
        this(context, null);
    }

    public GradientColorHorizontalProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientColorHorizontalProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientColorHorizontalProgressView, defStyleAttr, 0);
        backgroundColor = typedArray.getColor(0, 0xFFEEEEEE);
        startColor =  typedArray.getColor(2, 0xFFFF4444);
        endColor = typedArray.getColor(1, 0xFFFF8A00);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);
        backgroundRect = new RectF();
        progressRect = new RectF();
        progress = 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        shader = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Half the height as corner radius gives semicircular ends to both rectangles.
        int radius = height / 2;
        if (shader == null) {
            shader = createGradient(startColor, endColor, width);
        }

        paint.setColor(backgroundColor);
        // The background uses the plain color, so the shader left from the last fill is removed
        // first.
        paint.setShader(null);
        backgroundRect.left = 0;
        backgroundRect.top = 0;
        backgroundRect.right = width;
        backgroundRect.bottom = height;
        canvas.drawRoundRect(backgroundRect, radius, radius, paint);

        paint.setShader(shader);
        progressRect.left = 0;
        progressRect.top = 0;
        // A width of 300 at progress 40 gives a fill 120 pixels wide.
        progressRect.right = (float) (width * progress * 0.01);
        progressRect.bottom = height;
        canvas.drawRoundRect(progressRect, radius, radius, paint);
    }

    private LinearGradient createGradient(int startColor, int endColor, int width) {
        return new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.REPEAT);
    }

    public void setProgressValue(int progressValue) {
        this.progress = progressValue > 100 ? 100 : progressValue;
        postInvalidate();
    }
}
