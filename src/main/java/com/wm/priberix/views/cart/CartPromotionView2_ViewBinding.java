/*
 * Binds the six view fields of a CartPromotionView2 from the tree it inflated and nulls them again
 * on unbind, following ButterKnife's Unbinder contract. Lookups happen once in the constructor,
 * and unbind may run only once.
 */
package com.wm.priberix.views.cart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class CartPromotionView2_ViewBinding implements Unbinder {
  private CartPromotionView2 target;

  @UiThread
  public CartPromotionView2_ViewBinding(CartPromotionView2 target, View source) {
    this.target = target;

    // The root, triangle and dash line are stored as plain Views; only the three text fields are
    // cast to TextView. A missing id makes the lookup throw.
    target.mRootLayout = Utils.findRequiredView(source, R.id.rli_promotion_container, "field 'mRootLayout'");
    target.mTriangleLayout = Utils.findRequiredView(source, R.id.iv_triangle, "field 'mTriangleLayout'");
    target.mDashLine = Utils.findRequiredView(source, R.id.dash_line, "field 'mDashLine'");
    target.mPromotionLaberTV = Utils.findRequiredViewAsType(source, R.id.tv_promotion_lable, "field 'mPromotionLaberTV'", TextView.class);
    target.mSatisfyDescTV = Utils.findRequiredViewAsType(source, R.id.tv_promotion_satisfy, "field 'mSatisfyDescTV'", TextView.class);
    target.mPromotionDescTV = Utils.findRequiredViewAsType(source, R.id.tv_promotion_desc, "field 'mPromotionDescTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartPromotionView2 target = this.target;
    // A second call throws, because target is nulled on the next line during the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mTriangleLayout = null;
    target.mDashLine = null;
    target.mPromotionLaberTV = null;
    target.mSatisfyDescTV = null;
    target.mPromotionDescTV = null;
  }
}
