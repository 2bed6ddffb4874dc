/*
 * Binds MineUserTagFloor's title row and tag view from the inflated layout, and forwards debounced
 * title clicks to onViewClicked. The title view is also saved here, so unbind can remove its
 * listener after nulling the target's fields. unbind may run only once.
 */
package com.wm.priberix.pages.mine.user.view.floor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.pages.mine.user.view.MineShoppingGuideTitleItem;
import com.wm.priberix.pages.mine.user.view.UserTagView;

public class MineUserTagFloor_ViewBinding implements Unbinder {
  private MineUserTagFloor target;

  private View guideTitleView;

  @UiThread
  public MineUserTagFloor_ViewBinding(final MineUserTagFloor target, View source) {
    this.target = target;

    View view;
    // The title is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.guideTitleItem, "field 'guideTitleItem' and method 'onViewClicked'");
    target.guideTitleItem = Utils.castView(view, R.id.guideTitleItem, "field 'guideTitleItem'", MineShoppingGuideTitleItem.class);
    guideTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.userTagView = Utils.findRequiredViewAsType(source, R.id.userTagView, "field 'userTagView'", UserTagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineUserTagFloor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideTitleItem = null;
    target.userTagView = null;

    // Detaching the listener drops the click handler's reference to the target floor.
    guideTitleView.setOnClickListener(null);
    guideTitleView = null;
  }
}
