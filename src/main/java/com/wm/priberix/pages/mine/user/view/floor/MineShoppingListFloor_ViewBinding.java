/*
 * Attaches MineShoppingListFloor's four bound fields to views in the inflated layout, and clears
 * them on unbind. The two indicator views are found as plain Views, since the floor only sets
 * their backgrounds.
 */
package com.wm.priberix.pages.mine.user.view.floor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.pages.mine.user.view.MineShoppingGuideTitleItem;

public class MineShoppingListFloor_ViewBinding implements Unbinder {
  private MineShoppingListFloor target;

  @UiThread
  public MineShoppingListFloor_ViewBinding(MineShoppingListFloor target, View source) {
    this.target = target;

    target.shoppingGuideTitleItem = Utils.findRequiredViewAsType(source, R.id.shoppingGuideTitleItem, "field 'shoppingGuideTitleItem'", MineShoppingGuideTitleItem.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // A missing indicator id throws here instead of leaving a null field for onPageSelected to
    // use.
    target.pagerIndicatorFirst = Utils.findRequiredView(source, R.id.pagerIndicatorFirst, "field 'pagerIndicatorFirst'");
    target.pagerIndicatorSecond = Utils.findRequiredView(source, R.id.pagerIndicatorSecond, "field 'pagerIndicatorSecond'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineShoppingListFloor target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shoppingGuideTitleItem = null;
    target.viewPager = null;
    target.pagerIndicatorFirst = null;
    target.pagerIndicatorSecond = null;
  }
}
