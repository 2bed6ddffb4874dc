/*
 * Keeps the cart id used while not logged in, in the "Store" preferences file.
 */
package com.wm.priberix.business.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class StorePrefs {
    private SharedPreferences prefs = null;
    private static StorePrefs instance;

    private StorePrefs(Context context) {
        prefs = context.getSharedPreferences("Store", Context.MODE_PRIVATE);
    }

    public synchronized static StorePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new StorePrefs(context);
        }
        return instance;
    }


    /**
     * Null when no id is stored or after a clear.
     */
    public String getUnloginCartId() {
        return prefs.getString("unloginCartId", null);
    }

    /**
     * Writes only when no id is stored, so the first id wins: saving "a" then "b" keeps "a" until
     * clearUnloginCartId removes it.
     */
    public void saveUnloginCartId(String unloginCartId) {
        if (getUnloginCartId() == null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("unloginCartId", unloginCartId);
            editor.commit();
        }
    }

    public void clearUnloginCartId() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("unloginCartId");
        editor.commit();
    }

}
