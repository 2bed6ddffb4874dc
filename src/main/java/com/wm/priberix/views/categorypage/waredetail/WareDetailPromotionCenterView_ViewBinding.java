/*
 * Binds WareDetailPromotionCenterView's two layout fields to its inflated views by id, ButterKnife
 * style, and clears them in unbind.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class WareDetailPromotionCenterView_ViewBinding implements Unbinder {
  private WareDetailPromotionCenterView target;

  @UiThread
  public WareDetailPromotionCenterView_ViewBinding(WareDetailPromotionCenterView target,
      View source) {
    this.target = target;

    target.rlPromotionRoot = Utils.findRequiredViewAsType(source, R.id.rl_promotion_root, "field 'rlPromotionRoot'", LinearLayout.class);
    target.llPromotionLayout = Utils.findRequiredViewAsType(source, R.id.ll_promotion_layout, "field 'llPromotionLayout'", LinearLayout.class);
  }

  /**
   * Nulls both fields; calling unbind twice throws because target is already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    WareDetailPromotionCenterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPromotionRoot = null;
    target.llPromotionLayout = null;
  }
}
