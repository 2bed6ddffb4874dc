/*
 * Reuses the WareCountView stepper. Once the parent constructor has inflated and bound its views,
 * it swaps in alternate add and minus images and a dark number colour.
 */
package com.wm.priberix.views.categorypage.home;

import android.content.Context;
import android.util.AttributeSet;

import com.priberix.framework.R;

public class WareCountDFView extends WareCountView {

    public WareCountDFView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public WareCountDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        mAddIV.setImageResource(R.drawable.ware_count_df_add);
        mSubIV.setImageResource(R.drawable.ware_count_df_sub);
        mNumberTV.setTextColor(getResources().getColor(R.color.black_222));
    }
}
