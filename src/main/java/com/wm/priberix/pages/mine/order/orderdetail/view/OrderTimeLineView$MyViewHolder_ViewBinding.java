/*
 * Binds the views of one order time-line row to the fields of OrderTimeLineView.MyViewHolder
 * through ButterKnife. The constructor looks up each view by id in the inflated row and assigns
 * it. Utils.findRequiredView(AsType) fails when an id is missing from the layout. unbind clears
 * all five fields and can run only once per binding.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;

public class OrderTimeLineView$MyViewHolder_ViewBinding implements Unbinder {
  private OrderTimeLineView.MyViewHolder target;

  /**
   * Every lookup runs against source, the row view the holder was built with, not against the
   * whole RecyclerView.
   */
  @UiThread
  public OrderTimeLineView$MyViewHolder_ViewBinding(OrderTimeLineView.MyViewHolder target, View source) {
    this.target = target;

    target.itemTimeLineIvMarker = Utils.findRequiredViewAsType(source, R.id.item_time_line_iv_marker, "field 'itemTimeLineIvMarker'", NetImageView.class);
    target.itemTimeLineTvMessage = Utils.findRequiredViewAsType(source, R.id.item_time_line_tv_message, "field 'itemTimeLineTvMessage'", TextView.class);
    target.itemTimeLineTvTime = Utils.findRequiredViewAsType(source, R.id.item_time_line_tv_time, "field 'itemTimeLineTvTime'", TextView.class);
    // The connector line is looked up as a plain View, so no cast is checked for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.itemTimeLineDes = Utils.findRequiredViewAsType(source, R.id.item_time_line_des, "field 'itemTimeLineDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind throws IllegalStateException and
    // touches nothing.
    OrderTimeLineView.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTimeLineIvMarker = null;
    target.itemTimeLineTvMessage = null;
    target.itemTimeLineTvTime = null;
    target.line = null;
    target.itemTimeLineDes = null;
  }
}
