/*
 * Binds CheckoutInputCodeView's fields and routes taps on the clear icon and confirm button to its
 * two action methods, then undoes both on unbind.
 */
package com.wm.priberix.pages.selfcheckout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wm.priberix.R;

public class CheckoutInputCodeView_ViewBinding implements Unbinder {
  private CheckoutInputCodeView target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the target's fields
   * are nulled.
   */
  private View sureView;
  private View deleteView;

  @UiThread
  public CheckoutInputCodeView_ViewBinding(final CheckoutInputCodeView target, View source) {
    this.target = target;

    target.mInputTipTV = Utils.findRequiredViewAsType(source, R.id.input_tip_tv, "field 'mInputTipTV'", TextView.class);
    target.mManualInputET = Utils.findRequiredViewAsType(source, R.id.manual_input_et, "field 'mManualInputET'", EditText.class);
    View view;
    // findRequiredView throws if the id is absent, and castView then checks that the view is an
    // ImageView. The quoted text names both the field and the click method in any error.
    view = Utils.findRequiredView(source, R.id.manual_input_delete_iv, "field 'mManualInputDeleteIV' and method 'actionDeleteText'");
    target.mManualInputDeleteIV = Utils.castView(view, R.id.manual_input_delete_iv, "field 'mManualInputDeleteIV'", ImageView.class);
    deleteView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on a handled one, so a quick
    // double tap calls the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionDeleteText();
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureBTN' and method 'actionInputSure'");
    target.mSureBTN = Utils.castView(view, R.id.sure_btn, "field 'mSureBTN'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionInputSure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutInputCodeView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputTipTV = null;
    target.mManualInputET = null;
    target.mManualInputDeleteIV = null;
    target.mSureBTN = null;

    // The listeners are removed so these views no longer reach the target through the anonymous
    // click handlers.
    deleteView.setOnClickListener(null);
    deleteView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
