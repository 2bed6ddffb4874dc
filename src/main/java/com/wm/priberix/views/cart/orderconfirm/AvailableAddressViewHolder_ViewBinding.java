/*
 * Connects AvailableAddressViewHolder's view fields to the views inside its layout and releases
 * them again. The constructor looks up each id in source and assigns the matching field, throwing
 * if a view is missing or of the wrong type. unbind nulls the same fields and may run only once.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class AvailableAddressViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; null afterwards marks the binding as cleared.
     */
    private AvailableAddressViewHolder target;

    @UiThread
    public AvailableAddressViewHolder_ViewBinding(AvailableAddressViewHolder target, View source) {
        this.target = target;

        // The two container blocks use the untyped lookup because only their visibility is
        // changed; the other views need typed lookups.
        target.mCreatedView = Utils.findRequiredView(source, R.id.address_created_view, "field 'mCreatedView'");
        target.mNameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTV'", TextView.class);
        target.mTelTV = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTelTV'", TextView.class);
        target.mCreatedAddressTV = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mCreatedAddressTV'", TextView.class);
        target.mLocatedView = Utils.findRequiredView(source, R.id.address_located_view, "field 'mLocatedView'");
        target.mLocatedAddressTV = Utils.findRequiredViewAsType(source, R.id.tv_chose_detail_address, "field 'mLocatedAddressTV'", TextView.class);
        target.mCheckIV = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mCheckIV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AvailableAddressViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are reset, so the binding no longer holds the
        // holder.
        this.target = null;

        target.mCreatedView = null;
        target.mNameTV = null;
        target.mTelTV = null;
        target.mCreatedAddressTV = null;
        target.mLocatedView = null;
        target.mLocatedAddressTV = null;
        target.mCheckIV = null;
    }
}
