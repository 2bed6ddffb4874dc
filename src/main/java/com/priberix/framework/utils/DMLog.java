/*
 * Wraps android.util.Log so that debug, info, warning and JSON output depend on the IS_DEBUG
 * switch, while error and forceLog output do not. The one-argument overloads pass the fixed
 * "DMLog" tag to the two-argument forms. Every message goes through String.valueOf, so a null
 * message is logged as the text "null" instead of throwing.
 */
package com.priberix.framework.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * App log. d/i/w/json write only while {@link #IS_DEBUG} is on; e and forceLog always write.
 */
public class DMLog {

    private static final String TAG = "DMLog";

    /**
     * Public and not final, so any caller can switch debug output off at runtime; the switch
     * applies to d, i, w and json calls made after it.
     */
    public static boolean IS_DEBUG = true;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (IS_DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (IS_DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (IS_DEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void forceLog(String msg) {
        // Logs at info level under the default tag whatever IS_DEBUG holds.
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Writes a JSON text indented; text that is not JSON is written as is.
     */
    public static void json(String tag, String json) {
        if (!IS_DEBUG) {
            return;
        }
        String text = json;
        try {
            // A null input becomes empty text here, so neither branch matches and the null is
            // logged as "null".
            String trimmed = json == null ? "" : json.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(2);
            }
        } catch (Exception e) {
            // Text that starts with a brace or bracket but does not parse is logged unchanged; for
            // example "{oops" is printed as is.
            text = json;
        }
        Log.d(tag, String.valueOf(text));
    }
}
