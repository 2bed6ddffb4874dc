/*
 * Binds the RecyclerView with id rv from the source view into the target's rv field. unbind clears
 * that field so the binding no longer holds the view.
 */
package com.wm.priberix.views.categorypage.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class LeftCategoryMenu_ViewBinding implements Unbinder {
  private LeftCategoryMenu target;

  @UiThread
  public LeftCategoryMenu_ViewBinding(LeftCategoryMenu target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftCategoryMenu target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
