/*
 * Binds ConfirmAddressDialog's five display views and its three click handlers by resource id, and
 * clears them in unbind. The same source view supplies every lookup. Each clickable view is kept
 * in a field so its listener can be removed later.
 */
package com.wm.priberix.views.homepage.storeaddr;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;

public class ConfirmAddressDialog_ViewBinding implements Unbinder {
    private ConfirmAddressDialog target;

    private View ignoreView;
    private View deliverHereView;
    private View changeAddressView;

    @UiThread
    public ConfirmAddressDialog_ViewBinding(final ConfirmAddressDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has the wrong type, and names the
        // field in that error.
        target.mStoreLogo = Utils.findRequiredViewAsType(source, R.id.store_logo, "field 'mStoreLogo'", NetImageView.class);
        target.mStoreName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'mStoreName'", TextView.class);
        target.mAddressDetailTV = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressDetailTV'", TextView.class);
        target.mIgnoreCB = Utils.findRequiredViewAsType(source, R.id.iv_ignore_tip, "field 'mIgnoreCB'", CheckBox.class);
        target.addConfirmAddrPoi = Utils.findRequiredViewAsType(source, R.id.add_confirm_addr_poi, "field 'addConfirmAddrPoi'", TextView.class);
        // The ignore label has no field on the dialog, so only its click is wired, and it is found
        // as a plain View.
        view = Utils.findRequiredView(source, R.id.tv_ignore_tip, "method 'ignore'");
        ignoreView = view;
        // Each handler uses a debouncing listener, so a rapid double tap reaches the dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ignore();
            }
        });
        view = Utils.findRequiredView(source, R.id.tip_deliver_here, "method 'deliveryHere'");
        deliverHereView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deliveryHere();
            }
        });
        // The view variable is reused for each clickable view. Its value is saved into a field
        // before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.tip_change_address, "method 'changeAddress'");
        changeAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeAddress();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmAddressDialog target = this.target;
        // A second call throws, because the first call has already cleared the target and the
        // saved views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the dialog's references to its views.
        target.mStoreLogo = null;
        target.mStoreName = null;
        target.mAddressDetailTV = null;
        target.mIgnoreCB = null;
        target.addConfirmAddrPoi = null;

        // Each listener is detached before its saved view is dropped, so the views no longer
        // reference the dialog.
        ignoreView.setOnClickListener(null);
        ignoreView = null;
        deliverHereView.setOnClickListener(null);
        deliverHereView = null;
        changeAddressView.setOnClickListener(null);
        changeAddressView = null;
    }
}
