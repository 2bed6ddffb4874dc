/*
 * Static helpers for the image loader. They check whether a view's activity is gone, print a stack
 * trace in debug mode, build URI strings for resources, assets and files, and parse border colors.
 */
package com.priberix.image.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;

public class Utils {

    /**
     * <h2>判断activity是否销毁</h2>
     */
    public static boolean isActivityDestory(View view) {
        // A null context counts as destroyed. A context that is not an Activity, such as the
        // application context, is treated as alive.
        Context context = view.getContext();
        if (context == null) {
            return true;
        }
            if (view.getContext() instanceof Activity) {
                Activity activity = (Activity) view.getContext();
                // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
                // isFinishing alone.
                if (activity == null || activity.isFinishing()
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                    return true;
                }
                return false;
            } else {
                return false;
            }
    }

    /**
     * <h2>打印堆栈</h2>
     */
    public static void printStackTrace(String tag) {
        // Needs ImageLoaderManager.init to have run, since getImageLoaderConfig returns null
        // before that.
        if (ImageLoaderManager.getInstance().getImageLoaderConfig().isOpenDebug()) {
            // A new Throwable records the caller's stack without being thrown.
            Log.e(tag, Log.getStackTraceString(new Throwable()));
        }
    }

    public static String resToUrl(String packageName, @DrawableRes int resId) {
        return "res://" + packageName + "/" + resId;
    }

    public static String assetToUrl(String path) {
        return "file:///android_asset" + path;
    }

    public static String fileToUrl(String path) {
        return "file://" + path;
    }

    public static String rawToUrl(String packageName, @RawRes int resId) {
        return "res://raw/" + packageName + "/" + resId;
    }

    /**
     * <h2>将字符串的颜色变为int类型，解析失败返回0</h2>
     */
    public static int checkBorderColor(String borderColor) {
        // Returns 0 for null, empty or unparsable input. 0 is also the parsed value of fully
        // transparent black, so that color cannot be told apart from a failure.
        if (TextUtils.isEmpty(borderColor)) {
            return 0;
        } else {
            try {
                return Color.parseColor(borderColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
