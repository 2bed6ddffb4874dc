/*
 * Binds the failure view's two text views and wires the reload view's click to onViewClicked. One
 * lookup of tv_reload serves both the field and the click handler. That view is also kept here so
 * unbind can detach its listener. unbind nulls the fields, removes the click listener and forgets
 * the view; it can run only once.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotec.intl.R;

public class LifeRecordLoadFailedView_ViewBinding implements Unbinder {
    private LifeRecordLoadFailedView target;

    /**
     * Kept separately from the target's field so the click listener can still be removed after the
     * field is nulled.
     */
    private View reloadView;

    @UiThread
    public LifeRecordLoadFailedView_ViewBinding(LifeRecordLoadFailedView target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing ID reports every
        // binding that needed it.
        view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tvReload' and method 'onViewClicked'");
        target.tvReload = Utils.castView(view, R.id.tv_reload, "field 'tvReload'", TextView.class);
        reloadView = view;
        // The debouncing listener ignores further taps until the first one has been handled, so a
        // quick double tap triggers one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked();
            }
        });
        target.tvFailedTip = Utils.findRequiredViewAsType(source, R.id.tv_failed_tip, "field 'tvFailedTip'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LifeRecordLoadFailedView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvReload = null;
        target.tvFailedTip = null;

        // Removing the listener drops the click handler's reference to the target, so the view no
        // longer keeps the target alive.
        reloadView.setOnClickListener(null);
        reloadView = null;
    }
}
