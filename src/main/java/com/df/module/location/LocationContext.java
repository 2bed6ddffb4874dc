/*
 * Holds, in one lazily created process-wide instance, the application context and current activity
 * that the location classes read when they are built; setAppContext must run before
 * LocationService is first created, because its constructor reads the context.
 */
package com.df.module.location;

import android.app.Activity;
import android.content.Context;

public class LocationContext {

    private Context appContext;
    private Activity activity;

    private LocationContext() {
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    private static class SingletonHolder {
        private static LocationContext instance = new LocationContext();
    }

    public static LocationContext getInstance() {
        return SingletonHolder.instance;
    }

    public void setAppContext(Context context) {
        // Keeps the application context, not the context passed in.
        appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }
}
