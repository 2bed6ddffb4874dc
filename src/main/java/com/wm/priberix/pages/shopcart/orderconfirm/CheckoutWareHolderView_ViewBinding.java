/*
 * Binds the four views of CheckoutWareHolderView from an inflated layout and clears them again.
 * The constructor looks up each id under the source view and assigns it to the matching holder
 * field, failing if a view is missing or has the wrong type. unbind nulls those fields and the
 * target reference.
 */
package com.wm.priberix.pages.shopcart.orderconfirm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.views.TagsImageView;

public class CheckoutWareHolderView_ViewBinding implements Unbinder {
    private CheckoutWareHolderView target;

    @UiThread
    public CheckoutWareHolderView_ViewBinding(CheckoutWareHolderView target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.holder_checkout_ware_image_view, "field 'imageView'", TagsImageView.class);
        target.wareName = Utils.findRequiredViewAsType(source, R.id.holder_checkout_ware_name, "field 'wareName'", TextView.class);
        target.warePrice = Utils.findRequiredViewAsType(source, R.id.holder_checkout_ware_price, "field 'warePrice'", TextView.class);
        target.wareCount = Utils.findRequiredViewAsType(source, R.id.holder_checkout_ware_count, "field 'wareCount'", TextView.class);
    }

    @CallSuper
    @Override // butterknife.Unbinder
    public void unbind() {
        CheckoutWareHolderView target = this.target;
        if (target != null) {
            // The reference is dropped first, so a later unbind takes the throwing path.
            this.target = null;
            target.imageView = null;
            target.wareName = null;
            target.warePrice = null;
            target.wareCount = null;
            return;
        }
        // Reached only on a second unbind, after the target has already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
