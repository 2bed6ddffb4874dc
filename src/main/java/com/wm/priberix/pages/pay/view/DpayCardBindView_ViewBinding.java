/*
 * Wires a DpayCardBindView to its layout. The constructor looks up each required child by id,
 * stores it in the target's fields, and attaches click listeners that forward to the target's
 * clearIdCard, clearTel, getSmsCode and doBindPay methods. The four clickable views are also kept
 * in this object's own fields so that unbind can detach their listeners later. Construction is
 * marked for the UI thread, and unbind may succeed only once: it nulls the target's fields,
 * removes the listeners and drops every reference this object holds.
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

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class DpayCardBindView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already released.
   */
  private DpayCardBindView target;

  /**
   * Clickable children are kept here only so unbind can remove their listeners; they are the same
   * instances stored in the target's typed fields.
   */
  private View clearIdCardView;

  private View clearTelView;

  private View getSmsCodeView;

  private View doBindView;

  @UiThread
  public DpayCardBindView_ViewBinding(DpayCardBindView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the requested class, and the
    // quoted text names the field in that error. A layout change therefore fails here instead of
    // leaving a null field to fail later.
    target.mCardNoTV = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'mCardNoTV'", TextView.class);
    target.mCardIconIV = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'mCardIconIV'", NetImageView.class);
    target.mCardNameTV = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'mCardNameTV'", TextView.class);
    target.mNameET = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameET'", EditText.class);
    target.mIdCardET = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCardET'", EditText.class);
    // Clickable views are fetched untyped first and then cast, so one View instance serves as both
    // the target field and the locally kept reference.
    view = Utils.findRequiredView(source, R.id.clear_id_card, "field 'mClearIdCardIV' and method 'clearIdCard'");
    target.mClearIdCardIV = Utils.castView(view, R.id.clear_id_card, "field 'mClearIdCardIV'", ImageView.class);
    clearIdCardView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous one has
    // been processed, so a quick double tap calls clearIdCard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearIdCard();
      }
    });
    target.mCreditExtraLayout = Utils.findRequiredView(source, R.id.credit_extra, "field 'mCreditExtraLayout'");
    target.mValidityET = Utils.findRequiredViewAsType(source, R.id.validity, "field 'mValidityET'", EditText.class);
    target.mSecurityCodeET = Utils.findRequiredViewAsType(source, R.id.security_code, "field 'mSecurityCodeET'", EditText.class);
    target.mTelET = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTelET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_tel, "field 'mClearTelIV' and method 'clearTel'");
    target.mClearTelIV = Utils.castView(view, R.id.clear_tel, "field 'mClearTelIV'", ImageView.class);
    clearTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearTel();
      }
    });
    target.mSmsCodeET = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'mSmsCodeET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_sms_code, "field 'mGetSmsCodeTV' and method 'getSmsCode'");
    target.mGetSmsCodeTV = Utils.castView(view, R.id.get_sms_code, "field 'mGetSmsCodeTV'", TextView.class);
    getSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSmsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.do_bind, "field 'mDoBindTV' and method 'doBindPay'");
    target.mDoBindTV = Utils.castView(view, R.id.do_bind, "field 'mDoBindTV'", TextView.class);
    doBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doBindPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DpayCardBindView target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardNoTV = null;
    target.mCardIconIV = null;
    target.mCardNameTV = null;
    target.mNameET = null;
    target.mIdCardET = null;
    target.mClearIdCardIV = null;
    target.mCreditExtraLayout = null;
    target.mValidityET = null;
    target.mSecurityCodeET = null;
    target.mTelET = null;
    target.mClearTelIV = null;
    target.mSmsCodeET = null;
    target.mGetSmsCodeTV = null;
    target.mDoBindTV = null;

    // Removing the listeners stops the views from holding anonymous listeners that call into the
    // released target.
    clearIdCardView.setOnClickListener(null);
    clearIdCardView = null;
    clearTelView.setOnClickListener(null);
    clearTelView = null;
    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;
    doBindView.setOnClickListener(null);
    doBindView = null;
  }
}
