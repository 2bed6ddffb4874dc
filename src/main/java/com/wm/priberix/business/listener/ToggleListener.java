/*
 * A callback that passes one boolean state through onToggle.
 */
package com.wm.priberix.business.listener;

public interface ToggleListener {
    void onToggle(boolean toggle);
}
