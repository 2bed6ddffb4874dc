/*
 * Converts between dp and pixels with the display density of the GANavigator instance's context,
 * rounding the result, and treats the density as 1 when there is no instance; at density 3,
 * dip2px(60) is 180.
 */
package com.priberix.garouter.view;

import android.widget.FrameLayout;

import com.priberix.garouter.navigator.GANavigator;

public class DMViewUtil {
    public static int dip2px(float dip) {
        FrameLayout root = GANavigator.getInstance();
        if (root == null) {
            return Math.round(dip);
        } else {
            return Math.round(dip * root.getContext().getResources().getDisplayMetrics().density);
        }
    }

    public static int px2dip(float px) {
        FrameLayout root = GANavigator.getInstance();
        if (root == null) {
            return Math.round(px);
        } else {
            return Math.round(px / root.getContext().getResources().getDisplayMetrics().density);
        }
    }
}
