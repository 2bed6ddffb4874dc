/*
 * ButterKnife binding for WareTabView: it looks up the title, count and underline views in the
 * source view, assigns them to the target, and clears them once on unbind.
 */
package com.wm.priberix.pages.category.evalute.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.wm.priberix.R;

public class WareTabView_ViewBinding implements Unbinder {
  private WareTabView target;

  @UiThread
  public WareTabView_ViewBinding(WareTabView target, View source) {
    this.target = target;

    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TextView.class);
    target.tabCount = Utils.findRequiredViewAsType(source, R.id.tab_count, "field 'tabCount'", TextView.class);
    // The underline is bound as a plain View, so no type cast is checked for it.
    target.viewTabLine = Utils.findRequiredView(source, R.id.view_tab_line, "field 'viewTabLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WareTabView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTitle = null;
    target.tabCount = null;
    target.viewTabLine = null;
  }
}
