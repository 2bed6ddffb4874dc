/*
 * Draws a vertical progress line down the horizontal center of the view, round-capped and as wide
 * as the view. setProgress takes positions as fractions of the measured height. It either jumps to
 * them and redraws, or animates the end point over 400 ms. During the animation it reports the
 * percent done to an optional listener, which also receives the animator events. Positions are
 * scaled by the height captured in onMeasure, so before the first measure every position scales to
 * 0.
 */
package com.wm.priberix.pages.pay.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import com.wm.priberix.R;

public class DPayConfirmProgress extends View {
    private int width;
    private int height;

    private Paint paint = new Paint();
    private float progressStart;
    private float progressEnd;

    public DPayConfirmProgress(Context context) {
        super(context);
    }

    public DPayConfirmProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void initPaint() {
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is as wide as the view, so the line fills it horizontally, and the round caps
        // extend each end by half that width.
        paint.setStrokeWidth(width);
        paint.setColor(getResources().getColor(R.color.color_005b48));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Two segments are drawn, top to progressStart and progressStart to progressEnd, so
        // together they cover 0 to progressEnd.
        canvas.drawLine(width / 2, 0, width / 2, progressStart, paint);
        canvas.drawLine(width / 2, progressStart, width / 2, progressEnd, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        initPaint();
    }

    public void setProgress(float progressStart, float progressEnd, boolean animation, ProgressListener listener) {
        // The parameters shadow the fields here. With height 400, fractions 0.25 and 0.5 become
        // 100 and 200 pixels. The fields change directly only in the non-animated branch.
        progressStart = this.height * progressStart;
        progressEnd = this.height * progressEnd;
        if (animation) {
            animateProgress(progressStart, progressEnd, listener);
        }else {
            this.progressStart = progressStart;
            this.progressEnd = progressEnd;
            invalidate();
        }
    }

    private void animateProgress(float start, float end, ProgressListener listener) {
        // Both fields start at start, so the first frame draws the line only down to the segment's
        // start.
        progressStart = start;
        progressEnd = start;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressStart = progressEnd;
                // Percent is measured within this segment: for start 100, end 200 and an animated
                // value of 160, onProgress receives 0.6.
                progressEnd = (float) animation.getAnimatedValue();
                if (listener != null) {
                    listener.onProgress((progressEnd - start) / (end - start));
                }
                invalidate();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // A linear interpolator makes the percent grow evenly across the 400 ms.
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(400);
        animatorSet.play(valueAnimator);
        if (listener != null) {
            // The listener also gets the set's lifecycle events, which DPayConfirmView uses in
            // onAnimationEnd to chain the next segment.
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /**
     * Combines per-frame percent with the animator lifecycle callbacks, so one object can change
     * visuals partway through a run and react when the run ends.
     */
    public interface ProgressListener extends Animator.AnimatorListener {
        void onProgress(float percent);
    }
}
