/*
 * Scroll view whose height can be capped by a layout attribute. When the attribute gives a
 * positive size, the parent's height spec is replaced by an AT_MOST spec of that size. Otherwise
 * it measures like a plain scroll view.
 */
package com.wm.priberix.views.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.obvotec.intl.R;

public class SetMaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public SetMaxHeightScrollView(Context context) {
        super(context);
    }

    public SetMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor skips this, leaving maxHeight at 0, which means no cap.
        loadAttributes(context, attrs);
    }

    public SetMaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }


    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SetMaxHeightScrollView);
        // Reads index 0 of the styleable, defaulting to 0. match_parent and wrap_content come back
        // negative, so they also mean no cap.
        maxHeight = a.getLayoutDimension(0, maxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int tempHeight = heightMeasureSpec;
        if (maxHeight > 0) {
            // Replaces the parent's spec entirely. Example: cap 300 under a 500 EXACTLY parent
            // gives at most 300.
            tempHeight = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, tempHeight);

    }
}
