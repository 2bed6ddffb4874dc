/*
 * Callback interface with one method, invoked without arguments.
 */
package com.wm.priberix.views.common.dialog.x;

public interface ShakeListener {
    /**
     * 摇一摇后跳转到shakeUrl页面
     */
    void onForwardShakeUrl();
}
