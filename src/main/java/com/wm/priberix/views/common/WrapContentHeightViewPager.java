/*
 * A ViewPager whose height wraps to its tallest child instead of filling the parent. onMeasure
 * measures once so the pager can lay out its pages, then measures each child with no height limit
 * and keeps the largest height. A second measure pass then fixes the pager to exactly that height.
 */
package com.wm.priberix.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.priberix.framework.utils.DMLog;

public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The first pass lets ViewPager attach its current pages as children, so the loop below
        // has children to measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DMLog.e("onMeasure called...getChildCount()===" + getChildCount());
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {

            View child = getChildAt(i);
            // The child keeps the pager's width spec but gets an UNSPECIFIED height, so it reports
            // the full height its content needs.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            DMLog.e("height====" + height + "----h-====" + h);
            if (h > height)
                height = h;
        }
        // For example, children of 120 and 300 pixels give 300; with no children the pager is
        // measured at height 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
