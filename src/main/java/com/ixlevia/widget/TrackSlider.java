/*
 * Draws a horizontal bar, centred vertically, using colours and sizes from the TrackSlider
 * styleable attributes with resource defaults as fallback. Each onDraw recomputes the bar through
 * updateRects, fills it with trackColor, then fills progressRect with tintColor. Under AT_MOST,
 * measuring takes the full offered width but caps the height at twice the ripple radius plus
 * padding. onTouchEvent accepts every touch.
 */
package com.ixlevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.priberix.framework.R;

public class TrackSlider extends View {

    //  滑动条颜色
    private int trackColor;
    //  滑动条偏色
    private int tintColor;
    //  滑动条高度
    private int barHeight;
    //  波纹半径
    private int rippleRadius;
    //  滑动点半径
    private int thumbRadius;

    private Paint paint;

    private RectF trackRect  = new RectF();
    private RectF progressRect = new RectF();

    public TrackSlider(Context context) {
        this(context, null);
    }

    public TrackSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrackSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attrs null, as from the one-argument constructor, every getter below falls back to
        // its resource default.
        TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.TrackSlider);
        trackColor = arrays.getColor(R.styleable.TrackSlider_track_slider_color, getResources().getColor(R.color.track_slider_color));
        tintColor = arrays.getColor(R.styleable.TrackSlider_track_slider_tint_color, getResources().getColor(R.color.track_slider_tint_color));
        thumbRadius = arrays.getDimensionPixelSize(R.styleable.TrackSlider_track_slider_thumb_radius, getResources().getDimensionPixelSize(R.dimen.track_slider_thumb_radius));
        rippleRadius = arrays.getDimensionPixelSize(R.styleable.TrackSlider_track_slider_ripple_radius, getResources().getDimensionPixelSize(R.dimen.track_slider_ripple_radius));
        barHeight = arrays.getDimensionPixelSize(R.styleable.TrackSlider_track_slider_bar_height, getResources().getDimensionPixelSize(R.dimen.track_slider_bar_height));
        // Must come after the last read; a recycled TypedArray cannot be used again.
        arrays.recycle();
        /* 初始化 */
        paint  = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Nothing here changes this from 0, so updateRects recomputes on every draw.
     */
    private int layoutState = 0x0;
    /**
     * Worked example: width 400, no padding, ripple 20, thumb 10 gives left 30 and right 380;
     * height 40 with bar 4 gives top 18 and bottom 22.
     */
    private void updateRects(){
        //设置滑动条
        if (layoutState == 0x0){
            trackRect.left = getPaddingLeft() + rippleRadius + thumbRadius;
            trackRect.right = getWidth() - getPaddingRight() - rippleRadius;
            trackRect.top =  getHeight()/2f - barHeight/2f;
            trackRect.bottom = getHeight()/2f + barHeight/2f;
            // Each pass replaces progressRect with a new empty RectF, and that is the rect the
            // tint colour is drawn into.
            progressRect = new RectF();
        }
    }

    /**
     * EXACTLY uses the given size. Otherwise the result is padding plus the suggested minimum, and
     * under AT_MOST width takes the larger of that and the limit while height takes the smaller.
     * Example: ripple 20, no padding, AT_MOST 500 gives width 500 and height 40.
     */
    private int measureDimension(int measureSpec, boolean isWidth) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() +getPaddingRight() : getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = padding + (isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight());
            if (mode == MeasureSpec.AT_MOST) {
                result = isWidth ? Math.max(result,size) : Math.min(result,size);
            }
        }
        return result;
    }

    /**
     * Replaces View's default, so minHeight and background size are not considered.
     */
    @Override
    protected int getSuggestedMinimumHeight() {
        return rippleRadius*2;
    }

    /**
     * Four ripple radii wide, replacing View's default minimum the same way.
     */
    @Override
    protected int getSuggestedMinimumWidth() {
        return rippleRadius * 4;
    }

    @Override
    protected synchronized void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        updateRects();
        //  滑动条底色
        paint.setColor(trackColor);
        canvas.drawRect(trackRect,paint);
        paint.setColor(tintColor);
        canvas.drawRect(progressRect,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureDimension(widthMeasureSpec,true),measureDimension(heightMeasureSpec,false));
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN : {

                break;
            }
            case MotionEvent.ACTION_MOVE : {

                break;
            }
            case MotionEvent.ACTION_UP : {

                break;
            }
        }
        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view.
        return true;
    }
}
