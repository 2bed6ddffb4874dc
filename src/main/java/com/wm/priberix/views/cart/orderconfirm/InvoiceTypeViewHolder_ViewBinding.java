/*
 * Binds the type holder's check icon, title, tag and notice views from source by id, throwing if
 * any is missing or of the wrong type. unbind nulls all four again.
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

public class InvoiceTypeViewHolder_ViewBinding implements Unbinder {
    private InvoiceTypeViewHolder target;

    @UiThread
    public InvoiceTypeViewHolder_ViewBinding(InvoiceTypeViewHolder target, View source) {
        this.target = target;

        target.mCheckIV = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'mCheckIV'", ImageView.class);
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTV'", TextView.class);
        // The tv_name view fills the field named mTagTV.
        target.mTagTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTagTV'", TextView.class);
        target.mTipTV = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTipTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceTypeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind throws IllegalStateException; target is nulled before the fields are
        // reset.
        this.target = null;

        target.mCheckIV = null;
        target.mTitleTV = null;
        target.mTagTV = null;
        target.mTipTV = null;
    }
}
