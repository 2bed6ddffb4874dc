/*
 * Records, per guide type, whether a category page guide has been shown, in the
 * "CategoryPreference" file.
 */
package com.wm.priberix.business.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class CategoryGuidePrefs {

    private SharedPreferences prefs;
    private static CategoryGuidePrefs instance;

    private CategoryGuidePrefs(Context context) {
        prefs = context.getSharedPreferences("CategoryPreference", Context.MODE_PRIVATE);
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold on to
     * an activity.
     */
    public synchronized static CategoryGuidePrefs getInstance(Context context) {
        if(instance == null) {
            instance = new CategoryGuidePrefs(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Types 1 and 2 map to their own keys and default to false; any other type returns true, so
     * isGuideShown(3) counts as already shown.
     */
    public boolean isGuideShown(int type) {
        boolean result = true;
        switch (type) {
            case 1:
                result = prefs.getBoolean("GuideCategoryDragLeft", false);
                break;
            case 2:
                result = prefs.getBoolean("GuideCategorySwitch", false);
                break;
        }
        return result;
    }

    /**
     * Types other than 1 and 2 write nothing.
     */
    public void setGuideShown(int type, boolean isShow) {
        switch (type) {
            case 1:
                prefs.edit().putBoolean("GuideCategoryDragLeft", isShow).apply();
                break;
            case 2:
                prefs.edit().putBoolean("GuideCategorySwitch", isShow).apply();
                break;
        }
    }

}
