/*
 * Binds the shadow view and row container fields of HomePageListItemOneNFloor by resource id and
 * clears them on unbind. The required lookups fail when an id is missing from source.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class HomePageListItemOneNFloor_ViewBinding implements Unbinder {
  private HomePageListItemOneNFloor target;

  @UiThread
  public HomePageListItemOneNFloor_ViewBinding(HomePageListItemOneNFloor target, View source) {
    this.target = target;

    target.mShadowView = Utils.findRequiredView(source, R.id.view_shadow, "field 'mShadowView'");
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageListItemOneNFloor target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShadowView = null;
    target.mRootView = null;
  }
}
