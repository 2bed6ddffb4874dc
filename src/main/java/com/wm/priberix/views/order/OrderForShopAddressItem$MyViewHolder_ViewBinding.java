/*
 * Looks up the three TextViews of one ware row in the given view and stores them on a
 * WareListAdapter holder; unbind clears them again. Utils.findRequiredViewAsType throws, naming
 * the field, when an id is missing or has another type.
 */
package com.wm.priberix.views.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class OrderForShopAddressItem$MyViewHolder_ViewBinding implements Unbinder {
  private OrderForShopAddressItem.MyViewHolder target;

  @UiThread
  public OrderForShopAddressItem$MyViewHolder_ViewBinding(OrderForShopAddressItem.MyViewHolder target, View source) {
    this.target = target;

    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    target.tvWareName = Utils.findRequiredViewAsType(source, R.id.tv_ware_name, "field 'tvWareName'", TextView.class);
    target.tvWareNumber = Utils.findRequiredViewAsType(source, R.id.tv_ware_number, "field 'tvWareNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderForShopAddressItem.MyViewHolder target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLable = null;
    target.tvWareName = null;
    target.tvWareNumber = null;
  }
}
