/*
 * Connects the three TextView fields of DPaymentResultOrderInfoViewItem to views in its layout by
 * id, and sets them back to null on unbind.
 */
package com.wm.priberix.pages.pay.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class DPaymentResultOrderInfoViewItem_ViewBinding implements Unbinder {
  private DPaymentResultOrderInfoViewItem target;

  /**
   * Each lookup also casts the found view to TextView, so every bound id must name a TextView in
   * the layout.
   */
  @UiThread
  public DPaymentResultOrderInfoViewItem_ViewBinding(DPaymentResultOrderInfoViewItem target,
      View source) {
    this.target = target;

    target.tvKeyLeft = Utils.findRequiredViewAsType(source, R.id.tvKeyLeft, "field 'tvKeyLeft'", TextView.class);
    target.tvValueRight = Utils.findRequiredViewAsType(source, R.id.tvValueRight, "field 'tvValueRight'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DPaymentResultOrderInfoViewItem target = this.target;
    // Unbinding twice throws, since target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKeyLeft = null;
    target.tvValueRight = null;
    target.tvAction = null;
  }
}
