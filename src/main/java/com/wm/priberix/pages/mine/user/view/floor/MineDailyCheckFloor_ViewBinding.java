/*
 * Connects MineDailyCheckFloor's four @BindView fields to views found in the inflated layout, and
 * clears them again on unbind. ButterKnife.bind(this, this) in the floor's constructor creates
 * this binding with the floor as both target and source. unbind nulls the fields and may run only
 * once.
 */
package com.wm.priberix.pages.mine.user.view.floor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.pages.mine.user.view.MineShoppingGuideTitleItem;

public class MineDailyCheckFloor_ViewBinding implements Unbinder {
  private MineDailyCheckFloor target;

  @UiThread
  public MineDailyCheckFloor_ViewBinding(MineDailyCheckFloor target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or has
    // another type. A layout that drops one of these ids therefore fails during construction
    // instead of leaving a null field.
    target.guideTitleItem = Utils.findRequiredViewAsType(source, R.id.guideTitleItem, "field 'guideTitleItem'", MineShoppingGuideTitleItem.class);
    target.llWareDialyCheckContainer = Utils.findRequiredViewAsType(source, R.id.llWareDialyCheckContainer, "field 'llWareDialyCheckContainer'", LinearLayout.class);
    target.tvSolarcalendarLabel = Utils.findRequiredViewAsType(source, R.id.tvSolarcalendarLabel, "field 'tvSolarcalendarLabel'", TextView.class);
    target.tvLunarcalendarLabel = Utils.findRequiredViewAsType(source, R.id.tvLunarcalendarLabel, "field 'tvLunarcalendarLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDailyCheckFloor target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideTitleItem = null;
    target.llWareDialyCheckContainer = null;
    target.tvSolarcalendarLabel = null;
    target.tvLunarcalendarLabel = null;
  }
}
