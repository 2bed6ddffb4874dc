/*
 * Binds rlRoot and llContent of a CategoryStoreTabsView from the inflated view tree and clears
 * them again in unbind.
 */
package com.wm.priberix.views.categorypage.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;

public class CategoryStoreTabsView_ViewBinding implements Unbinder {
  private CategoryStoreTabsView target;

  @UiThread
  public CategoryStoreTabsView_ViewBinding(CategoryStoreTabsView target, View source) {
    this.target = target;

    // A required binding: ButterKnife throws if the id is missing or the view has another type.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content_container, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryStoreTabsView target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.llContent = null;
  }
}
