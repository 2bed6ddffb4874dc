/*
 * Keeps one manager per context in a static weak map, and each manager holds weak references to
 * its context and to the loading dialog it created. show creates the dialog on first use, or again
 * once the old one has been collected, sets whether it can be cancelled and shows it; dismiss
 * hides it only if it is showing.
 */
package com.wm.priberix.views.dialog;

import android.app.Activity;
import android.content.Context;

import com.df.lib.ui.dialog.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * One loading dialog per activity, shown and dismissed on request (e.g. from H5 through Native
 * actions).
 */
public class LoadingDialogManager {

    /**
     * Weak keys let an entry go once its context is no longer held elsewhere; getInstance is
     * synchronized because it reads and fills this shared map.
     */
    private static final WeakHashMap<Context, LoadingDialogManager> INSTANCES = new WeakHashMap<>();

    private final WeakReference<Context> context;
    private WeakReference<LoadingDialog> dialog;

    private LoadingDialogManager(Context context) {
        this.context = new WeakReference<>(context);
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
        Context context = this.context.get();
        // Nothing is shown once the context has been collected or the activity is finishing.
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        LoadingDialog dialog = this.dialog == null ? null : this.dialog.get();
        if (dialog == null) {
            dialog = new LoadingDialog(context);
            this.dialog = new WeakReference<>(dialog);
        }
        dialog.setCancelable(cancelable);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        LoadingDialog dialog = this.dialog == null ? null : this.dialog.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
