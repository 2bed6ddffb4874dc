/*
 * Looks up the five child views of the invoice summary by id, casting the text views to TextView,
 * and nulls them on unbind; a missing id or wrong type throws at construction and names the field.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class CheckoutInvoiceView_ViewBinding implements Unbinder {
  private CheckoutInvoiceView target;

  @UiThread
  public CheckoutInvoiceView_ViewBinding(CheckoutInvoiceView target, View source) {
    this.target = target;

    target.mEmptyTV = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTV'", TextView.class);
    target.mTitleLayout = Utils.findRequiredView(source, R.id.ll_title, "field 'mTitleLayout'");
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTV'", TextView.class);
    target.mTipTV = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTipTV'", TextView.class);
    target.mArrowView = Utils.findRequiredView(source, R.id.iv_arrow, "field 'mArrowView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutInvoiceView target = this.target;
    // Clearing target before the fields lets a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, setData would fail on these null fields until the view is bound again.
    target.mEmptyTV = null;
    target.mTitleLayout = null;
    target.mTitleTV = null;
    target.mTipTV = null;
    target.mArrowView = null;
  }
}
