/*
 * Puts the DPaymentResultOrderInfoViewItem found under the double_text_view_item id into the view
 * holder's field, and clears it on unbind. A missing or differently typed view fails the lookup,
 * and a second unbind throws.
 */
package com.wm.priberix.pages.pay.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.pages.pay.view.DPaymentResultOrderInfoViewItem;

public class PaymentResultOrderInfoViewHolder_ViewBinding implements Unbinder {
    private PaymentResultOrderInfoViewHolder target;

    @UiThread
    public PaymentResultOrderInfoViewHolder_ViewBinding(PaymentResultOrderInfoViewHolder target, View source) {
        this.target = target;

        // The lookup requires the view to exist and to have exactly this type, or it fails with an
        // exception.
        target.doubleTextViewItem = Utils.findRequiredViewAsType(source, R.id.double_text_view_item, "field 'doubleTextViewItem'", DPaymentResultOrderInfoViewItem.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentResultOrderInfoViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later unbind call reaches the exception above.
        this.target = null;

        target.doubleTextViewItem = null;
    }
}
