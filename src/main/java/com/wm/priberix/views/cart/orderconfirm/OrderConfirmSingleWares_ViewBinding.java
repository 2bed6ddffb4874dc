/*
 * Binds and releases the three child views of OrderConfirmSingleWares. The constructor looks up
 * each id under source with a required, type-checked lookup and stores the result in the target's
 * fields. unbind clears the stored target and sets each of those fields to null.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;
import com.wm.priberix.views.TagsImageView;

public class OrderConfirmSingleWares_ViewBinding implements Unbinder {
    private OrderConfirmSingleWares target;

    @UiThread
    public OrderConfirmSingleWares_ViewBinding(OrderConfirmSingleWares target, View source) {
        this.target = target;

        target.netImageView = Utils.findRequiredViewAsType(source, R.id.image_net, "field 'netImageView'", TagsImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'tvPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmSingleWares target = this.target;
        // A second unbind call throws, because the target reference was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.netImageView = null;
        target.tvName = null;
        target.tvPrice = null;
    }
}
