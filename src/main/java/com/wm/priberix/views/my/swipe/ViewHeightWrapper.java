/*
 * Reads and writes a view's layout-params height; setHeight stores the new value and requests
 * layout so the change takes effect.
 */
package com.wm.priberix.views.my.swipe;

import android.view.View;

import androidx.annotation.Keep;

public class ViewHeightWrapper
{
    private View view;

    public ViewHeightWrapper(View view)
    {
        this.view = view;
    }

    public int getHeight()
    {
        return view.getLayoutParams().height;
    }

    @Keep
    public void setHeight(int height)
    {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }
}
