package com.priberix.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.priberix.framework.ContextHelper;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.gacommon.base.AndroidUtils;

/**
 * The kind of network in use, and whether it changed since it was last saved.
 */
public class NetWorkUtils {

    public static final String TYPE_NONE = "none";
    public static final String TYPE_WIFI = "wifi";
    public static final String TYPE_MOBILE = "mobile";

    private static final String KEY_SAVED_TYPE = "sp_saved_network_type";

    /** "wifi", "mobile" or "none". */
    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    /** Saves the kind of network in use now. */
    public static void saveNetWorkState() {
        Context context = ContextHelper.getInstance().getApplicationContext();
        if (context == null) {
            context = AndroidUtils.getApplication();
        }
        SharedPrefsHelper.setKeyValue(KEY_SAVED_TYPE, getNetWorkType(context));
    }

    /** True when the kind of network differs from the saved one; the current one is then saved. */
    public static boolean checkNetWorkChangeState(Context context) {
        String current = getNetWorkType(context);
        boolean changed = !current.equals(SharedPrefsHelper.getValue(KEY_SAVED_TYPE, current));
        SharedPrefsHelper.setKeyValue(KEY_SAVED_TYPE, current);
        return changed;
    }
}
