/*
 * Connects OnlineSelectStoreDialog's list view field and close-button click to the views in its
 * layout, and unbind() reverses both.
 */
package com.wm.priberix.views.common.dialog;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;

public class OnlineSelectStoreDialog_ViewBinding implements Unbinder {
  private OnlineSelectStoreDialog target;

  private View closeView;

  @UiThread
  public OnlineSelectStoreDialog_ViewBinding(final OnlineSelectStoreDialog target, View source) {
    this.target = target;

    View view;
    // Utils throws if the layout lacks this id or the view has a different type, so a layout
    // mismatch fails at bind time.
    target.mStoreListView = Utils.findRequiredViewAsType(source, R.id.lv_store_list, "field 'mStoreListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClickCloseDialog'");
    closeView = view;
    // The debouncing listener drops rapid repeat taps, then calls onClickCloseDialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineSelectStoreDialog target = this.target;
    // A second unbind() throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStoreListView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
