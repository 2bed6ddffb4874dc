/*
 * Binds and releases the six views of an address-list row holder: the constructor looks each one
 * up in the inflated row by id and stores it in the holder's fields, and unbind nulls them again.
 * Every lookup is required, so a row layout that lacks any of these ids fails when the binding is
 * built rather than later.
 */
package com.wm.priberix.pages.home.storeaddr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class AddressManageListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AddressManageListAdapter.ViewHolder target;

    @UiThread
    public AddressManageListAdapter$ViewHolder_ViewBinding(AddressManageListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
        target.telTV = Utils.findRequiredViewAsType(source, R.id.tel_tv, "field 'telTV'", TextView.class);
        target.addressTV = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTV'", TextView.class);
        target.invalidIV = Utils.findRequiredViewAsType(source, R.id.address_invalid_iv, "field 'invalidIV'", ImageView.class);
        target.editIV = Utils.findRequiredViewAsType(source, R.id.edit_iv, "field 'editIV'", ImageView.class);
        // The view with id current_tv goes into currentIV as a TextView, which matches the type
        // the holder declares for that field.
        target.currentIV = Utils.findRequiredViewAsType(source, R.id.current_tv, "field 'currentIV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressManageListAdapter.ViewHolder target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTV = null;
        target.telTV = null;
        target.addressTV = null;
        target.invalidIV = null;
        target.editIV = null;
        target.currentIV = null;
    }
}
