/*
 * Reports whether the device runs Android Q or newer, counting a preview build on API 28 as Q.
 */
package com.wm.priberix.business.util;

import android.os.Build;

public class VersionUtil {

    /**
     * 兼容Android Q
     */
    public static boolean isAndroidQOrAbove() {
        int sdkInt = Build.VERSION.SDK_INT;
        return sdkInt > Build.VERSION_CODES.P || (sdkInt == Build.VERSION_CODES.P && Build.VERSION.PREVIEW_SDK_INT != 0);
    }

}
