/*
 * Fills the view fields of a CartPromotionOverlayView from an already inflated view tree and later
 * clears them, acting as ButterKnife's Unbinder for that view. The constructor resolves every id
 * under source and stores each result straight into the target's fields. unbind drops the target
 * reference, nulls the same nine fields, and may run only once per instance.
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

import com.priberix.framework.R;

public class CartPromotionOverlayView_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields; null marks the bindings as cleared.
   */
  private CartPromotionOverlayView target;

  @UiThread
  public CartPromotionOverlayView_ViewBinding(CartPromotionOverlayView target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws when the id is absent under source, and the
    // quoted text names the field in that error. The AsType variant also casts the view to the
    // given class.
    target.rlPromotionOverlayView = Utils.findRequiredViewAsType(source, R.id.rl_promotion_overlay, "field 'rlPromotionOverlayView'", RelativeLayout.class);
    // The divider is stored as a plain View, so no cast is applied.
    target.cartPromotionOverlayDivider = Utils.findRequiredView(source, R.id.cart_promotion_overlay_divider, "field 'cartPromotionOverlayDivider'");
    target.llPromotionTagView = Utils.findRequiredViewAsType(source, R.id.ll_promotion_tag_container, "field 'llPromotionTagView'", LinearLayout.class);
    target.tvRedeemed = Utils.findRequiredViewAsType(source, R.id.tv_redeemed, "field 'tvRedeemed'", TextView.class);
    target.llRedeemedView = Utils.findRequiredViewAsType(source, R.id.ll_redeemed_container, "field 'llRedeemedView'", LinearLayout.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
    target.llGiftView = Utils.findRequiredViewAsType(source, R.id.ll_gift_container, "field 'llGiftView'", LinearLayout.class);
    target.llGiftRoot = Utils.findRequiredViewAsType(source, R.id.ll_cart_promotion_hide_bottom_view, "field 'llGiftRoot'", LinearLayout.class);
    target.llPromotionRoot = Utils.findRequiredViewAsType(source, R.id.ll_promotion_root_all, "field 'llPromotionRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartPromotionOverlayView target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above trips on any later call.
    this.target = null;

    target.rlPromotionOverlayView = null;
    target.cartPromotionOverlayDivider = null;
    target.llPromotionTagView = null;
    target.tvRedeemed = null;
    target.llRedeemedView = null;
    target.tvGift = null;
    target.llGiftView = null;
    target.llGiftRoot = null;
    target.llPromotionRoot = null;
  }
}
