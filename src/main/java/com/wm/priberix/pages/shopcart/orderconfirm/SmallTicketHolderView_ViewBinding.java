/*
 * Connects the label and value TextViews of a SmallTicketHolderView to its fields by id, and
 * unbind clears both again.
 */
package com.wm.priberix.pages.shopcart.orderconfirm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class SmallTicketHolderView_ViewBinding implements Unbinder {
  private SmallTicketHolderView target;

  @UiThread
  public SmallTicketHolderView_ViewBinding(SmallTicketHolderView target, View source) {
    this.target = target;

    target.tvTicketLabel = Utils.findRequiredViewAsType(source, R.id.tv_ticket_label, "field 'tvTicketLabel'", TextView.class);
    target.tvTicketValue = Utils.findRequiredViewAsType(source, R.id.tv_ticket_value, "field 'tvTicketValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallTicketHolderView target = this.target;
    // Calling unbind twice throws, because the first call sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTicketLabel = null;
    target.tvTicketValue = null;
  }
}
