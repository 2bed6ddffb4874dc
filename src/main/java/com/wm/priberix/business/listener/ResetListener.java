/*
 * A callback interface whose single method, onReset, takes and returns nothing.
 */
package com.wm.priberix.business.listener;

public interface ResetListener {
    void onReset();
}
