/*
 * Puts the NetImageView found under the netImageView id into the view holder's field and clears it
 * again on unbind. The id must exist in the source, and a binding can be released only once.
 */
package com.wm.priberix.pages.pay.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class PaymentResultActivityInfoViewHolder_ViewBinding implements Unbinder {
    private PaymentResultActivityInfoViewHolder target;

    @UiThread
    public PaymentResultActivityInfoViewHolder_ViewBinding(PaymentResultActivityInfoViewHolder target, View source) {
        this.target = target;

        // Fails with an exception if the id is missing or holds another view type.
        target.netImageView = Utils.findRequiredViewAsType(source, R.id.netImageView, "field 'netImageView'", NetImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentResultActivityInfoViewHolder target = this.target;
        // A second unbind throws, because the first one set the target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.netImageView = null;
    }
}
