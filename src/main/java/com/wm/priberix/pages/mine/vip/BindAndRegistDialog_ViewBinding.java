/*
 * Connects BindAndRegistDialog's five view fields and three click handlers to views found under
 * the given root, and undoes all of it in unbind. Taps on close, get-code and bind are routed to
 * actionDismiss, actionGetCode and actionRegistAndBind through debouncing listeners. The three
 * clickable views are kept in fields so that unbind can remove their listeners after the dialog's
 * fields are nulled.
 */
package com.wm.priberix.pages.mine.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.code.TimeButton;

public class BindAndRegistDialog_ViewBinding implements Unbinder {
  private BindAndRegistDialog holder;

  private View closeView;

  private View getCodeView;

  private View bindView;

  @UiThread
  public BindAndRegistDialog_ViewBinding(BindAndRegistDialog target, View source) {
    this.holder = target;

    // findRequiredView throws if the id is missing, and castView throws if the view has the wrong
    // type, so a layout mismatch fails here rather than later.
    View  ivClose = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'actionDismiss'");
    target.ivClose = Utils.castView(ivClose, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = ivClose;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // quick double tap sends one request.
    ivClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionDismiss();
      }
    });
    target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
    View  getCode = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'actionGetCode'");
    target.tvGetCode = Utils.castView(getCode, R.id.tv_get_code, "field 'tvGetCode'", TimeButton.class);
    getCodeView = getCode;
    getCode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionGetCode();
      }
    });
    View  bind = Utils.findRequiredView(source, R.id.button_regist_bind, "field 'buttonRegistBind' and method 'actionRegistAndBind'");
    target.buttonRegistBind = Utils.castView(bind, R.id.button_regist_bind, "field 'buttonRegistBind'", TextView.class);
    bindView = bind;
    bind.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionRegistAndBind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAndRegistDialog target = holder;
    // holder doubles as the bound flag: a second unbind throws instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.ivClose = null;
    target.textTip = null;
    target.etPhoneCode = null;
    target.tvGetCode = null;
    target.buttonRegistBind = null;

    // Removing the listeners stops the views from holding the dialog through the anonymous click
    // classes.
    closeView.setOnClickListener(null);
    closeView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    bindView.setOnClickListener(null);
    bindView = null;
  }
}
