/*
 * Looks up the ten views of an OrderForShopAddressItem row by id, assigns them to its fields, and
 * routes clicks on R.id.ll to actionToOrderDetailPage; unbind undoes both.
 * Utils.findRequiredViewAsType and findRequiredView throw, naming the field or method, when an id
 * is missing or has the wrong type.
 */
package com.wm.priberix.views.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.pages.mine.order.orderdetail.view.BtnsListCotainer;

public class OrderForShopAddressItem_ViewBinding implements Unbinder {
  private OrderForShopAddressItem target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View orderDetailView;

  @UiThread
  public OrderForShopAddressItem_ViewBinding(final OrderForShopAddressItem target, View source) {
    this.target = target;

    target.tvWareEllipsis = Utils.findRequiredViewAsType(source, R.id.tv_ware_ellipsis, "field 'tvWareEllipsis'", TextView.class);
    target.netimgviewShopLogo = Utils.findRequiredViewAsType(source, R.id.netimgview_shop_logo, "field 'netimgviewShopLogo'", NetImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvShopTotal = Utils.findRequiredViewAsType(source, R.id.tv_shop_total, "field 'tvShopTotal'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderPriceDes = Utils.findRequiredViewAsType(source, R.id.tv_order_price_des, "field 'tvOrderPriceDes'", TextView.class);
    target.mBtnListLayout = Utils.findRequiredViewAsType(source, R.id.btn_list_layout, "field 'mBtnListLayout'", BtnsListCotainer.class);
    target.mtCardTipView = Utils.findRequiredViewAsType(source, R.id.mtCardTipView, "field 'mtCardTipView'", MTCardTipView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll, "method 'actionToOrderDetailPage'");
    orderDetailView = view;
    // DebouncingOnClickListener drops a repeated click that comes before the previous one has been
    // handled, so a quick double tap opens the detail page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionToOrderDetailPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderForShopAddressItem target = this.target;
    // Clearing twice throws, because target is nulled first and a later call then fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWareEllipsis = null;
    target.netimgviewShopLogo = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvShopTotal = null;
    target.recyclerView = null;
    target.tvOrderPrice = null;
    target.tvOrderPriceDes = null;
    target.mBtnListLayout = null;
    target.mtCardTipView = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the unbound row.
    orderDetailView.setOnClickListener(null);
    orderDetailView = null;
  }
}
