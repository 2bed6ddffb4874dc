/*
 * Wires a MyCollectionsView to the views in its inflated layout. The constructor looks up four
 * views by id in source and stores them in the target's fields, and unbind releases them again;
 * unbind may run only once per binding.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.refreshlayout.PullToRefreshLottieView;
import com.twotoasters.jazzylistview.JazzyListView;
import com.priberix.framework.R;
import com.wm.priberix.views.cart.CartManageView;
import com.wm.priberix.views.common.EmptyView;

public class MyCollectionsView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so null marks a binding that is already released.
   */
  private MyCollectionsView target;

  @UiThread
  public MyCollectionsView_ViewBinding(MyCollectionsView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.mCollectionListView = Utils.findRequiredViewAsType(source, R.id.collection_lv, "field 'mCollectionListView'", JazzyListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mCPullRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mCPullRefreshView'", PullToRefreshLottieView.class);
    target.cartManageView = Utils.findRequiredViewAsType(source, R.id.cart_manage_view, "field 'cartManageView'", CartManageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectionListView = null;
    target.mEmptyView = null;
    target.mCPullRefreshView = null;
    target.cartManageView = null;
  }
}
