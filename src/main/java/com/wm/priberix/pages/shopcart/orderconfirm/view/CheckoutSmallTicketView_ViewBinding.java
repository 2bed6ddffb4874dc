/*
 * Wires the five child views of a CheckoutSmallTicketView from its inflated layout into the view's
 * fields, and clears them again on unbind. The constructor needs the layout already in place,
 * since each lookup fails when its id is absent, and unbind may run only once.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.views.common.SelfListView;

public class CheckoutSmallTicketView_ViewBinding implements Unbinder {
  private CheckoutSmallTicketView target;

  @UiThread
  public CheckoutSmallTicketView_ViewBinding(CheckoutSmallTicketView target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing, and the typed variant also checks the
    // view's class, so a layout change shows up here rather than as a later null.
    target.smallTiketList = Utils.findRequiredViewAsType(source, R.id.small_tiket_list, "field 'smallTiketList'", SelfListView.class);
    target.freightTip = Utils.findRequiredViewAsType(source, R.id.freight_tip, "field 'freightTip'", TextView.class);
    target.freightTipIcon = Utils.findRequiredView(source, R.id.freight_tip_icon, "field 'freightTipIcon'");
    target.freightLayout = Utils.findRequiredView(source, R.id.freight_layout, "field 'freightLayout'");
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'mTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutSmallTicketView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallTiketList = null;
    target.freightTip = null;
    target.freightTipIcon = null;
    target.freightLayout = null;
    target.mTotalMoney = null;
  }
}
