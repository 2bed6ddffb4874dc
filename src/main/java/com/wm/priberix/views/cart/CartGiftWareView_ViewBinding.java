/*
 * Butter Knife binding for CartGiftWareView. The constructor looks up each annotated view under
 * source by id and assigns it to the matching field. The lookup fails when a required view is
 * missing. unbind nulls those same fields and can run only once.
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
import com.wm.priberix.views.TagsImageView;

public class CartGiftWareView_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fields; nulling it marks the binding as used up.
   */
  private CartGiftWareView target;

  @UiThread
  public CartGiftWareView_ViewBinding(CartGiftWareView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the string names the field in that error.
    target.mPictureIV = Utils.findRequiredViewAsType(source, R.id.cartware_picture, "field 'mPictureIV'", TagsImageView.class);
    target.mLimitTV = Utils.findRequiredViewAsType(source, R.id.cartware_limit, "field 'mLimitTV'", TextView.class);
    target.mMarkIV = Utils.findRequiredViewAsType(source, R.id.cartware_mark, "field 'mMarkIV'", NetImageView.class);
    // The cover layout and the dash line are bound as plain View, so no cast is checked for them.
    target.mInvalidCoverLayout = Utils.findRequiredView(source, R.id.cartware_invalid_cover_gift, "field 'mInvalidCoverLayout'");
    target.mInvalidCoverTV = Utils.findRequiredViewAsType(source, R.id.cartware_invalid_cover_text_gift, "field 'mInvalidCoverTV'", TextView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.cartware_name, "field 'mNameTV'", TextView.class);
    target.mPriceTV = Utils.findRequiredViewAsType(source, R.id.cartware_price, "field 'mPriceTV'", TextView.class);
    target.mInvalidTV = Utils.findRequiredViewAsType(source, R.id.cartware_invalid_gift, "field 'mInvalidTV'", TextView.class);
    target.mCountTV = Utils.findRequiredViewAsType(source, R.id.cartware_count_gift, "field 'mCountTV'", TextView.class);
    target.mStockTV = Utils.findRequiredViewAsType(source, R.id.cartware_stockremain, "field 'mStockTV'", TextView.class);
    target.mDashLihe = Utils.findRequiredView(source, R.id.cartware_dashlihe, "field 'mDashLihe'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CartGiftWareView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; other state on the target, such as ware, stays.
    target.mPictureIV = null;
    target.mLimitTV = null;
    target.mMarkIV = null;
    target.mInvalidCoverLayout = null;
    target.mInvalidCoverTV = null;
    target.mNameTV = null;
    target.mPriceTV = null;
    target.mInvalidTV = null;
    target.mCountTV = null;
    target.mStockTV = null;
    target.mDashLihe = null;
  }
}
