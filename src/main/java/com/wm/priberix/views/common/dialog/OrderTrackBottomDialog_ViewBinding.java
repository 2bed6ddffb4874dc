/*
 * Connects OrderTrackBottomDialog's timeline field and close-icon click to the views in its
 * layout, and unbind() clears both.
 */
package com.wm.priberix.views.common.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;
import com.wm.priberix.pages.mine.order.orderdetail.view.OrderTimeLineView;

public class OrderTrackBottomDialog_ViewBinding implements Unbinder {
  private OrderTrackBottomDialog target;

  private View closeView;

  @UiThread
  public OrderTrackBottomDialog_ViewBinding(final OrderTrackBottomDialog target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout lacks this id or the view is not an OrderTimeLineView.
    target.timelineListView = Utils.findRequiredViewAsType(source, R.id.timeline_list_view, "field 'timelineListView'", OrderTimeLineView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    // The debouncing listener ignores rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTrackBottomDialog target = this.target;
    // Calling unbind twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timelineListView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
