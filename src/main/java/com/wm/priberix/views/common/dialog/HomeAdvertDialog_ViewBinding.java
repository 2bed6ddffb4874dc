/*
 * Binds HomeAdvertDialog's image field and its two click handlers to views looked up in the source
 * view. The image view and the close view each get a debouncing listener. unbind clears these
 * links exactly once.
 */
package com.wm.priberix.views.common.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;

public class HomeAdvertDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind then throws.
   */
  private HomeAdvertDialog target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View viewAdvert;

  private View viewClose;

  @UiThread
  public HomeAdvertDialog_ViewBinding(final HomeAdvertDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.dm_common_dialog_advert, "field 'mAdvertImage' and method 'onClickAdvert'");
    target.mAdvertImage = Utils.castView(view, R.id.dm_common_dialog_advert, "field 'mAdvertImage'", NetImageView.class);
    viewAdvert = view;
    // ButterKnife's debouncing listener drops taps that arrive before the previous tap's frame has
    // finished, so onClickAdvert is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdvert();
      }
    });
    view = Utils.findRequiredView(source, R.id.dm_common_dialog_advert_close, "method 'onClickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdvertDialog target = this.target;
    // Guards against a second unbind; the target is cleared before the views so the guard trips on
    // any repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdvertImage = null;

    viewAdvert.setOnClickListener(null);
    viewAdvert = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
