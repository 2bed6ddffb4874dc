/*
 * A ButterKnife view binder for the after-sale dialog. The constructor looks up the two text views
 * and the two buttons in the inflated layout and stores them in the dialog's fields. Both buttons
 * get debounced click listeners that forward to onViewClicked. The button views are kept so that
 * unbind() can remove those listeners and clear every field the constructor set.
 */
package com.wm.priberix.views.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;

public class AfterSaleApplySuccessDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks the binding as cleared.
   */
  private AfterSaleApplySuccessDialog target;

  private View leftButtonView;

  private View rightButtonView;

  @UiThread
  public AfterSaleApplySuccessDialog_ViewBinding(final AfterSaleApplySuccessDialog target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, an exception is thrown, and the message
    // string names the field.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvSubcontent = Utils.findRequiredViewAsType(source, R.id.tv_subcontent, "field 'tvSubcontent'", TextView.class);
    view = Utils.findRequiredView(source, com.priberix.framework.R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, com.priberix.framework.R.id.btn_left, "field 'btnLeft'", TextView.class);
    // Kept only so unbind() can detach the listener later.
    leftButtonView = view;
    // The debouncing listener drops repeat taps that arrive before the first one is handled, so
    // the dialog does not get a double callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.priberix.framework.R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, com.priberix.framework.R.id.btn_right, "field 'btnRight'", TextView.class);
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
    AfterSaleApplySuccessDialog target = this.target;
    // A second unbind() fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvSubcontent = null;
    target.btnLeft = null;
    target.btnRight = null;

    // Removing the listeners stops the views from keeping the dialog alive through the anonymous
    // classes.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
