/*
 * Connects the four views of a SmallTicketHolderView2 row to its fields by id when constructed,
 * and unbind releases them again so the holder no longer references those views.
 */
package com.wm.priberix.pages.shopcart.orderconfirm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class SmallTicketHolderView2_ViewBinding implements Unbinder {
  private SmallTicketHolderView2 target;

  @UiThread
  public SmallTicketHolderView2_ViewBinding(SmallTicketHolderView2 target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails with an exception
    // instead of leaving the field null.
    target.tvTicketLabel = Utils.findRequiredViewAsType(source, R.id.tv_ticket_label, "field 'tvTicketLabel'", TextView.class);
    target.tvTicketValue = Utils.findRequiredViewAsType(source, R.id.tv_ticket_value, "field 'tvTicketValue'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.llShowDialog = Utils.findRequiredViewAsType(source, R.id.ll_show_dialog, "field 'llShowDialog'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallTicketHolderView2 target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields so that this binding drops its own reference to the
    // holder.
    this.target = null;

    target.tvTicketLabel = null;
    target.tvTicketValue = null;
    target.ivImage = null;
    target.llShowDialog = null;
  }
}
