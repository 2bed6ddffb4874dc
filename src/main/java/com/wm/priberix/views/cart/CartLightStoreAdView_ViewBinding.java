/*
 * Butter Knife binding for CartLightStoreAdView. The constructor assigns the root, gather and
 * description views found under source, throwing if one is missing or of the wrong type. unbind
 * clears them and refuses to run twice.
 */
package com.wm.priberix.views.cart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class CartLightStoreAdView_ViewBinding implements Unbinder {
  private CartLightStoreAdView target;

  @UiThread
  public CartLightStoreAdView_ViewBinding(CartLightStoreAdView target, View source) {
    this.target = target;

    // The root is bound as a plain View; the two text fields are checked as TextView.
    target.mRootLayout = Utils.findRequiredView(source, R.id.cart_light_store_root, "field 'mRootLayout'");
    target.mStorePromotionGatherTV = Utils.findRequiredViewAsType(source, R.id.cart_light_store_promotion_gather, "field 'mStorePromotionGatherTV'", TextView.class);
    target.mStorePromotionDescTV = Utils.findRequiredViewAsType(source, R.id.cart_light_store_promotion_desc, "field 'mStorePromotionDescTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartLightStoreAdView target = this.target;
    // The target field doubles as a used flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mStorePromotionGatherTV = null;
    target.mStorePromotionDescTV = null;
  }
}
