/*
 * Looks up root and pay_ment_tv in the source view and writes them into the CheckoutPayMethodView
 * fields; unbind sets those fields back to null.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.wm.priberix.R;

public class CheckoutPayMethodView_ViewBinding implements Unbinder {
    private CheckoutPayMethodView target;

    @UiThread
    public CheckoutPayMethodView_ViewBinding(CheckoutPayMethodView target, View source) {
        this.target = target;
        // A required lookup throws if the id is absent, so the inflated layout must contain both
        // ids.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.payMentTV = Utils.findRequiredViewAsType(source, R.id.pay_ment_tv, "field 'payMentTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckoutPayMethodView target = this.target;
        // unbind may run only once per binding. A second call finds target already null and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.root = null;
        target.payMentTV = null;
    }
}
