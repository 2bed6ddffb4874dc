/*
 * Posts runnables to the main looper through a new Handler on each call, returning at once.
 */
package com.priberix.gacommon.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread.
 */
public class ThreadUtils {

    public static void postOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postOnUIThread(Runnable runnable, long delayMillis) {
        // The runnable runs no sooner than delayMillis later.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
