/*
 * Binds the two CartRecommendItemView children of a CartRecommendContainerView by id and nulls
 * them on unbind, which may run only once.
 */
package com.wm.priberix.views.cart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class CartRecommendContainerView_ViewBinding implements Unbinder {
  private CartRecommendContainerView target;

  @UiThread
  public CartRecommendContainerView_ViewBinding(CartRecommendContainerView target, View source) {
    this.target = target;

    // Both lookups cast to CartRecommendItemView and throw if the id is absent or the view has
    // another type.
    target.itemViewLeft = Utils.findRequiredViewAsType(source, R.id.itemView_left, "field 'itemViewLeft'", CartRecommendItemView.class);
    target.itemViewRight = Utils.findRequiredViewAsType(source, R.id.itemView_right, "field 'itemViewRight'", CartRecommendItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartRecommendContainerView target = this.target;
    // Throws on a repeat call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemViewLeft = null;
    target.itemViewRight = null;
  }
}
