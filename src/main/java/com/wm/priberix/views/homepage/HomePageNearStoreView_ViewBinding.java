/*
 * Binds the single LinearLayout field of HomePageNearStoreView to the widget_near_stores view and
 * nulls it on unbind(). A second unbind() throws IllegalStateException.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class HomePageNearStoreView_ViewBinding implements Unbinder {
  private HomePageNearStoreView target;

  @UiThread
  public HomePageNearStoreView_ViewBinding(HomePageNearStoreView target, View source) {
    this.target = target;

    // Fails at once, naming the field, if the layout lacks this id or the view is not a
    // LinearLayout.
    target.mNearStoreLayout = Utils.findRequiredViewAsType(source, R.id.widget_near_stores, "field 'mNearStoreLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageNearStoreView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNearStoreLayout = null;
  }
}
