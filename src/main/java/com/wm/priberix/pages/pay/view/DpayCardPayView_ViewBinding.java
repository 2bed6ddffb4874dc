/*
 * Connects a card-payment view's widgets to the fields of a DpayCardPayView and routes clicks on
 * three of them to its getSmsCode, doPay and changeCard methods. The constructor looks up each id
 * in the source hierarchy, assigns the matching field and keeps a reference to every clickable
 * view. unbind reverses this by clearing the fields and removing the listeners. Each instance can
 * be unbound only once.
 */
package com.wm.priberix.pages.pay.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class DpayCardPayView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value means the bindings are already
     * released.
     */
    private DpayCardPayView target;

    /**
     * Clickable views are kept here so unbind can remove their listeners; changeCardView is held
     * nowhere else, because the target has no field for it.
     */
    private View getSmsCodeView;
    private View doPayView;
    private View changeCardView;

    @UiThread
    public DpayCardPayView_ViewBinding(final DpayCardPayView target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception when the id is missing or the view is of
        // another type, so the layout must contain every id used here.
        target.mCardIconIV = Utils.findRequiredViewAsType(source, R.id.netImageView, "field 'mCardIconIV'", NetImageView.class);
        target.mCardNameTV = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'mCardNameTV'", TextView.class);
        target.mCardNoTV = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'mCardNoTV'", TextView.class);
        target.mSmsCodeET = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mSmsCodeET'", EditText.class);
        // A single lookup feeds both the mGetSmsCodeTV field and the click listener, so the field
        // and the listener always refer to the same view.
        view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'mGetSmsCodeTV' and method 'getSmsCode'");
        target.mGetSmsCodeTV = Utils.castView(view, R.id.tv_get_sms_code, "field 'mGetSmsCodeTV'", TextView.class);
        getSmsCodeView = view;
        // The debouncing listener ignores clicks that follow each other very quickly, so one tap
        // does not start two SMS requests or two payments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getSmsCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mDoPayTV' and method 'doPay'");
        target.mDoPayTV = Utils.castView(view, R.id.tv_pay, "field 'mDoPayTV'", TextView.class);
        doPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doPay();
            }
        });
        // This view only gets a click handler; nothing is assigned on the target.
        view = Utils.findRequiredView(source, R.id.tv_change_card, "method 'changeCard'");
        changeCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeCard();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DpayCardPayView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before any field is reset, so a repeated unbind hits the guard
        // above instead of working on half-cleared state.
        this.target = null;

        target.mCardIconIV = null;
        target.mCardNameTV = null;
        target.mCardNoTV = null;
        target.mSmsCodeET = null;
        target.mGetSmsCodeTV = null;
        target.mDoPayTV = null;

        // Removing the listeners drops the anonymous classes' hold on the target, so the target
        // can be released together with this binding.
        getSmsCodeView.setOnClickListener(null);
        getSmsCodeView = null;
        doPayView.setOnClickListener(null);
        doPayView = null;
        changeCardView.setOnClickListener(null);
        changeCardView = null;
    }
}
