/*
 * Builds a solid rounded-rectangle background in code with GradientDrawable, so no XML shape
 * resource is needed.
 */
package com.wm.priberix.business.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtil {

    /**
     * A rectangle filled with color whose corners have radiusPx.
     */
    public static Drawable createRoundDrawable(int color, int radiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // The same radius applies to all four corners, and the int is widened to a float, so 8
        // gives 8.0f pixels.
        drawable.setCornerRadius(radiusPx);
        return drawable;
    }
}
