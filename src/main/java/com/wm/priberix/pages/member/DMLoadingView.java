/*
 * Draws a loading indicator made of four arcs at the top, right, bottom and left of a square, and
 * moves the animation one step per draw. Each onDraw paints the arcs, then advanceAnimation
 * advances the current phase and asks for another draw at once, so the animation runs at the
 * drawing rate while animating is true. One cycle grows the square from minSize toward diameter,
 * turns the arcs a full circle while widening them, turns them back while narrowing them, and then
 * shrinks the square. Opacity follows the square's width, and sizes and bounds are set in
 * onSizeChanged, which must run before the first draw.
 */
package com.wm.priberix.pages.member;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class DMLoadingView extends View {
    /// 画笔对象
    private Paint paint;
    /// 所在矩形区域
    private RectF bounds;
    /// 画笔颜色
    private int color;
    /// 小线段所对应的弧度
    private float sweepAngle;
    /// 线宽
    private int strokeWidth;
    /// 透明度
    private int alpha;
    /**
     * 单独每一个弧的起点 方便做动画
     */
    private float arcStart1;
    private float arcStart2;
    private float arcStart3;
    private float arcStart4;
    /// 单步增幅角度 （每一个弧的增幅角度）
    private float angleStep;
    /// 单步增幅弧长 (每一个弧的增幅弧长度)
    private float sweepStep;
    /// 尺寸StartStep 每次步进增加大小
    private float sizeStep;
    /// 最大的尺寸
    private int diameter;
    /// 最小的尺寸
    private int minSize;
    /// 是否执行动画
    private boolean animating = true;
    /// 当前的动画阶段
    private enum AnimPhase
    {
        /// 变大阶段
        ChangeSizeBigger,
        /// 变弧阶段
        ChangeArcBigger,
        /// 变小阶段
        ChangeSizeSmaller,
        /// 恢复弧阶段
        ChangeArcSmaller
    };

    /// 动画阶段
    private AnimPhase animPhase;

    public DMLoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public DMLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DMLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The #99 alpha in this colour does not reach the screen, because onDraw sets the colour
        // and then overwrites its alpha with computeAlpha.
        color = Color.parseColor("#99FFFFFF");
        strokeWidth = dpToPx(context, 2);
        angleStep = 8f;
        sizeStep = dpToPx(context, 1);
        // With angleStep 8 and sweepStep 1.6, each rotation step turns every arc 8 degrees and
        // widens or narrows it by 1.6.
        sweepStep = angleStep / 5;
        paint = new Paint();
        paint.setColor(color);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w = 100 px, strokeWidth 4 px (2 dp at density 2) and no padding give diameter
        // 100 - 16 = 84 and minSize 84 / 4 = 21. Only the width is used, and the top padding is
        // applied horizontally as well.
        diameter = w - strokeWidth * 4 - getPaddingTop() * 2;
        minSize = diameter / 4;
        reset();
    }

    private void reset() {
        alpha = 255;
        animPhase = AnimPhase.ChangeSizeBigger;
        sweepAngle = 1;
        // The square is centred at diameter/2 + 2*strokeWidth + paddingTop on both axes, which
        // works out to w/2. With the numbers above, the integer halves 42 and 10 give the square
        // (40, 40, 60, 60) of width 20.
        bounds = new RectF(diameter / 2 - minSize / 2 + strokeWidth * 2 + getPaddingTop(), diameter / 2 - minSize / 2 + strokeWidth * 2 + getPaddingTop(), diameter / 2 + minSize / 2 + strokeWidth * 2 + getPaddingTop(), diameter / 2 + minSize / 2 + strokeWidth * 2 + getPaddingTop());
        // Each start angle is moved back by half of the initial 1-degree sweep, so each arc is
        // centred on its axis; drawArc counts clockwise from three o'clock, so 270 is the top.
        arcStart1 = 270f - 0.5f;
        arcStart2 = 0f - 0.5f;
        arcStart3 = 90f - 0.5f;
        arcStart4 = 180f - 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        paint.setAlpha(computeAlpha());

        canvas.drawArc(bounds, arcStart1, sweepAngle, false, paint);
        canvas.drawArc(bounds, arcStart2, sweepAngle, false, paint);
        canvas.drawArc(bounds, arcStart3, sweepAngle, false, paint);
        canvas.drawArc(bounds, arcStart4, sweepAngle, false, paint);
        // When animating is false the arcs are drawn in their current state and no further redraw
        // is requested from here, so they stay frozen.
        if (!animating)
        {
            return;
        }

        advanceAnimation();

    }

    /**
     * Advances the animation by one step. The phases run in the order ChangeSizeBigger,
     * ChangeArcBigger, ChangeArcSmaller, ChangeSizeSmaller, which is not the order in which the
     * enum declares them.
     */
    private void advanceAnimation() {
        if (animPhase == AnimPhase.ChangeSizeBigger) {
            // Each step adds sizeStep on every side. From width 20 with sizeStep 2 px and diameter
            // 84, the square grows 4 px per step up to width 80, where 80 + 4 is no longer below
            // 84 and the phase changes.
            if (bounds.width() + sizeStep * 2 < diameter) {
                bounds.set(bounds.left - sizeStep, bounds.top - sizeStep, bounds.right + sizeStep, bounds.bottom + sizeStep);
            } else {
                animPhase = AnimPhase.ChangeArcBigger;
            }
        } else if (animPhase == AnimPhase.ChangeArcBigger) {
            // arcStart2 starts at -0.5 and rises by 8, so after 45 steps it reaches 359.5 and
            // 359.5 + 8 fails the test. By then the sweep has grown to 1 + 45 * 1.6 = 73.
            if (arcStart2 + angleStep < 360f)
            {
                arcStart1 += angleStep;
                arcStart2 += angleStep;
                arcStart3 += angleStep;
                arcStart4 += angleStep;
                sweepAngle += sweepStep;
            } else {
                //将弧角固定到终点
                arcStart1 = 630f - 0.5f;
                arcStart2 = 360f - 0.5f;
                arcStart3 = 450f - 0.5f;
                arcStart4 = 540f - 0.5f;
                // The snap leaves each arc one full turn past its starting angle and sets the
                // sweep to 72 for the way back.
                sweepAngle = 72f;
                animPhase = AnimPhase.ChangeArcSmaller;
            }
        } else if (animPhase == AnimPhase.ChangeArcSmaller) {
            // Mirrors the rise: from 359.5 the start angles fall by 8 for 44 steps to 7.5, and the
            // sweep falls to 72 - 44 * 1.6 = 1.6. After that the arcs go back to their starting
            // angles and a 1-degree sweep.
            if (angleStep > 0 && arcStart2 - angleStep > 0)
            {
                arcStart1 -= angleStep;
                arcStart2 -= angleStep;
                arcStart3 -= angleStep;
                arcStart4 -= angleStep;
                sweepAngle -= sweepStep;
            } else {
                //将弧角归零
                arcStart1 = 270f - 0.5f;
                arcStart2 = 0f - 0.5f;
                arcStart3 = 90f - 0.5f;
                arcStart4 = 180f - 0.5f;
                sweepAngle = 1;
                animPhase = AnimPhase.ChangeSizeSmaller;
            }
        } else if (animPhase == AnimPhase.ChangeSizeSmaller) {
            // With the sizes above, the square shrinks from 80 by 4 px a step for 14 steps to
            // width 24, since 24 - 4 = 20 is not above minSize 21.
            if (sizeStep > 0 && bounds.width() - sizeStep * 2 > minSize) {
                bounds.set(bounds.left + sizeStep, bounds.top + sizeStep, bounds.right - sizeStep, bounds.bottom - sizeStep);
            } else {
                animPhase = AnimPhase.ChangeSizeBigger;
            }
        }
        // A zero delay posts the next invalidate right away, so one animation step happens per
        // drawn frame.
        postInvalidateDelayed(0);
    }

    //根据当前尺寸计算透明度
    private int computeAlpha() {
        // Maps the width linearly from minSize..diameter onto 0..255 and clamps the result. Width
        // 80 gives (80-21)/(84-21)*255 ≈ 238.8, truncated to 238; width 20 gives about -4, clamped
        // to 0.
        float width = bounds.width();
        alpha = (int) ((width - minSize) / (diameter - minSize) * 255f);
        if (alpha > 255) {
            alpha = 255;
        } else if (alpha < 0) {
            alpha = 0;
        }
        return alpha;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int borderColor) {
        // Takes effect at the next onDraw, because nothing here invalidates the view.
        this.color = borderColor;
    }

    public int dpToPx(Context context, float dp) {
        // Converts with the display density and truncates toward zero, so 2 dp at density 1.5
        // gives 3 px.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }
}
