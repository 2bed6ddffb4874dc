/*
 * Fills the five view fields of CheckoutPickupStationListItemView from the source view by id,
 * checking each view's class, and unbind sets the same five fields back to null.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class CheckoutPickupStationListItemView_ViewBinding implements Unbinder {
    private CheckoutPickupStationListItemView target;

    @UiThread
    public CheckoutPickupStationListItemView_ViewBinding(CheckoutPickupStationListItemView target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not of the requested class. For
        // example, a logo_iv that is a plain ImageView rather than a NetImageView would fail here.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'ivLogo'", NetImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvName'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.ivChecked = Utils.findRequiredViewAsType(source, R.id.checkout_pickup_station_list_item_iv_checked, "field 'ivChecked'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckoutPickupStationListItemView target = this.target;
        // A second unbind finds target already cleared and throws rather than doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivLogo = null;
        target.tvName = null;
        target.tvDistance = null;
        target.tvAddress = null;
        target.ivChecked = null;
    }
}
