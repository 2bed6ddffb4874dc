/*
 * Binds the row's view fields and its header click handler from a source view, and clears them
 * again on unbind. Each required view is looked up by id and type, so a missing or mistyped view
 * fails at bind time, not at first use. The header area gets a debouncing listener that calls
 * actionToOrderDetailPage. unbind works once; a second call throws because target is already null.
 */
package com.wm.priberix.views.order;

import android.view.View;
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

public class OrderForHomeAddressItem_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this also serves as the guard against a second unbind.
     */
    private OrderForHomeAddressItem target;

    /**
     * Kept so unbind can detach the click listener it installed.
     */
    private View actionView;

    @UiThread
    public OrderForHomeAddressItem_ViewBinding(OrderForHomeAddressItem target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws, quoting the field description, when the id is
        // absent or the view has another type.
        target.headPhotoContainer = Utils.findRequiredViewAsType(source, R.id.layout_iop_info, "field 'headPhotoContainer'", HeadPhotoContainer.class);
        target.netimgviewShopLogo = Utils.findRequiredViewAsType(source, R.id.item_order_shop_logo, "field 'netimgviewShopLogo'", NetImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.item_order_status, "field 'tvStatus'", TextView.class);
        target.tvShopTotal = Utils.findRequiredViewAsType(source, R.id.item_order_seckill_status, "field 'tvShopTotal'", TextView.class);
        target.mOrderWaresView = Utils.findRequiredViewAsType(source, R.id.order_wares, "field 'mOrderWaresView'", com.wm.priberix.views.order.freego.OrderFreeGoWareListView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.item_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvOrderPriceDes = Utils.findRequiredViewAsType(source, R.id.item_order_price_des, "field 'tvOrderPriceDes'", TextView.class);
        target.mBtnListLayout = Utils.findRequiredViewAsType(source, R.id.order_list_btns, "field 'mBtnListLayout'", BtnsListCotainer.class);
        target.mtCardTipView = Utils.findRequiredViewAsType(source, R.id.mt_card_tips, "field 'mtCardTipView'", MTCardTipView.class);

        actionView = Utils.findRequiredView(source, R.id.section_search_area, "method 'actionToOrderDetailPage'");
        // Debounced so rapid repeated taps do not open the detail page several times.
        actionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionToOrderDetailPage();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderForHomeAddressItem target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // Cleared before the fields so that a repeat call hits the guard.
        this.target = null;

        target.headPhotoContainer = null;
        target.netimgviewShopLogo = null;
        target.tvStatus = null;
        target.tvShopTotal = null;
        target.mOrderWaresView = null;
        target.tvOrderPrice = null;
        target.tvOrderPriceDes = null;
        target.mBtnListLayout = null;
        target.mtCardTipView = null;

        // The anonymous listener captures target, so detaching it stops the view from holding the
        // row.
        actionView.setOnClickListener(null);
        actionView = null;
    }
}
