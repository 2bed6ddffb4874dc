package com.wm.priberix.pages.photo.utils;

import android.os.Build;

/**
 * Facts about the device that change how media paths are read.
 */
public class PhotoEnvUtils {

    /**
     * From Android 10 (scoped storage) a media path may be a content Uri that has to be resolved
     * to a file path.
     */
    public static boolean shouldResolveUri() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
