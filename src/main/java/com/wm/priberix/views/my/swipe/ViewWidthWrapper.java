/*
 * Reads and writes a view's layout-params width; setWidth stores the new value and requests layout
 * so the change takes effect.
 */
package com.wm.priberix.views.my.swipe;

import android.view.View;

import androidx.annotation.Keep;

public class ViewWidthWrapper
{
    private View view;

    public ViewWidthWrapper(View view)
    {
        this.view = view;
    }

    public int getWidth()
    {
        return view.getLayoutParams().width;
    }

    @Keep
    public void setWidth(int width)
    {
        view.getLayoutParams().width = width;
        view.requestLayout();
    }
}
