/*
 * Connects the six child fields of OrderDetailContentWithOutMap to views found by id in a source
 * view, and clears them again on unbind. Every lookup is required, so a layout that lacks one of
 * the ids fails during construction with an error naming the field.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class OrderDetailContentWithOutMap_ViewBinding implements Unbinder {
    private OrderDetailContentWithOutMap target;

    @UiThread
    public OrderDetailContentWithOutMap_ViewBinding(OrderDetailContentWithOutMap target, View source) {
        this.target = target;

        // The quoted description is the text used in the error if the id is absent or the view
        // found has a different type.
        target.orderDetailStatusItem = Utils.findRequiredViewAsType(source, R.id.order_detail_status_item, "field 'orderDetailStatusItem'", OrderDetailStatusItem.class);
        target.orderDetailExchangeinfoItem = Utils.findRequiredViewAsType(source, R.id.order_detail_exchangeinfo_item, "field 'orderDetailExchangeinfoItem'", OrderDetailExchangeInfoItem.class);
        target.orderDetailShopinfoItem = Utils.findRequiredViewAsType(source, R.id.order_detail_shopinfo_item, "field 'orderDetailShopinfoItem'", OrderDetailShopInfoItem.class);
        target.orderDetailActivityItem = Utils.findRequiredViewAsType(source, R.id.order_detail_activity_item, "field 'orderDetailActivityItem'", OrderDetailActivityItem.class);
        target.orderDetailWareListItem = Utils.findRequiredViewAsType(source, R.id.order_detail_ware_list_item, "field 'orderDetailWareListItem'", OrderDetailWareListItem.class);
        target.orderDetailWareOrderinfoItem = Utils.findRequiredViewAsType(source, R.id.order_detail_ware_orderinfo_item, "field 'orderDetailWareOrderinfoItem'", OrderDetailOrderInfoItem.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailContentWithOutMap target = this.target;
        // Unbinding works once only: target is cleared before the fields, so a second call finds
        // null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // These nulls are why resetStatusItem and release in the content view check their status
        // item for null before using it.
        target.orderDetailStatusItem = null;
        target.orderDetailExchangeinfoItem = null;
        target.orderDetailShopinfoItem = null;
        target.orderDetailActivityItem = null;
        target.orderDetailWareListItem = null;
        target.orderDetailWareOrderinfoItem = null;
    }
}
