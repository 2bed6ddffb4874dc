/*
 * A single-method callback that takes no arguments and returns nothing.
 */
package com.wm.priberix.views.homepage;

public interface VoidCallback {
    void invoke();
}
