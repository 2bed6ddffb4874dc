/*
 * Looks up the coupon row's five views from the inflated root and assigns them to
 * CardWMCouponViewHolder's fields; unbind nulls them again and can run only once.
 */
package com.wm.priberix.pages.mine.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;

public class CardWMCouponViewHolder_ViewBinding implements Unbinder {
  private CardWMCouponViewHolder holder;

  @UiThread
  public CardWMCouponViewHolder_ViewBinding(CardWMCouponViewHolder target, View source) {
    this.holder = target;

    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", LinearLayout.class);
    target.mImageWmIcon = Utils.findRequiredViewAsType(source, R.id.image_wm_icon, "field 'mImageWmIcon'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEffectiveDate = Utils.findRequiredViewAsType(source, R.id.effective_date, "field 'mEffectiveDate'", TextView.class);
    // viewDetail is fetched as a plain View with no type check, since the holder only sets a click
    // listener on it.
    target.viewDetail = Utils.findRequiredView(source, R.id.view_detail, "field 'viewDetail'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CardWMCouponViewHolder target = holder;
    // A null holder means unbind already ran, so a repeated call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.viewRoot = null;
    target.mImageWmIcon = null;
    target.mTextTitle = null;
    target.mEffectiveDate = null;
    target.viewDetail = null;
  }
}
