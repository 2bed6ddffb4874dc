/*
 * Binds a DpayCardNoInputView's input field and its two clickable views by id, routing clicks on
 * clear to clearInput and clicks on forward to forward. unbind undoes all of this and may succeed
 * only once.
 */
package com.wm.priberix.pages.pay.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class DpayCardNoInputView_ViewBinding implements Unbinder {
  private DpayCardNoInputView target;

  private View clearView;

  private View forwardView;

  @UiThread
  public DpayCardNoInputView_ViewBinding(DpayCardNoInputView target, View source) {
    this.target = target;

    View view;
    target.mInputET = Utils.findRequiredViewAsType(source, R.id.input_no, "field 'mInputET'", EditText.class);
    // The view is looked up once and kept both in the target's typed field and locally, so unbind
    // can later remove this same listener.
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClearIV' and method 'clearInput'");
    target.mClearIV = Utils.castView(view, R.id.clear, "field 'mClearIV'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.forward, "field 'mForwardTV' and method 'forward'");
    target.mForwardTV = Utils.castView(view, R.id.forward, "field 'mForwardTV'", TextView.class);
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forward();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DpayCardNoInputView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputET = null;
    target.mClearIV = null;
    target.mForwardTV = null;

    // Removing the listeners stops the clear and forward views from calling into the released
    // target.
    clearView.setOnClickListener(null);
    clearView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
  }
}
