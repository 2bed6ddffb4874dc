/*
 * Binds and releases the four child views of OrderPayTypeViewHolder. The constructor finds each id
 * under source with a required lookup, type-checking the text and image views, and stores them in
 * the target's fields. unbind clears the target reference and sets each field to null.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class OrderPayTypeViewHolder_ViewBinding implements Unbinder {
  private OrderPayTypeViewHolder target;

  @UiThread
  public OrderPayTypeViewHolder_ViewBinding(OrderPayTypeViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'tvName'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'tvTip'", TextView.class);
    target.imageCheck = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'imageCheck'", ImageView.class);
    // viewLine is declared as a plain View, so it is looked up without a type check.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayTypeViewHolder target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTip = null;
    target.imageCheck = null;
    target.viewLine = null;
  }
}
