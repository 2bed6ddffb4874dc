/*
 * Connects AddOnBottomView to its layout. The constructor finds the three TextViews by id, stores
 * them in the target's fields and sends clicks on the check-list text to onViewClicked; unbind
 * undoes all of it.
 */
package com.wm.priberix.pages.category.addon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class AddOnBottomView_ViewBinding implements Unbinder {
  private AddOnBottomView target;

  /**
   * Held separately so that unbind can remove the click listener after the target's fields are
   * nulled.
   */
  private View checkListView;

  @UiThread
  public AddOnBottomView_ViewBinding(AddOnBottomView target, View source) {
    this.target = target;

    View view;
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTipExchange = Utils.findRequiredViewAsType(source, R.id.tv_tip_exchange, "field 'tvTipExchange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_exchangeable_list, "field 'tvCheckExchangeableList' and method 'onViewClicked'");
    target.tvCheckExchangeableList = Utils.castView(view, R.id.tv_check_exchangeable_list, "field 'tvCheckExchangeableList'", TextView.class);
    checkListView = view;
    // The debouncing listener drops a click that follows another too closely, so one rapid double
    // tap does not fire onViewClicked twice.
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
    AddOnBottomView target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvTipExchange = null;
    target.tvCheckExchangeableList = null;

    checkListView.setOnClickListener(null);
    checkListView = null;
  }
}
