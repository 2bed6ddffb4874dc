/*
 * Horizontal scroller that, from each constructor, adds one empty LinearLayout as its child;
 * HorizontalScrollView allows only one direct child, so adding another view to it directly would
 * throw.
 */
package com.wm.priberix.views.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

@Deprecated
public class DMVipBenifitHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout container;

    public DMVipBenifitHorizontalScrollView(Context context) {
        super(context);
        initView(context);
    }

    public DMVipBenifitHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DMVipBenifitHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // LinearLayout is horizontal by default, so children added to it line up along the scroll
        // axis.
        container = new LinearLayout(getContext());
        addView(container);
    }

}
