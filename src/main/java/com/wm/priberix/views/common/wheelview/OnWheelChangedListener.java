package com.wm.priberix.views.common.wheelview;

/**
 * Told each time a wheel's current item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
