package com.priberix.gacommon.base;

import android.app.Application;

import java.lang.reflect.Method;

/**
 * Android helpers for the GA libraries, which get no context handed in.
 */
public class AndroidUtils {

    /** The running Application, read from the framework's ActivityThread; null if unavailable. */
    public static Application getApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getMethod("currentApplication");
            return (Application) currentApplication.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
