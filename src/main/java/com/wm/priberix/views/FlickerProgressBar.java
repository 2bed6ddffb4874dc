/*
 * Draws a pill-shaped progress bar: a white rounded background, a fill whose width follows a
 * ratio, a rounded outline and centered text. The text is either a custom string or the
 * current/max values. The constructor reads text size, colors and stroke width once from styled
 * attributes. setValue and setText only store state that onDraw reads on the next draw. setValue
 * works out the ratio and schedules a redraw itself; setText does not, so new text appears only on
 * a later redraw.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obvotec.intl.R;

/**
 * 自定义进度条，显示当前值/最大值
 */
public class FlickerProgressBar extends View {
    private Paint backgroundPaint;//整体的背景画笔
    private Paint textPaint;//文本字体画笔
    private RectF backgroundRect;//进度默认背景矩形
    private RectF progressRect;//进度矩形
    private RectF strokeRect;//外边框矩形
    /**
     * 可配置的字段
     */
    private int textSize;
    private int textColor;
    private int progressColor;
    private float strokeWidth;
    private int strokeColor;
    /**
     * 可配置的字段结束
     */

    private String text;
    private long currentValue;
    private long maxValue;
    /**
     * Fraction of the width to fill, written only by setValue; it stays 0 until then, and a ratio
     * of 30/120 gives 0.25.
     */
    private float ratio;

    public FlickerProgressBar(Context context) {
        this(context, null);
    }

    public FlickerProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlickerProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by position in the styleable array. The TypedArray must be recycled once
        // read, and the fallback sizes 9 and 1 are raw pixels.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlickerProgressBar, defStyleAttr, 0);
        textSize = (int) array.getDimension(4, 9);
        textColor = array.getColor(3, 0xFFFF680A);
        progressColor = array.getColor(0, 0xFFFFEC84);
        strokeWidth = (int) array.getDimension(2, 1);
        strokeColor = array.getColor(1, 0xFFFF680A);
        array.recycle();

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        backgroundRect = new RectF();
        progressRect = new RectF();
        strokeRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Half the height as corner radius turns both ends into semicircles.
        int radius = height / 2;

        //绘制背景
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundRect.left = 0;
        backgroundRect.top = 0;
        backgroundRect.right = width;
        backgroundRect.bottom = height;
        canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint);

        // The one paint is shared by all three shapes, so its style and color are set again before
        // each shape. The outline pass leaves it in STROKE style for the next draw.
        backgroundPaint.setColor(progressColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        progressRect.left = strokeWidth;
        progressRect.top = strokeWidth;
        // The fill is inset by the stroke on every side. With width 200, ratio 0.25 and stroke 1,
        // it spans from 1 to 49.
        progressRect.right = width * ratio - strokeWidth;
        progressRect.bottom = height - strokeWidth;
        // A fill narrower than its corner radius collapses to zero width. With height 20 and
        // stroke 1, any fill under 9 pixels wide, including ratio 0 (right = -1), draws nothing.
        if (Math.abs(progressRect.right - progressRect.left) < radius - strokeWidth) {
            progressRect.right = progressRect.left;
        }
        // The corner radius shrinks by the stroke so the fill's curve sits inside the outline.
        canvas.drawRoundRect(progressRect, radius - strokeWidth, radius - strokeWidth, backgroundPaint);

        backgroundPaint.setColor(strokeColor);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        // A stroke is centered on its path, so insetting by half its width keeps the whole outline
        // inside the view.
        strokeRect.left = strokeWidth / 2F;
        strokeRect.top = strokeWidth / 2F;
        strokeRect.right = width - strokeWidth / 2F;
        strokeRect.bottom = height - strokeWidth / 2F;
        canvas.drawRoundRect(strokeRect, radius, radius, backgroundPaint);

        // 绘制文本
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        String text = this.text;
        if (text == null) {
            // When the maximum is 0, only the current value is shown, such as "7"; otherwise both
            // values appear, such as "30/120".
            text = maxValue == 0 ? String.valueOf(currentValue) : String.format("%1$s/%2$s", currentValue, maxValue);
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        // This offset moves the baseline so the glyph box from top to bottom is centered on the
        // view's vertical middle.
        float textBaseY = fontHeight / 2 - fontMetrics.bottom;
        float y = backgroundRect.centerY() + textBaseY;
        canvas.drawText(text, backgroundRect.centerX(), y, textPaint);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(long currentValue, long maxValue) {
        this.currentValue = currentValue;
        this.maxValue = maxValue;
        // An invalid maximum is stored as 0. For example, 150 of 100 shows "150" with a full bar.
        if (maxValue == 0 || maxValue < currentValue) {
            this.maxValue = 0;
            // 最大值无效时只显示当前值，进度填满
            ratio = 1F;
        } else {
            // The 0.01 factors cancel out, and the division runs in double before the cast, so 30
            // of 120 gives 0.25.
            ratio = (float) (currentValue * 0.01 / (maxValue * 0.01));
        }

        // postInvalidate may be called off the UI thread.
        postInvalidate();
    }
}
