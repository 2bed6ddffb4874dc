/*
 * ButterKnife binding for DMCardWMCouponView: the constructor finds the list and the empty view by
 * id in source and assigns them to the target's fields. findRequiredViewAsType throws if a view is
 * missing or has the wrong type. unbind clears both fields and may run only once.
 */
package com.wm.priberix.pages.mine.vip;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.views.common.EmptyView;

public class DMCardWMCouponView_ViewBinding implements Unbinder {
  private DMCardWMCouponView target;

  @UiThread
  public DMCardWMCouponView_ViewBinding(DMCardWMCouponView target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'mListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DMCardWMCouponView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
  }
}
