/*
 * Binds and releases CartBusinessView's six annotated views for the ButterKnife.bind call in its
 * init. Construction resolves all of them from source, and unbind nulls them, so the view must not
 * use them afterwards.
 */
package com.wm.priberix.views.cart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class CartBusinessView_ViewBinding implements Unbinder {
  private CartBusinessView target;

  @UiThread
  public CartBusinessView_ViewBinding(CartBusinessView target, View source) {
    this.target = target;

    // Plain findRequiredView serves fields typed as View, while the typed lookups also check the
    // class. Either one throws an exception naming the field if the id is absent.
    target.mRootLayout = Utils.findRequiredView(source, R.id.cart_business_root_layout, "field 'mRootLayout'");
    target.mDividerView = Utils.findRequiredView(source, R.id.cart_business_divider_view, "field 'mDividerView'");
    target.mIconIv = Utils.findRequiredViewAsType(source, R.id.cart_business_icon_iv, "field 'mIconIv'", NetImageView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.cart_business_title_tv, "field 'mTitleTV'", TextView.class);
    target.mColorDivider = Utils.findRequiredView(source, R.id.cart_business_color_divider, "field 'mColorDivider'");
    target.mTitleLayout = Utils.findRequiredView(source, R.id.cart_business_title_layout, "field 'mTitleLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CartBusinessView target = this.target;
    // A second unbind throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mDividerView = null;
    target.mIconIv = null;
    target.mTitleTV = null;
    target.mColorDivider = null;
    target.mTitleLayout = null;
  }
}
