/*
 * Connects a DpayCardInfoView to its four child views by id and releases them again in unbind. It
 * sets no click listeners, so unbinding only nulls the target's fields.
 */
package com.wm.priberix.pages.pay.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class DpayCardInfoView_ViewBinding implements Unbinder {
  private DpayCardInfoView target;

  @UiThread
  public DpayCardInfoView_ViewBinding(DpayCardInfoView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view has a different class.
    target.mIconIV = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'mIconIV'", NetImageView.class);
    target.mCardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'mCardName'", TextView.class);
    target.mCardNo = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'mCardNo'", TextView.class);
    target.mUsedIV = Utils.findRequiredViewAsType(source, R.id.used, "field 'mUsedIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DpayCardInfoView target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconIV = null;
    target.mCardName = null;
    target.mCardNo = null;
    target.mUsedIV = null;
  }
}
