/*
 * Binds OfflineScanCodeDialog's six view fields and its close and add-to-desktop clicks to views
 * found in the source view. Both clicks use debouncing listeners. unbind nulls every field and
 * detaches both listeners, and may run only once.
 */
package com.wm.priberix.views.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.views.common.EmptyView;

public class OfflineScanCodeDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind then throws IllegalStateException.
   */
  private OfflineScanCodeDialog target;

  /**
   * Both views are kept only so unbind can detach their listeners.
   */
  private View viewClose;

  private View viewAddToDesktop;

  @UiThread
  public OfflineScanCodeDialog_ViewBinding(final OfflineScanCodeDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so an incomplete
    // layout fails at bind time and not later.
    target.mUserAvater = Utils.findRequiredViewAsType(source, R.id.dm_common_code_user_head_img, "field 'mUserAvater'", NetImageView.class);
    target.mUserNickName = Utils.findRequiredViewAsType(source, R.id.dm_common_code_user_name_tv, "field 'mUserNickName'", TextView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.dm_common_code_view, "field 'mCodeView'", LinearLayout.class);
    target.mBarcodeImage = Utils.findRequiredViewAsType(source, R.id.dm_barcode_small, "field 'mBarcodeImage'", ImageView.class);
    target.mQRCodeImage = Utils.findRequiredViewAsType(source, R.id.dm_qrcode_big, "field 'mQRCodeImage'", ImageView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.dm_common_empty_view, "field 'mEmptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.dm_common_code_close_btn, "method 'onClickClose'");
    viewClose = view;
    // Installed during ButterKnife.bind; the dialog's onCreate later sets its own listener on this
    // same button, which replaces this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.dm_common_add_desktop_btn, "method 'onClickAddToDestop'");
    viewAddToDesktop = view;
    // Debounced, so a quick double tap calls onClickAddToDestop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddToDestop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineScanCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above stops any repeat unbind.
    this.target = null;

    target.mUserAvater = null;
    target.mUserNickName = null;
    target.mCodeView = null;
    target.mBarcodeImage = null;
    target.mQRCodeImage = null;
    target.mEmptyView = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewAddToDesktop.setOnClickListener(null);
    viewAddToDesktop = null;
  }
}
