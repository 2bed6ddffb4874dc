package com.wm.priberix.views.dialog;

import android.app.Activity;
import android.content.Context;

import com.df.lib.ui.dialog.LoadingDialog;

import java.util.WeakHashMap;

/**
 * One loading dialog per activity, shown and dismissed on request (e.g. from H5 through Native
 * actions).
 */
public class LoadingDialogManager {

    private static final WeakHashMap<Context, LoadingDialogManager> INSTANCES = new WeakHashMap<>();

    private final Context context;
    private LoadingDialog dialog;

    private LoadingDialogManager(Context context) {
        this.context = context;
    }

    public static synchronized LoadingDialogManager getInstance(Context context) {
        LoadingDialogManager manager = INSTANCES.get(context);
        if (manager == null) {
            manager = new LoadingDialogManager(context);
            INSTANCES.put(context, manager);
        }
        return manager;
    }

    /** The message is not shown: the loading dialog has only its animation. */
    public void show(String message, boolean cancelable) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        dialog.setCancelable(cancelable);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
