/*
 * Each getter and setter calls prefs() again to reach the same private file. Getters return the
 * given default for an absent key, and setters save through apply().
 */
package com.priberix.framework.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.priberix.framework.ContextHelper;
import com.priberix.gacommon.base.AndroidUtils;

/**
 * App settings in one SharedPreferences file, read and written through static accessors; the
 * context is the application context held by {@link ContextHelper}, else the running Application.
 */
public class SharedPrefsHelper {

    private static final String PREFS_NAME = "priberix_prefs";

    private static SharedPreferences prefs() {
        Context context = ContextHelper.getInstance().getApplicationContext();
        // When ContextHelper holds no context yet, the running Application is used. Both give the
        // same file because the name and mode are fixed.
        if (context == null) {
            context = AndroidUtils.getApplication();
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when none is stored. */
    public static String getValue(String key) {
        return getValue(key, "");
    }

    public static String getValue(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getValueBoolean(String key) {
        return getValueBoolean(key, false);
    }

    public static boolean getValueBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getValueInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getValueLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void setKeyValue(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value. Storing a different type under an existing key
        // makes the old type's getter throw ClassCastException.
        prefs().edit().putString(key, value).apply();
    }

    public static void setKeyValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setKeyValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void setKeyValue(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
