/*
 * Looks up the card root, the logo, three text views, tvSelect and btConfirm in the source view by
 * id and class, and assigns them to CheckoutPickupStationPagerItemView. unbind sets all seven
 * fields back to null.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.views.GradientButton;

public class CheckoutPickupStationPagerItemView_ViewBinding implements Unbinder {
    private CheckoutPickupStationPagerItemView target;

    @UiThread
    public CheckoutPickupStationPagerItemView_ViewBinding(CheckoutPickupStationPagerItemView target, View source) {
        this.target = target;
        // rlRoot has to be assigned here before initView sets its background, since
        // ButterKnife.bind in initView runs this constructor first.
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'ivLogo'", NetImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvName'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        // bt_confirm must be a GradientButton in the layout, or this lookup throws and the card
        // cannot be built.
        target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", GradientButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckoutPickupStationPagerItemView target = this.target;
        // Guards against a repeated unbind, which throws once target has been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rlRoot = null;
        target.ivLogo = null;
        target.tvName = null;
        target.tvDistance = null;
        target.tvAddress = null;
        target.tvSelect = null;
        target.btConfirm = null;
    }
}
