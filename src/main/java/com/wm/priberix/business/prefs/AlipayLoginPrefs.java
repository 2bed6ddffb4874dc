/*
 * Stores a result status string in its own preferences file and reads that status and an auth code
 * back.
 */
package com.wm.priberix.business.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AlipayLoginPrefs {

    private static AlipayLoginPrefs instance;
    private SharedPreferences prefs;

    private AlipayLoginPrefs(Context context) {
        prefs = context.getSharedPreferences("alipay_login", Context.MODE_PRIVATE);
    }

    /**
     * Created once on the first call; only that first context is used.
     */
    public synchronized static AlipayLoginPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AlipayLoginPrefs(context);
        }

        return instance;
    }

    public String getResultStatus() {
        return prefs.getString("resultstatus", null);
    }

    /**
     * Returns null while no "authcode" value is stored.
     */
    public String getAuthCode() {
        return prefs.getString("authcode", null);
    }


    public void setResultStatus(String resultStatus) {
        prefs.edit().putString("resultstatus", resultStatus).apply();
    }
}
