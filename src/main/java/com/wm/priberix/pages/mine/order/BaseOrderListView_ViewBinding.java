/*
 * Looks up the three views that BaseOrderListView marks with BindView in the given source view and
 * assigns them to its fields. unbind nulls those fields and the stored target, and calling it a
 * second time throws.
 */
package com.wm.priberix.pages.mine.order;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.refreshlayout.CommonSmartRefreshLayout;
import com.priberix.framework.R;
import com.wm.priberix.views.common.EmptyView;

public class BaseOrderListView_ViewBinding implements Unbinder {
  private BaseOrderListView target;

  @UiThread
  public BaseOrderListView_ViewBinding(BaseOrderListView target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is missing or
    // the view has a different type, naming the field in the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'listView'", ListView.class);
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_lv, "field 'mPullToRefreshView'", CommonSmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOrderListView target = this.target;
    // The target is nulled first, so a second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mPullToRefreshView = null;
    target.emptyView = null;
  }
}
