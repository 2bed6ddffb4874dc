/*
 * Shrinks the WareCountView stepper after the parent constructor has inflated and bound it. Both
 * icons become 25dp squares and the number field 40dp wide, with a small minus image and dark
 * number text.
 */
package com.wm.priberix.views.categorypage.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;

public class WareCountSmallView extends WareCountView {
    private int iconSize;
    private int numberWidth;

    public WareCountSmallView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public WareCountSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        iconSize = AndroidUtil.dp2px(context, 25);
        numberWidth = AndroidUtil.dp2px(context, 40);
        // Layout params are changed in place and set back, so the sizes apply on the next layout.
        // The add button keeps the parent's image, while minus gets the small one.
        ViewGroup.LayoutParams layoutParams = mSubIV.getLayoutParams();
        layoutParams.height = layoutParams.width = iconSize;
        mSubIV.setLayoutParams(layoutParams);
        mSubIV.setImageResource(R.drawable.ware_count_small_sub);
        layoutParams = mAddIV.getLayoutParams();
        layoutParams.height = layoutParams.width = iconSize;
        mAddIV.setLayoutParams(layoutParams);
        layoutParams = mNumberTV.getLayoutParams();
        layoutParams.width = numberWidth;
        mNumberTV.setLayoutParams(layoutParams);
        mNumberTV.setTextColor(getResources().getColor(R.color.black_222));
    }
}
