/*
 * Turns a color string into a color int, falling back to a default when the string is not usable.
 * One overload checks the format with a regex before parsing; the other lets Color.parseColor fail
 * and catches the exception.
 */
package com.priberix.framework.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorRes;

public class ColorUtil {
    /**
     * 检测颜色值
     * @param value
     * @param defaultColorValue
     * @return
     */
    public static int checkColor(String value, String defaultColorValue) {
        // Only #RRGGBB or #AARRGGBB pass, so "#F00" or a color name falls back; the default itself
        // is parsed unchecked and must be valid.
        if (!TextUtils.isEmpty(value) && value.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})")) {
            return Color.parseColor(value);
        } else {
            return Color.parseColor(defaultColorValue);
        }
    }

    /**
     * 检测颜色值
     * @param value
     * @param defaultResIdColorId
     * @return
     */
    public static int checkColor(Context context, String value, @ColorRes int defaultResIdColorId) {
        int tColor = 0;
        // Any parse failure, including a null or malformed value, falls back to the color
        // resource.
        try {
            tColor = Color.parseColor(value);
        } catch (Exception e) {
            e.printStackTrace();
            tColor = context.getResources().getColor(defaultResIdColorId);
        }
        return tColor;
    }
}
