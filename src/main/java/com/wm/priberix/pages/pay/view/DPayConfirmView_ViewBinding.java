/*
 * Binds DPayConfirmView's eight view fields (three icons, three tip texts, the container and the
 * progress line) to views found by id under the given root, and nulls them again on unbind.
 * DPayConfirmView gets this class through ButterKnife.bind in initView.
 */
package com.wm.priberix.pages.pay.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class DPayConfirmView_ViewBinding implements Unbinder {
    private DPayConfirmView target;

    @UiThread
    public DPayConfirmView_ViewBinding(DPayConfirmView target, View view) {
        this.target = target;

        // Every lookup is required and typed, so a missing id or a view of another class fails at
        // bind time, with the quoted field name in the error.
        target.mIcCardPay = Utils.findRequiredViewAsType(view, R.id.ic_card_pay, "field 'mIcCardPay'", ImageView.class);
        target.mIcCardRecharge = Utils.findRequiredViewAsType(view, R.id.ic_card_recharge, "field 'mIcCardRecharge'", ImageView.class);
        target.mIcOrderPay = Utils.findRequiredViewAsType(view, R.id.ic_order_pay, "field 'mIcOrderPay'", ImageView.class);
        target.mTvCardPay = Utils.findRequiredViewAsType(view, R.id.tv_card_pay, "field 'mTvCardPay'", TextView.class);
        target.mTvCardRecharge = Utils.findRequiredViewAsType(view, R.id.tv_card_recharge, "field 'mTvCardRecharge'", TextView.class);
        target.mTvOrderPay = Utils.findRequiredViewAsType(view, R.id.tv_order_pay, "field 'mTvOrderPay'", TextView.class);
        target.mContainer = Utils.findRequiredViewAsType(view, R.id.d_pay_confirm_container, "field 'mContainer'", FrameLayout.class);
        // The layout must declare a DPayConfirmProgress for this id, because any other view class
        // fails the type check.
        target.mLine = Utils.findRequiredViewAsType(view, R.id.d_pay_confirm_line, "field 'mLine'", DPayConfirmProgress.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DPayConfirmView target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are cleared.
        this.target = null;

        target.mIcCardPay = null;
        target.mIcCardRecharge = null;
        target.mIcOrderPay = null;
        target.mTvCardPay = null;
        target.mTvCardRecharge = null;
        target.mTvOrderPay = null;
        target.mContainer = null;
        target.mLine = null;
    }
}
