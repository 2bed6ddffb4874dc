/*
 * Connects CartSettlementView's annotated fields to child views found under a source view, and
 * disconnects them again on unbind. The constructor looks up each required view by id and casts it
 * to the declared widget type where one is given. A missing id makes the lookup throw an error
 * naming the field. No click handlers are wired here, because the view sets its own listeners.
 * unbind nulls every field and cannot be called a second time.
 */
package com.wm.priberix.views.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;
import com.wm.priberix.views.GradientButton;

public class CartSettlementView_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private CartSettlementView target;

    @UiThread
    public CartSettlementView_ViewBinding(CartSettlementView target, View source) {
        this.target = target;
        // Root, freight layout and no-delivery layout use the untyped lookup because the view
        // declares those fields as plain View.
        target.mRootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
        target.mFreightLayout = Utils.findRequiredView(source, R.id.cart_freight_layout, "field 'mFreightLayout'");
        target.mFreightDescTV = Utils.findRequiredViewAsType(source, R.id.cart_freight_des_tv, "field 'mFreightDescTV'", TextView.class);
        target.mFreightGatherTV = Utils.findRequiredViewAsType(source, R.id.cart_freight_gather_tv, "field 'mFreightGatherTV'", TextView.class);
        target.mSelectallLayout = Utils.findRequiredViewAsType(source, R.id.cart_selectall_layout, "field 'mSelectallLayout'", LinearLayout.class);
        target.mSelectallCB = Utils.findRequiredViewAsType(source, R.id.cart_selectall_cb, "field 'mSelectallCB'", CheckBox.class);
        target.mPriceTV = Utils.findRequiredViewAsType(source, R.id.cart_price_tv, "field 'mPriceTV'", TextView.class);
        target.mPrivilegeTV = Utils.findRequiredViewAsType(source, R.id.cart_privilege_tv, "field 'mPrivilegeTV'", TextView.class);
        // Cast to GradientButton, the type the view declares for its settle button.
        target.mDeliverySettleTV = Utils.findRequiredViewAsType(source, R.id.cart_delivery_settle_tv, "field 'mDeliverySettleTV'", GradientButton.class);

        target.mNoDeliveryLayout = Utils.findRequiredView(source, R.id.cart_no_delivery_layout, "field 'mNoDeliveryLayout'");
        target.mNoDeliveryAddressAddressType = Utils.findRequiredViewAsType(source, R.id.cart_no_delivery_done_tv, "field 'mNoDeliveryAddressAddressType'", TextView.class);
        target.mNoDeliveryAddressAddressTV = Utils.findRequiredViewAsType(source, R.id.cart_no_delivery_addr_content_tv, "field 'mNoDeliveryAddressAddressTV'", TextView.class);
        target.tvPromotionTip = Utils.findRequiredViewAsType(source, R.id.tv_promotion_tip, "field 'tvPromotionTip'", TextView.class);
        target.hsvPromotion = Utils.findRequiredViewAsType(source, R.id.hsv_promotion, "field 'hsvPromotion'", HorizontalScrollView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied and nulled before the clearing. A second unbind then finds null and
        // throws instead of clearing twice.
        CartSettlementView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field assigned in the constructor is reset here, so the view holds no child
        // references after unbinding.
        target.mRootLayout = null;
        target.mFreightLayout = null;
        target.mFreightDescTV = null;
        target.mFreightGatherTV = null;
        target.mSelectallLayout = null;
        target.mSelectallCB = null;
        target.mPriceTV = null;
        target.mPrivilegeTV = null;
        target.mDeliverySettleTV = null;

        target.mNoDeliveryLayout = null;
        target.mNoDeliveryAddressAddressType = null;
        target.mNoDeliveryAddressAddressTV = null;
        target.tvPromotionTip = null;
        target.hsvPromotion = null;

    }
}
