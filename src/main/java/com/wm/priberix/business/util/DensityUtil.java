package com.wm.priberix.business.util;

import android.content.Context;

/**
 * dp to pixels: dip2px rounded to whole pixels (as CommonUtils2 does it), dipToPx exact.
 */
public class DensityUtil extends CommonUtils2 {

    public static float dipToPx(Context context, float dp) {
        return DensityUtil2.dipToPx(context, dp);
    }
}
