/*
 * Binds the root bar and the two text views of a CartRangeView by id and nulls them on unbind.
 * Each lookup throws if its id is missing, and unbind can be called only once.
 */
package com.wm.priberix.views.cart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class CartRangeView_ViewBinding implements Unbinder {
  private CartRangeView target;

  @UiThread
  public CartRangeView_ViewBinding(CartRangeView target, View source) {
    this.target = target;

    // The bar is kept as a plain View with no cast.
    target.mRootLayout = Utils.findRequiredView(source, R.id.click_bar, "field 'mRootLayout'");
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'mTitleTV'", TextView.class);
    target.mDescTV = Utils.findRequiredViewAsType(source, R.id.tv_info_desc, "field 'mDescTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartRangeView target = this.target;
    // A repeated unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mTitleTV = null;
    target.mDescTV = null;
  }
}
