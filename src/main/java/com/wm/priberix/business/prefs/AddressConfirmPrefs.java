/*
 * Stores a confirm time, an ignore flag and a has-shown flag in the "AddressConfirmTime" file,
 * with each setter writing synchronously through commit.
 */
package com.wm.priberix.business.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AddressConfirmPrefs {
    private SharedPreferences prefs;
    private static AddressConfirmPrefs instance;

    private AddressConfirmPrefs(Context context) {
        prefs = context.getSharedPreferences("AddressConfirmTime", Context.MODE_PRIVATE);
    }

    /**
     * Lazily creates one instance; only the first caller's context is used and later ones are
     * ignored.
     */
    public static synchronized AddressConfirmPrefs getInstance(Context context) {
        if(instance == null) {
            instance = new AddressConfirmPrefs(context);
        }
        return instance;
    }

    /**
     * Returns -1 until a time has been saved.
     */
    public long getConfirmTime() {
        return prefs.getLong("confirmTime", -1);
    }

    public boolean isConfirmIgnored() {
        return prefs.getBoolean("confirmIgnore", false);
    }

    public void setConfirmIgnored(boolean isConfirmIgnored) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("confirmIgnore", isConfirmIgnored);
        editor.commit();
    }

    public void setConfirmTime(long time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("confirmTime", time);
        editor.commit();
    }

    public void setHasShown(boolean hasShow) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("hasShow", hasShow);
        editor.commit();
    }

    /**
     * False until setHasShown(true) has been called.
     */
    public boolean hasShown() {
        return prefs.getBoolean("hasShow", false);
    }
}
