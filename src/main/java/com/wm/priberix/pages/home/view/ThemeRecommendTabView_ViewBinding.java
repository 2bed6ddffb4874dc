/*
 * ButterKnife binding that finds the required tab_name TextView inside the source view and assigns
 * it to the tab view's field. unbind clears that field and drops the target.
 */
package com.wm.priberix.pages.home.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class ThemeRecommendTabView_ViewBinding implements Unbinder {
  private ThemeRecommendTabView target;

  @UiThread
  public ThemeRecommendTabView_ViewBinding(ThemeRecommendTabView target, View source) {
    this.target = target;

    target.mTabName = Utils.findRequiredViewAsType(source, R.id.tab_name, "field 'mTabName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeRecommendTabView target = this.target;
    // A second call to unbind throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabName = null;
  }
}
