/*
 * Binds the four child views of the toggle row by id, with the toggle cast to the library's
 * ToggleButton, and nulls them on unbind; a missing id or mismatched type throws at construction.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;
import com.zcw.togglebutton.ToggleButton;

public class CheckoutNumProtView_ViewBinding implements Unbinder {
  private CheckoutNumProtView target;

  @UiThread
  public CheckoutNumProtView_ViewBinding(CheckoutNumProtView target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.checkout_num_prot_root, "field 'root'");
    target.jumpUrl = Utils.findRequiredView(source, R.id.iv_jump, "field 'jumpUrl'");
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'button'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutNumProtView target = this.target;
    // target is cleared first, so only the first unbind succeeds and later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the references to the children; setData must not run after this.
    target.root = null;
    target.jumpUrl = null;
    target.descTv = null;
    target.button = null;
  }
}
