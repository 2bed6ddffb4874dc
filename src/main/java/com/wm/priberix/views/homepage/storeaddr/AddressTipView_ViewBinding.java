/*
 * Binds AddressTipView's three child views and its delete-click handler by resource id, and undoes
 * that binding. The constructor writes directly into the target's package-visible fields. unbind
 * clears them and may run only once per binding.
 */
package com.wm.priberix.views.homepage.storeaddr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotec.intl.R;

public class AddressTipView_ViewBinding implements Unbinder {
    private AddressTipView target;

    /**
     * The delete view is kept here so unbind can detach its listener.
     */
    private View tipDeleteView;

    @UiThread
    public AddressTipView_ViewBinding(final AddressTipView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the quoted text names
        // the member in that error.
        target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        target.mTextTV = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'mTextTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.info_delete, "field 'mTipDelete' and method 'dismiss'");
        target.mTipDelete = Utils.castView(view, R.id.info_delete, "field 'mTipDelete'", ImageView.class);
        tipDeleteView = view;
        // The debouncing listener drops a tap that arrives while an earlier one is still being
        // handled, so a quick double tap calls dismiss once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismiss();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressTipView target = this.target;
        // A second unbind fails fast instead of dereferencing fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mTextTV = null;
        target.mTipDelete = null;

        // Removing the listener stops the view's click handler from keeping a reference to the
        // target.
        tipDeleteView.setOnClickListener(null);
        tipDeleteView = null;
    }
}
