/*
 * Process-wide holder of the application context and the current activity. init also passes the
 * application context to LocationContext, which GmsAvailability reads, and starts RequestManager,
 * so init must run before either is used.
 */
package com.priberix.framework;

import android.app.Activity;
import android.content.Context;

import com.df.module.location.LocationContext;
import com.priberix.framework.network.RequestManager;

public class ContextHelper {

    private Activity baseActivity;

    private Context applicationContext;

    public boolean isChangeAddress;

    public boolean isFreeGoUseDialogShow;

    private ContextHelper() {
    }

    public static ContextHelper getInstance() {
        return ContextHelperHolder.instance;
    }

    /**
     * Keeps only the latest activity; getActivity returns null until this is called.
     */
    public void attachActivity(Activity activity) {
        this.baseActivity = activity;
    }

    public Context getActivity() {
        return baseActivity;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void init(Context context) {
        applicationContext = context.getApplicationContext();
        LocationContext.getInstance().setAppContext(applicationContext);
        // RequestManager receives the context as passed, not the application context.
        RequestManager.getInstance().init(context);
    }

    private static class ContextHelperHolder {
        private static ContextHelper instance = new ContextHelper();
    }


}
