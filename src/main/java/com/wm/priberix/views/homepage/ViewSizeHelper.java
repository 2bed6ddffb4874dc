package com.wm.priberix.views.homepage;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's width and height in its layout params (creating params if it has none).
 */
public class ViewSizeHelper {

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
