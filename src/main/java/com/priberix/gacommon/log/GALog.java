package com.priberix.gacommon.log;

import android.util.Log;

/**
 * Log of the GA libraries: static calls take a format and its arguments, an instance logs under
 * the simple name of its class.
 */
public class GALog {

    private static final String TAG = "GALog";

    public static boolean debug = true;

    private final String tag;

    public GALog(Class<?> cls) {
        this.tag = cls.getSimpleName();
    }

    public void debug(String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public void error(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg, Object... args) {
        if (debug) {
            Log.d(TAG, format(msg, args));
        }
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
