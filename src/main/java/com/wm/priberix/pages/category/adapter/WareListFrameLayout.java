/*
 * FrameLayout that times its own layout and measure passes and logs any pass slower than 4 ms,
 * prefixed with the view's tag.
 */
package com.wm.priberix.pages.category.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.priberix.framework.utils.DMLog;

public class WareListFrameLayout extends FrameLayout {

    public WareListFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        long start = System.currentTimeMillis();
        super.onLayout(changed, l, t, r, b);
        // Wall-clock milliseconds around the super call; a 7 ms layout of a view tagged list logs
        // "listlayoutSpent:7ms".
        long spend = System.currentTimeMillis() - start;
        if (spend > 4) {
            DMLog.e("cxxProfile", getTag() + "layoutSpent:" + spend + "ms");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        long start = System.currentTimeMillis();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Same timing for measure: a 5 ms pass is logged and a 4 ms pass is not.
        long spend = System.currentTimeMillis() - start;
        if (spend > 4) {
            DMLog.e("cxxProfile", getTag() + " measureSpent:" + spend + "ms");
        }
    }
}
