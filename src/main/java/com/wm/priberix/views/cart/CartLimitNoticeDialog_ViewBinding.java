/*
 * Butter Knife binding for CartLimitNoticeDialog. The constructor assigns the nine view fields
 * from source and wires the close button to onClickClose through a debouncing listener. It keeps
 * that button so unbind can detach the listener. unbind clears the fields, removes the listener
 * and throws if called twice.
 */
package com.wm.priberix.views.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class CartLimitNoticeDialog_ViewBinding implements Unbinder {
  private CartLimitNoticeDialog target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View closeView;

  @UiThread
  public CartLimitNoticeDialog_ViewBinding(final CartLimitNoticeDialog target, View source) {
    this.target = target;

    View view;
    target.limitDesc = Utils.findRequiredViewAsType(source, R.id.cart_limit_notice_limit_desc, "field 'limitDesc'", TextView.class);
    target.limitRule = Utils.findRequiredViewAsType(source, R.id.cart_limit_notice_limit_rule, "field 'limitRule'", TextView.class);
    target.limitWareCount = Utils.findRequiredViewAsType(source, R.id.cart_limit_notice_count, "field 'limitWareCount'", TextView.class);
    target.inRangeCount = Utils.findRequiredViewAsType(source, R.id.cart_limit_notice_inrange_count, "field 'inRangeCount'", TextView.class);
    target.inRangeScroll = Utils.findRequiredView(source, R.id.scroll_in_range, "field 'inRangeScroll'");
    target.inRangeLayout = Utils.findRequiredViewAsType(source, R.id.cart_limit_notice_inrange, "field 'inRangeLayout'", LinearLayout.class);
    target.outRangeCount = Utils.findRequiredViewAsType(source, R.id.cart_limit_notice_outrange_count, "field 'outRangeCount'", TextView.class);
    target.outRangeScroll = Utils.findRequiredView(source, R.id.scroll_out_range, "field 'outRangeScroll'");
    target.outRangeLayout = Utils.findRequiredViewAsType(source, R.id.cart_limit_notice_outrange, "field 'outRangeLayout'", LinearLayout.class);
    // The description names the bound method rather than a field; it appears in the error thrown
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.cart_limit_notice_close, "method 'onClickClose'");
    closeView = view;
    // DebouncingOnClickListener drops clicks arriving too close together, so rapid taps call
    // onClickClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartLimitNoticeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.limitDesc = null;
    target.limitRule = null;
    target.limitWareCount = null;
    target.inRangeCount = null;
    target.inRangeScroll = null;
    target.inRangeLayout = null;
    target.outRangeCount = null;
    target.outRangeScroll = null;
    target.outRangeLayout = null;

    // Clearing the listener removes the button's reference to the dialog through the captured
    // target.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
