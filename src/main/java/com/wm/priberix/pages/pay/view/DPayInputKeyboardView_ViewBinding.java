/*
 * Connects DPayInputKeyboardView's annotated fields to views in its inflated layout, and clears
 * them again on unbind.
 */
package com.wm.priberix.pages.pay.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class DPayInputKeyboardView_ViewBinding implements Unbinder {
  private DPayInputKeyboardView target;

  /**
   * Looks up both views under the given source by id. mToggleView is also checked to be a
   * FrameLayout.
   */
  @UiThread
  public DPayInputKeyboardView_ViewBinding(DPayInputKeyboardView target, View source) {
    this.target = target;

    target.mToggleView = Utils.findRequiredViewAsType(source, R.id.toggleView, "field 'mToggleView'", FrameLayout.class);
    target.mInputParent = Utils.findRequiredView(source, R.id.payInputParent, "field 'mInputParent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DPayInputKeyboardView target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToggleView = null;
    target.mInputParent = null;
  }
}
