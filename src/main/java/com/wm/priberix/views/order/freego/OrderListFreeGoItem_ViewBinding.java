/*
 * Attaches an OrderListFreeGoItem's view fields to child views found by resource id inside a
 * source view, and makes taps on the bottom layout call the item's actionToOrderDetailPage. The
 * constructor does all the lookups and attaches the click listener, so the fields are usable as
 * soon as it returns. unbind undoes this: it nulls every bound field and detaches the click
 * listener. It may run only once, because a second call finds target already null and throws
 * IllegalStateException. target and detailClickView are the only state kept between the two calls.
 */
package com.wm.priberix.views.order.freego;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.pages.mine.order.orderdetail.view.BtnsListCotainer;
import com.wm.priberix.pages.mine.order.orderdetail.view.HeadPhotoContainer;
import com.wm.priberix.views.order.MTCardTipView;

public class OrderListFreeGoItem_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can null the target's fields; its being null marks the bindings as already
     * cleared.
     */
    private OrderListFreeGoItem target;

    /**
     * Kept so unbind can remove the click listener it attached.
     */
    private View detailClickView;

    @UiThread
    public OrderListFreeGoItem_ViewBinding(final OrderListFreeGoItem target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.headPhotoContainer = Utils.findRequiredViewAsType(source, R.id.photo_container, "field 'headPhotoContainer'", HeadPhotoContainer.class);
        target.tvFreeGoState = Utils.findRequiredViewAsType(source, R.id.tv_mt_card_freego_status, "field 'tvFreeGoState'", TextView.class);
        target.orderItemLayout = Utils.findRequiredViewAsType(source, R.id.order_item_title_layout, "field 'orderItemLayout'", LinearLayout.class);
        target.netimgviewShopLogo = Utils.findRequiredViewAsType(source, R.id.netimgview_shop_logo, "field 'netimgviewShopLogo'", NetImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvShopTotal = Utils.findRequiredViewAsType(source, R.id.tv_shop_total, "field 'tvShopTotal'", TextView.class);
        target.mOrderWaresView = Utils.findRequiredViewAsType(source, R.id.order_ware_view, "field 'mOrderWaresView'", OrderFreeGoWareListView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvOrderPriceDes = Utils.findRequiredViewAsType(source, R.id.tv_order_price_des, "field 'tvOrderPriceDes'", TextView.class);
        target.mBtnListLayout = Utils.findRequiredViewAsType(source, R.id.btn_list_layout, "field 'mBtnListLayout'", BtnsListCotainer.class);
        target.mtCardTipView = Utils.findRequiredViewAsType(source, R.id.mt_card_tip, "field 'mtCardTipView'", MTCardTipView.class);
        // Looked up as a plain View because only its click is bound, not a field.
        view = Utils.findRequiredView(source, R.id.order_item_bottom_layout, "method 'actionToOrderDetailPage'");
        detailClickView = view;
        // The debouncing listener drops clicks that arrive right after one was handled, so a
        // double tap opens the detail page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionToOrderDetailPage();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListFreeGoItem target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headPhotoContainer = null;
        target.tvFreeGoState = null;
        target.orderItemLayout = null;
        target.netimgviewShopLogo = null;
        target.tvName = null;
        target.ivTag = null;
        target.tvStatus = null;
        target.tvShopTotal = null;
        target.mOrderWaresView = null;
        target.tvOrderPrice = null;
        target.tvOrderPriceDes = null;
        target.mBtnListLayout = null;
        target.mtCardTipView = null;

        // Clearing the listener drops the anonymous class's hold on target, so the view no longer
        // keeps the item alive.
        detailClickView.setOnClickListener(null);
        detailClickView = null;
    }
}
