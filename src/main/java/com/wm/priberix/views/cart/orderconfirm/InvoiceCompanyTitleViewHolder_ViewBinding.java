/*
 * Binds the company title holder's divider, title and tax code views from source by id, throwing
 * if any is missing or of the wrong type. unbind nulls them again.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class InvoiceCompanyTitleViewHolder_ViewBinding implements Unbinder {
    private InvoiceCompanyTitleViewHolder target;

    @UiThread
    public InvoiceCompanyTitleViewHolder_ViewBinding(InvoiceCompanyTitleViewHolder target,
                                                     View source) {
        this.target = target;

        // The divider uses the untyped lookup because only its visibility is set.
        target.mDivideView = Utils.findRequiredView(source, R.id.view_divide, "field 'mDivideView'");
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTV'", TextView.class);
        // The tv_tax_code view fills the field named mSubTitleTV.
        target.mSubTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_tax_code, "field 'mSubTitleTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceCompanyTitleViewHolder target = this.target;
        // Repeat calls throw; target is nulled before the fields, so the binding lets go of the
        // holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDivideView = null;
        target.mTitleTV = null;
        target.mSubTitleTV = null;
    }
}
