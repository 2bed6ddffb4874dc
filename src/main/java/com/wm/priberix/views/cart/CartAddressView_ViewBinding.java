/*
 * Connects CartAddressView's annotated fields to views found under the given source, and clears
 * them again. The constructor fills every field at once, and unbind sets them all back to null, so
 * the view's code may use them only between those two points. ButterKnife.bind(this, this) in
 * CartAddressView.init creates this binder, with the view as both target and source.
 */
package com.wm.priberix.views.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class CartAddressView_ViewBinding implements Unbinder {
  private CartAddressView target;

  @UiThread
  public CartAddressView_ViewBinding(CartAddressView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the inflated
    // layout, and the typed lookups also throw when the view has another class. The context field
    // and the click listeners are not handled here.
    target.mRoot = Utils.findRequiredView(source, R.id.cart_page_root_layout, "field 'mRoot'");
    target.cartAddressLayout = Utils.findRequiredViewAsType(source, R.id.cart_address_layout, "field 'cartAddressLayout'", RelativeLayout.class);
    target.mNameAndPhoneLayout = Utils.findRequiredView(source, R.id.mRViewAddressLayout, "field 'mNameAndPhoneLayout'");
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.mRViewNameTV, "field 'mNameTV'", TextView.class);
    target.mTelTV = Utils.findRequiredViewAsType(source, R.id.mRViewTelTV, "field 'mTelTV'", TextView.class);
    target.mLoginDetailTV = Utils.findRequiredViewAsType(source, R.id.mRViewAddressTV, "field 'mLoginDetailTV'", TextView.class);
    target.cartAnfieldToBind = Utils.findRequiredViewAsType(source, R.id.cart_anfield_to_bind, "field 'cartAnfieldToBind'", TextView.class);
    target.cartAnfieldNotBindLayout = Utils.findRequiredViewAsType(source, R.id.cart_anfield_not_bind_layout, "field 'cartAnfieldNotBindLayout'", LinearLayout.class);
    target.cartAnfieldCancelBind = Utils.findRequiredViewAsType(source, R.id.cart_anfield_cancel_bind, "field 'cartAnfieldCancelBind'", LinearLayout.class);
    target.cartAnfieldBindNum = Utils.findRequiredViewAsType(source, R.id.cart_anfield_bind_num, "field 'cartAnfieldBindNum'", TextView.class);
    target.cartAnfieldBindLayout = Utils.findRequiredViewAsType(source, R.id.cart_anfield_bind_layout, "field 'cartAnfieldBindLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAddressView target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // again; subclasses that override unbind must call this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.cartAddressLayout = null;
    target.mNameAndPhoneLayout = null;
    target.mNameTV = null;
    target.mTelTV = null;
    target.mLoginDetailTV = null;
    target.cartAnfieldToBind = null;
    target.cartAnfieldNotBindLayout = null;
    target.cartAnfieldCancelBind = null;
    target.cartAnfieldBindNum = null;
    target.cartAnfieldBindLayout = null;
  }
}
