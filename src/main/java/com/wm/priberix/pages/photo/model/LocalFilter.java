/*
 * Holds one filter entry: a GpuFilter, a display name, a drawable resource id, flags marking the
 * no-filter entry and the checked state, and a position.
 */
package com.wm.priberix.pages.photo.model;

import androidx.annotation.DrawableRes;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.pages.photo.cameraview.filter.GpuFilter;

public class LocalFilter implements INoConfuse {
    public boolean isNone;
    public boolean isChecked;
    public GpuFilter filter;
    public int resId;
    public String name;
    public int position;

    public LocalFilter(boolean isNone, boolean isChecked, GpuFilter filter, String name, @DrawableRes int resId) {
        this.isNone = isNone;
        this.isChecked = isChecked;
        this.filter = filter;
        this.name = name;
        this.resId = resId;
    }
}
