package com.priberix.framework.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View tree helpers.
 */
public class ViewUtil {

    /** Sets alpha on the view and on every view inside it. */
    public static void setViewAndChildrenAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        view.setAlpha(alpha);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewAndChildrenAlpha(group.getChildAt(i), alpha);
            }
        }
    }
}
