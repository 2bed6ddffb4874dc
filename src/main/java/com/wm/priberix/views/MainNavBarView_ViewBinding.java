/*
 * Finds the four child views MainNavBarView needs in a source view and writes them into its
 * fields, failing when a required id is missing or has the wrong type. unbind clears those fields
 * and can be called only once per binding.
 */
package com.wm.priberix.views;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.pages.home.view.HomeSceneChangeView;

public class MainNavBarView_ViewBinding implements Unbinder {
  private MainNavBarView target;

  @UiThread
  public MainNavBarView_ViewBinding(MainNavBarView target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mCoverView = Utils.findRequiredView(source, R.id.cover_view, "field 'mCoverView'");
    target.mDividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'mDividerView'");
    target.mSceneChangeView = Utils.findRequiredViewAsType(source, R.id.scene_change_view, "field 'mSceneChangeView'", HomeSceneChangeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainNavBarView target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mCoverView = null;
    target.mDividerView = null;
    target.mSceneChangeView = null;
  }
}
