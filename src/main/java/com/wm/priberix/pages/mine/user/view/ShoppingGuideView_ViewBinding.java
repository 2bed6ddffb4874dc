/*
 * Binds the banner image, tab strip and pager of a ShoppingGuideView to its fields by id, and
 * clears them once on unbind.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.views.common.PagerSlidingTabStrip;

public class ShoppingGuideView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind nulls it first, so a second unbind throws.
   */
  private ShoppingGuideView target;

  @UiThread
  public ShoppingGuideView_ViewBinding(ShoppingGuideView target, View source) {
    this.target = target;

    // A missing id or a wrong view class makes the lookup throw, with the field name in its
    // message.
    target.ivShoppingGuideBanner = Utils.findRequiredViewAsType(source, R.id.iv_shopping_guide_banner, "field 'ivShoppingGuideBanner'", ImageView.class);
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pst_indicator, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingGuideView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the target's child views from being held through these references.
    target.ivShoppingGuideBanner = null;
    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
  }
}
