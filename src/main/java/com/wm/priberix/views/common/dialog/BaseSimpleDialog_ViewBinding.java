/*
 * A ButterKnife binder for BaseSimpleDialog. It binds no fields and only wires the left and right
 * buttons to onViewClicked through debounced listeners. It keeps the button views so that unbind()
 * can detach those listeners, and a second unbind() throws.
 */
package com.wm.priberix.views.common.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class BaseSimpleDialog_ViewBinding implements Unbinder {
  private BaseSimpleDialog target;

  private View leftButtonView;

  private View rightButtonView;

  @UiThread
  public BaseSimpleDialog_ViewBinding(final BaseSimpleDialog target, View source) {
    this.target = target;

    View view;
    // A layout without this id causes an exception during binding.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSimpleDialog target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners releases the anonymous classes' hold on the dialog.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
