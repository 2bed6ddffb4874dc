/*
 * Binds OrderDetailWareItem's view fields by id and clears them again, in the form ButterKnife
 * generates. The constructor resolves each id under source, casts the view to the field's type and
 * stores it on the target; unbind nulls the same fields. Every lookup is required, so a layout
 * missing one of these ids, or holding a view of another type, makes binding fail at once instead
 * of leaving a null field.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;

public class OrderDetailWareItem_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; null marks the binding as already released.
     */
    private OrderDetailWareItem target;

    @UiThread
    public OrderDetailWareItem_ViewBinding(OrderDetailWareItem target, View source) {
        this.target = target;

        target.sImgeView = Utils.findRequiredViewAsType(source, R.id.sv_image, "field 'sImgeView'", NetImageView.class);
        target.afterSaleStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_status, "field 'afterSaleStatusTV'", TextView.class);
        target.orderSingleProName = Utils.findRequiredViewAsType(source, R.id.tv_wares_name, "field 'orderSingleProName'", TextView.class);
        target.orderSingleProCount = Utils.findRequiredViewAsType(source, R.id.tv_wares_num, "field 'orderSingleProCount'", TextView.class);
        target.orderSingleProPrice = Utils.findRequiredViewAsType(source, R.id.tv_wares_price, "field 'orderSingleProPrice'", TextView.class);
        // orderSingleProDes is bound to the view whose id is toast.
        target.orderSingleProDes = Utils.findRequiredViewAsType(source, R.id.toast, "field 'orderSingleProDes'", TextView.class);
        target.orderItemContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'orderItemContentLayout'", RelativeLayout.class);
        target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
        target.meitongCardBindStatus = Utils.findRequiredViewAsType(source, R.id.tv_meiTongCardBindStatus, "field 'meitongCardBindStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of silently doing nothing.
        OrderDetailWareItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.sImgeView = null;
        target.afterSaleStatusTV = null;
        target.orderSingleProName = null;
        target.orderSingleProCount = null;
        target.orderSingleProPrice = null;
        target.orderSingleProDes = null;
        target.orderItemContentLayout = null;
        target.rlPrice = null;
        target.rootView = null;
        target.meitongCardBindStatus = null;
    }
}
