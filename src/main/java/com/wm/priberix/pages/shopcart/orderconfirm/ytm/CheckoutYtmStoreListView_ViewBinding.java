/*
 * Connects CheckoutYtmStoreListView's view fields to the views found by id under a given root
 * view, and clears them again on unbind. Every lookup is a required one carrying a field
 * description, and the typed lookups cast each view to its field's class. After unbind all six
 * fields are null, so later calls on the view that touch them, such as setData, would hit null
 * fields.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.ytm;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class CheckoutYtmStoreListView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which also uses it to tell whether the bindings are still live.
   */
  private CheckoutYtmStoreListView target;

  @UiThread
  public CheckoutYtmStoreListView_ViewBinding(CheckoutYtmStoreListView target, View source) {
    this.target = target;

    target.recycleStoreListView = Utils.findRequiredViewAsType(source, R.id.recycleStoreListView, "field 'recycleStoreListView'", MaxRecyclerView.class);
    target.couponLayout = Utils.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
    target.couponCount = Utils.findRequiredViewAsType(source, R.id.coupon_count, "field 'couponCount'", TextView.class);
    target.couponDisplay = Utils.findRequiredViewAsType(source, R.id.coupon_display, "field 'couponDisplay'", TextView.class);
    target.orderConfirmAnfieldBindNum = Utils.findRequiredViewAsType(source, R.id.order_confirm_anfield_bind_num, "field 'orderConfirmAnfieldBindNum'", TextView.class);
    target.orderConfirmAnfieldAlreadyBindLayout = Utils.findRequiredViewAsType(source, R.id.order_confirm_anfield_already_bind_layout, "field 'orderConfirmAnfieldAlreadyBindLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutYtmStoreListView target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleStoreListView = null;
    target.couponLayout = null;
    target.couponCount = null;
    target.couponDisplay = null;
    target.orderConfirmAnfieldBindNum = null;
    target.orderConfirmAnfieldAlreadyBindLayout = null;
  }
}
