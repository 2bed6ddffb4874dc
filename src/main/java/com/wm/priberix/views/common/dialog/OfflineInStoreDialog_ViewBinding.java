package com.wm.priberix.views.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;

/**
 * Binds OfflineInStoreDialog's five view fields (store tips, logo, name, description and distance)
 * and its confirm click to views found in the source view. unbind nulls them and detaches the
 * listener exactly once.
 */
public class OfflineInStoreDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, so a second unbind throws IllegalStateException.
   */
  private OfflineInStoreDialog target;

  private View viewConfirm;

  @UiThread
  public OfflineInStoreDialog_ViewBinding(final OfflineInStoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout lacking any of these views fails at bind time.
    target.mStoreTips = Utils.findRequiredViewAsType(source, R.id.dm_order_notify_goods_pickup_tips, "field 'mStoreTips'", TextView.class);
    target.mStoreLogo = Utils.findRequiredViewAsType(source, R.id.dm_common_offline_user_logo, "field 'mStoreLogo'", NetImageView.class);
    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.dm_common_offline_user_name, "field 'mStoreName'", TextView.class);
    target.mStoreDesc = Utils.findRequiredViewAsType(source, R.id.dm_common_offline_store_desc, "field 'mStoreDesc'", TextView.class);
    target.mStoreDistance = Utils.findRequiredViewAsType(source, R.id.dm_common_offline_store_distance, "field 'mStoreDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dm_common_offline_dialog_confirm_btn, "method 'onClickConfirm'");
    viewConfirm = view;
    // The debouncing listener ignores repeat taps arriving before the current one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineInStoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips on any repeat call.
    this.target = null;

    target.mStoreTips = null;
    target.mStoreLogo = null;
    target.mStoreName = null;
    target.mStoreDesc = null;
    target.mStoreDistance = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
