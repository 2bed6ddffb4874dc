/*
 * Binds the content holder's check icon, title and notice views from source by id, throwing if any
 * is missing or of the wrong type. unbind nulls them again.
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

public class InvoiceContentViewHolder_ViewBinding implements Unbinder {
    private InvoiceContentViewHolder target;

    @UiThread
    public InvoiceContentViewHolder_ViewBinding(InvoiceContentViewHolder target, View source) {
        this.target = target;

        // The typed lookup fails with a message naming the field if iv_checked is not an
        // ImageView.
        target.mCheckIV = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'mCheckIV'", ImageView.class);
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTV'", TextView.class);
        target.mTipTV = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTipTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceContentViewHolder target = this.target;
        // unbind is allowed only once; target is cleared before the three fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckIV = null;
        target.mTitleTV = null;
        target.mTipTV = null;
    }
}
