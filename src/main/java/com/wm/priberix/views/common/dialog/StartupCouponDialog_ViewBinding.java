/*
 * Connects StartupCouponDialog's header image, list and bottom image fields to its layout. It also
 * routes both close icons to onClickClose, and unbind() clears the fields and listeners.
 */
package com.wm.priberix.views.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;

public class StartupCouponDialog_ViewBinding implements Unbinder {
  private StartupCouponDialog target;

  private View closeView;

  private View closeBottomView;

  @UiThread
  public StartupCouponDialog_ViewBinding(final StartupCouponDialog target, View source) {
    this.target = target;

    View view;
    // Each field lookup throws at bind time if the id is missing or the view type differs from the
    // field.
    target.nivHeader = Utils.findRequiredViewAsType(source, R.id.nivHeader, "field 'nivHeader'", NetImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.ivBottom, "field 'ivBottom'", ImageView.class);
    // Both close views call the same onClickClose, and each is kept so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCloseBottom, "method 'onClickClose'");
    closeBottomView = view;
    // Rapid repeat taps on the bottom close icon are debounced, like the top one.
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
    StartupCouponDialog target = this.target;
    // Throws on a second unbind, since the target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nivHeader = null;
    target.listview = null;
    target.ivBottom = null;

    // Removing the listeners drops their references to the dialog through the captured target.
    closeView.setOnClickListener(null);
    closeView = null;
    closeBottomView.setOnClickListener(null);
    closeBottomView = null;
  }
}
