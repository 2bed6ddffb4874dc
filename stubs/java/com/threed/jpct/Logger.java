package com.threed.jpct;

import android.util.Log;

/**
 * Stand-in for the jPCT-AE 3D engine's Logger (com.threed.jpct, not served). The stand-in engine keeps
 * the scene's state (objects, their moves, lights, camera) so the app's effect code runs, but draws
 * nothing. Writes engine messages to the Android log; level 1 errors, 2 warnings, else info.
 */
public class Logger {
    private static final String TAG = "jPCT";

    public static void log(String msg) {
        log(msg, 0);
    }

    public static void log(String msg, int level) {
        if (level == 1) {
            Log.e(TAG, msg);
        } else if (level == 2) {
            Log.w(TAG, msg);
        } else {
            Log.i(TAG, msg);
        }
    }

    public static boolean isDebugEnabled() {
        return false;
    }
}
