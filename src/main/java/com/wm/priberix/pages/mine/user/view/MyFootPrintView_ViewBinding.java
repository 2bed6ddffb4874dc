/*
 * Binds the six views of a MyFootPrintView layout to its fields by id, and clears them again on
 * unbind, which throws if called a second time.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.refreshlayout.PullToRefreshLottieView;
import com.priberix.framework.R;
import com.wm.priberix.views.cart.CartManageView;
import com.wm.priberix.views.common.EmptyView;

public class MyFootPrintView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private MyFootPrintView target;

  @UiThread
  public MyFootPrintView_ViewBinding(MyFootPrintView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from source or the view is not
    // of the given class, so the layout must contain all six ids.
    target.cartManageView = Utils.findRequiredViewAsType(source, R.id.cart_manage_view, "field 'cartManageView'", CartManageView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'expandableListView'", ExpandableListView.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'pullToRefreshView'", PullToRefreshLottieView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.topGroup = Utils.findRequiredViewAsType(source, R.id.top_group, "field 'topGroup'", FrameLayout.class);
    target.topIndicator = Utils.findRequiredViewAsType(source, R.id.top_indicator, "field 'topIndicator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFootPrintView target = this.target;
    // The target is cleared before its fields, so this binding no longer keeps the view reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartManageView = null;
    target.expandableListView = null;
    target.pullToRefreshView = null;
    target.mEmptyView = null;
    target.topGroup = null;
    target.topIndicator = null;
  }
}
