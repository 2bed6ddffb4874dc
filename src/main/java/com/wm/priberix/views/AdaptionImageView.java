/*
 * An image view that keeps a fixed width-to-height ratio, defaulting to 3.75. When the parent
 * fixes exactly one side, onMeasure derives the other side from the ratio and fixes it too before
 * handing off to the normal measurement. In every other case the specs pass through unchanged.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.priberix.framework.views.NetImageView;

/**
 * 实现功能
 * 1.设置特定的宽高比，按照该宽高比(横/竖)来适应父布局(横/竖)
 * <p>
 * 处理方法
 * 根据确定(EXACTLY)的一边的尺寸和ratio计算得到另一边的尺寸
 */

public class AdaptionImageView extends NetImageView {
    //宽除以高
    private float ratio = 3.75f;

    public AdaptionImageView(Context context) {
        super(context);
    }

    public AdaptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
        // Both sizes have padding removed, so the ratio applies to the content area.
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // Example with ratio 3.75 and no padding: an exact width of 750 gives a height of
        // (int)(750 / 3.75) = 200, and an exact height of 200 gives a width of 750. A ratio of 0
        // skips both branches, which avoids dividing by zero.
        if (modeWidth == View.MeasureSpec.EXACTLY && modeHeight != View.MeasureSpec.EXACTLY && ratio != 0) {
            int height = (int) (widthSize / ratio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else if (modeWidth != View.MeasureSpec.EXACTLY && modeHeight == View.MeasureSpec.EXACTLY && ratio != 0) {
            int width = (int) (heightSize * ratio);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        }
        // When both sides or neither side is EXACTLY, the original specs reach NetImageView
        // unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置宽高比
     *
     * @param ratio  宽高比(宽/高)
     */
    public void setRatio(float ratio) {
        // Only stored; the new ratio is used the next time the view is measured.
        this.ratio = ratio;
    }

}
