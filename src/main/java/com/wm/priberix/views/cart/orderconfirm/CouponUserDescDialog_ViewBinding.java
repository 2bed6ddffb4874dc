/*
 * Binds mTextDesc and mTextOk from text_desc and text_ok in source, throwing if either is missing
 * or is not a TextView.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class CouponUserDescDialog_ViewBinding implements Unbinder {
  private CouponUserDescDialog target;

  @UiThread
  public CouponUserDescDialog_ViewBinding(CouponUserDescDialog target, View source) {
    this.target = target;

    target.mTextDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'mTextDesc'", TextView.class);
    target.mTextOk = Utils.findRequiredViewAsType(source, R.id.text_ok, "field 'mTextOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponUserDescDialog target = this.target;
    // unbind may run only once; because target is cleared first, a second call fails with
    // IllegalStateException and does not touch the dialog's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextDesc = null;
    target.mTextOk = null;
  }
}
