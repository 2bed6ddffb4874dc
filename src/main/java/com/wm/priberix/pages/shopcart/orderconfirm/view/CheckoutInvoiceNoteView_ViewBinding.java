/*
 * Binds the note-and-invoice view's child views by id into its fields and clears them on unbind;
 * ButterKnife.bind in that view finds this class by its name. Every id must exist in the inflated
 * layout and, for typed lookups, be a RelativeLayout or TextView, or construction throws with the
 * quoted field name in the message.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class CheckoutInvoiceNoteView_ViewBinding implements Unbinder {
  private CheckoutInvoiceNoteView target;

  @UiThread
  public CheckoutInvoiceNoteView_ViewBinding(CheckoutInvoiceNoteView target, View source) {
    this.target = target;

    target.rlNoteView = Utils.findRequiredViewAsType(source, R.id.rl_note_view, "field 'rlNoteView'", RelativeLayout.class);
    target.divideView = Utils.findRequiredView(source, R.id.view_divide, "field 'divideView'");
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.invoiceRoot = Utils.findRequiredView(source, R.id.checkout_invoice_root, "field 'invoiceRoot'");
    target.mEmptyTV = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTV'", TextView.class);
    target.mTitleLayout = Utils.findRequiredView(source, R.id.ll_title, "field 'mTitleLayout'");
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTV'", TextView.class);
    target.mTipTV = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTipTV'", TextView.class);
    target.mArrowView = Utils.findRequiredView(source, R.id.iv_arrow, "field 'mArrowView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutInvoiceNoteView target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, setData and refreshState would dereference null fields until the view is bound
    // again.
    target.rlNoteView = null;
    target.divideView = null;
    target.tvNote = null;
    target.invoiceRoot = null;
    target.mEmptyTV = null;
    target.mTitleLayout = null;
    target.mTitleTV = null;
    target.mTipTV = null;
    target.mArrowView = null;
  }
}
