/*
 * Progress-bar variant that uses its own layout and rounded corners, and adds no extra views or
 * attributes to the base class. It sizes its background from the measured container and works out
 * a per-unit width for drawing.
 */
package com.wm.priberix.views.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.priberix.module.msgcenter.R;

public class RoundCornerProgressBar extends BaseRoundCornerProgressBar {

    @SuppressLint("NewApi")
    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_round_corner_progress_bar;
    }

    @Override
    protected void readAttributes(TypedArray attributes, DisplayMetrics metrics) {
    }

    @Override
    protected float getUnitWidthByMax(float max) {
        // The inner width, background minus padding on both sides, split across max and cut to an
        // int. With width 300, padding 10 and max 100: 280 / 100 = 2.8, giving 2. A max of 0 or
        // less gives 0.
        return max > 0 ? (int) (((float) getBackgroundWidth() - getPadding() * 2) / max) : 0;
    }

    @Override
    protected float getUnitWidthByProgress(float progress) {
        // Same formula, but divided by progress. With width 300, padding 10 and progress 40: 280 /
        // 40 = 7. A progress of 0 or less gives 0.
        return progress > 0 ? (int) (((float) getBackgroundWidth() - getPadding() * 2) / progress) : 0;
    }

    @SuppressLint("NewApi")
    @Override
    public void setBackgroundLayoutSize(LinearLayout view) {
        // Uses the measured size from API 11 on, and the current laid-out size on older versions.
        int layoutWidth = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB ? view.getMeasuredWidth() : view.getWidth();
        int layoutHeight = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB ? view.getMeasuredHeight() : view.getHeight();
        // When the height is exactly twice the padding, leaving no inner height, a 30 dp height is
        // used instead.
        layoutHeight = layoutHeight - getPadding() * 2 == 0 ? (int) dp2px(30) : layoutHeight;

        setBackgroundWidth(layoutWidth);
        setBackgroundHeight(layoutHeight);
    }

    @Override
    protected void setGradientRadius(GradientDrawable gradientDrawable) {
        // Integer math: a radius of 10 and padding of 5 gives a corner of 10 - 2 = 8. The same
        // value is used for all four corners.
        int corner = getRadius() - getPadding() / 2;
        gradientDrawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
    }

}
