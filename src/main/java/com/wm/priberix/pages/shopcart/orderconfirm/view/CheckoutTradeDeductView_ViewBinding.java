/*
 * Links the four child views of a CheckoutTradeDeductView to its fields and routes taps on the tip
 * icon to viewTip. The icon view is also held here so unbind can detach its click listener after
 * clearing the fields; unbind throws if called twice.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class CheckoutTradeDeductView_ViewBinding implements Unbinder {
  private CheckoutTradeDeductView target;

  private View tipView;

  @UiThread
  public CheckoutTradeDeductView_ViewBinding(CheckoutTradeDeductView target, View source) {
    this.target = target;

    target.mLaberTV = Utils.findRequiredViewAsType(source, R.id.mLaberTV, "field 'mLaberTV'", TextView.class);
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.mContentTV, "field 'mContentTV'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.mTipIV, "field 'mTipIV' and method 'viewTip'");
    target.mTipIV = Utils.castView(view, R.id.mTipIV, "field 'mTipIV'", ImageView.class);
    tipView = view;
    // The debouncing listener drops taps that arrive before the previous one has been processed,
    // so a double tap fires viewTip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewTip();
      }
    });
    target.mSelectCB = Utils.findRequiredViewAsType(source, R.id.mSelectCB, "field 'mSelectCB'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutTradeDeductView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLaberTV = null;
    target.mContentTV = null;
    target.mTipIV = null;
    target.mSelectCB = null;

    // The listener captured the constructor's target, so without this removal a tap would still
    // call viewTip after unbind.
    tipView.setOnClickListener(null);
    tipView = null;
  }
}
