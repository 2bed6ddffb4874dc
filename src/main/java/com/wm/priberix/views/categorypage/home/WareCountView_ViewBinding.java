/*
 * Connects a WareCountView to its layout. It finds the minus, add and number views by id, stores
 * them in the target's fields, and routes minus and add clicks to subCount and addCount. The two
 * clickable views are also kept here so unbind can detach their click listeners and clear every
 * field it set.
 */
package com.wm.priberix.views.categorypage.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.views.DMTickerView;

public class WareCountView_ViewBinding implements Unbinder {
  private WareCountView target;

  private View subView;

  private View addView;

  @UiThread
  public WareCountView_ViewBinding(WareCountView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.category_minus, "field 'mSubIV' and method 'subCount'");
    target.mSubIV = Utils.castView(view, R.id.category_minus, "field 'mSubIV'", ImageView.class);
    subView = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores a click that arrives
    // right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subCount();
      }
    });
    view = Utils.findRequiredView(source, R.id.category_add, "field 'mAddIV' and method 'addCount'");
    target.mAddIV = Utils.castView(view, R.id.category_add, "field 'mAddIV'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCount();
      }
    });
    target.mNumberTV = Utils.findRequiredViewAsType(source, R.id.category_number, "field 'mNumberTV'", DMTickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WareCountView target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubIV = null;
    target.mAddIV = null;
    target.mNumberTV = null;

    subView.setOnClickListener(null);
    subView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
