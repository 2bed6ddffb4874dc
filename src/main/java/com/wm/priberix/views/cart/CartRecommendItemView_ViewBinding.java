/*
 * Binds the six view fields of a CartRecommendItemView by id with ButterKnife lookups and nulls
 * them on unbind. Every lookup casts to the field's type and throws if the id is missing or the
 * view has another type. unbind can run only once.
 */
package com.wm.priberix.views.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class CartRecommendItemView_ViewBinding implements Unbinder {
  private CartRecommendItemView target;

  @UiThread
  public CartRecommendItemView_ViewBinding(CartRecommendItemView target, View source) {
    this.target = target;

    // The image is cast to NetImageView, so the layout must use that class for this id.
    target.wareImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'wareImg'", NetImageView.class);
    target.wareName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'wareName'", TextView.class);
    target.promotionTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'promotionTagLayout'", LinearLayout.class);
    target.displayPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'displayPrice'", TextView.class);
    target.grayPrice = Utils.findRequiredViewAsType(source, R.id.tv_gray_price, "field 'grayPrice'", TextView.class);
    // The add button only needs to be an ImageView.
    target.addCart = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'addCart'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartRecommendItemView target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set before the fields are cleared, so the check above applies to every later call.
    this.target = null;

    target.wareImg = null;
    target.wareName = null;
    target.promotionTagLayout = null;
    target.displayPrice = null;
    target.grayPrice = null;
    target.addCart = null;
  }
}
