/*
 * Connects every @BindView field of CheckoutWarePayView to its child view and later clears them.
 * The constructor looks up each id in the source view and assigns the typed result to the matching
 * field on the target. unbind sets the same fields to null and drops the target, so a binding can
 * be cleared only once.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.views.common.SelfListView;
import com.zcw.togglebutton.ToggleButton;

public class CheckoutWarePayView_ViewBinding implements Unbinder {
    /**
     * The bound view; it is null after unbind, and the check in unbind relies on that.
     */
    private CheckoutWarePayView target;

    /**
     * Runs on the UI thread. findRequiredViewAsType throws IllegalStateException when an id is
     * missing or the view has another type, naming the field through the description string.
     */
    @UiThread
    public CheckoutWarePayView_ViewBinding(CheckoutWarePayView target, View source) {
        this.target = target;

        target.orderConfirmStoreTwoImage = Utils.findRequiredViewAsType(source, R.id.order_confirm_store_two_image, "field 'orderConfirmStoreTwoImage'", NetImageView.class);
        target.orderConfirmStoreTwoName = Utils.findRequiredViewAsType(source, R.id.order_confirm_store_two_name, "field 'orderConfirmStoreTwoName'", TextView.class);
        target.orderConfirmWareListTwoLayout = Utils.findRequiredViewAsType(source, R.id.order_confirm_ware_list_two_layout, "field 'orderConfirmWareListTwoLayout'", SelfListView.class);
        target.orderConfirmWareTwoMore = Utils.findRequiredViewAsType(source, R.id.order_confirm_ware_two_more, "field 'orderConfirmWareTwoMore'", TextView.class);
        target.sotreImg = Utils.findRequiredViewAsType(source, R.id.sotre_img, "field 'sotreImg'", NetImageView.class);
        target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
        target.wareListView = Utils.findRequiredViewAsType(source, R.id.ware_listview, "field 'wareListView'", SelfListView.class);
        target.wareMore = Utils.findRequiredViewAsType(source, R.id.ware_more, "field 'wareMore'", TextView.class);
        // Fields declared as a plain View use findRequiredView, which only checks that the id
        // exists.
        target.vendorCouponLayout = Utils.findRequiredView(source, R.id.vendor_coupon_layout, "field 'vendorCouponLayout'");
        target.vendorCouponName = Utils.findRequiredViewAsType(source, R.id.vendor_coupon_name, "field 'vendorCouponName'", TextView.class);
        target.vendorCouponCount = Utils.findRequiredViewAsType(source, R.id.vendor_coupon_count, "field 'vendorCouponCount'", TextView.class);
        target.vendorCouponDesc = Utils.findRequiredViewAsType(source, R.id.vendor_coupon_desc, "field 'vendorCouponDesc'", TextView.class);
        target.couponLayout = Utils.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
        target.couponCount = Utils.findRequiredViewAsType(source, R.id.coupon_count, "field 'couponCount'", TextView.class);
        target.couponDisplay = Utils.findRequiredViewAsType(source, R.id.coupon_display, "field 'couponDisplay'", TextView.class);
        target.yueLayout = Utils.findRequiredView(source, R.id.yue_layout, "field 'yueLayout'");
        target.yueName = Utils.findRequiredViewAsType(source, R.id.yue_name, "field 'yueName'", TextView.class);
        target.yueCount = Utils.findRequiredViewAsType(source, R.id.yue_count, "field 'yueCount'", TextView.class);
        target.yueCheck = Utils.findRequiredViewAsType(source, R.id.yue_check, "field 'yueCheck'", ToggleButton.class);
        target.mYueMoney = Utils.findRequiredViewAsType(source, R.id.tv_yue_money, "field 'mYueMoney'", TextView.class);
        target.piontLayout = Utils.findRequiredView(source, R.id.pionts_layout, "field 'piontLayout'");
        target.pointDesc = Utils.findRequiredView(source, R.id.pionts_desc, "field 'pointDesc'");
        target.pointDisplay = Utils.findRequiredViewAsType(source, R.id.pionts_display, "field 'pointDisplay'", TextView.class);
        target.pointCheck = Utils.findRequiredViewAsType(source, R.id.pionts_check, "field 'pointCheck'", ToggleButton.class);
        target.mPointMoney = Utils.findRequiredViewAsType(source, R.id.tv_points_money, "field 'mPointMoney'", TextView.class);
        target.orderConfirmAnfieldBindNum = Utils.findRequiredViewAsType(source, R.id.order_confirm_anfield_bind_num, "field 'orderConfirmAnfieldBindNum'", TextView.class);
        target.orderConfirmAnfieldAlreadyBindLayout = Utils.findRequiredViewAsType(source, R.id.order_confirm_anfield_already_bind_layout, "field 'orderConfirmAnfieldAlreadyBindLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckoutWarePayView target = this.target;
        // A second unbind on the same binding throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so this binding keeps no reference to the view.
        this.target = null;

        // Nulls every bound field; after this, setData on the target fails on the first view it
        // touches.
        target.orderConfirmStoreTwoImage = null;
        target.orderConfirmStoreTwoName = null;
        target.orderConfirmWareListTwoLayout = null;
        target.orderConfirmWareTwoMore = null;
        target.sotreImg = null;
        target.storeName = null;
        target.wareListView = null;
        target.wareMore = null;
        target.vendorCouponLayout = null;
        target.vendorCouponName = null;
        target.vendorCouponCount = null;
        target.vendorCouponDesc = null;
        target.couponLayout = null;
        target.couponCount = null;
        target.couponDisplay = null;
        target.yueLayout = null;
        target.yueName = null;
        target.yueCount = null;
        target.yueCheck = null;
        target.mYueMoney = null;
        target.piontLayout = null;
        target.pointDesc = null;
        target.pointDisplay = null;
        target.pointCheck = null;
        target.mPointMoney = null;
        target.orderConfirmAnfieldBindNum = null;
        target.orderConfirmAnfieldAlreadyBindLayout = null;
    }
}
