/*
 * Connects the root container and alert text of a CheckoutStockView to its fields, failing at once
 * if either id is missing, and nulls both on unbind, which throws if repeated.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class CheckoutStockView_ViewBinding implements Unbinder {
  private CheckoutStockView target;

  @UiThread
  public CheckoutStockView_ViewBinding(CheckoutStockView target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.alertTxt = Utils.findRequiredViewAsType(source, R.id.alert_txt, "field 'alertTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutStockView target = this.target;
    // A second unbind finds target already cleared and throws instead of succeeding quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.alertTxt = null;
  }
}
