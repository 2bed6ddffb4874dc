/*
 * Holds one compatibility switch in the "setting_preference" file, read back with a default of
 * true.
 */
package com.wm.priberix.business.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingPrefs {
    private SharedPreferences prefs;
    private static SettingPrefs instance;

    private SettingPrefs(Context context) {
        prefs = context.getSharedPreferences("setting_preference", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context serves the instance for its whole life.
     */
    public synchronized static SettingPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SettingPrefs(context);
        }
        return instance;
    }

    /**
     * commit writes synchronously before returning.
     */
    public void setCompatSwitch(boolean isCompat) {
        prefs.edit().putBoolean("switch_compat", isCompat).commit();
    }

    public boolean isCompatSwitch() {
        return prefs.getBoolean("switch_compat", true);
    }
}
