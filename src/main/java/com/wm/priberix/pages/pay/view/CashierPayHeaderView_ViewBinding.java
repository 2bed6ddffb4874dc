/*
 * Binds CashierPayHeaderView's six view fields to views found by id under a root view, and nulls
 * them again on unbind. CashierPayHeaderView gets this class through ButterKnife.bind in its
 * initView.
 */
package com.wm.priberix.pages.pay.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class CashierPayHeaderView_ViewBinding implements Unbinder {
    private CashierPayHeaderView target;

    @UiThread
    public CashierPayHeaderView_ViewBinding(CashierPayHeaderView target, View view) {
        this.target = target;

        // Each lookup is required and typed, so a missing id or a view of another class fails at
        // bind time, with the quoted field name in the error.
        target.mPayCountDown = Utils.findRequiredViewAsType(view, R.id.tv_pay_count_down, "field 'mPayCountDown'", TextView.class);
        target.mTotalPrice = Utils.findRequiredViewAsType(view, R.id.tv_total_price, "field 'mTotalPrice'", TextView.class);
        target.mOriginPrice = Utils.findRequiredViewAsType(view, R.id.tv_origin_price, "field 'mOriginPrice'", TextView.class);
        target.mRandomDiscount = Utils.findRequiredViewAsType(view, R.id.tv_random_discount, "field 'mRandomDiscount'", TextView.class);
        // These two fields are bound as plain View, so no class check is made for them.
        target.mPlaceView = Utils.findRequiredView(view, R.id.price_layout, "field 'mPlaceView'");
        target.mPayHkTips = Utils.findRequiredView(view, R.id.cashier_pay_hk_tips, "field 'mPayHkTips'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CashierPayHeaderView target = this.target;
        // Unbinding is allowed once. The target is nulled before the fields are cleared, so a
        // second call reaches this throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPayCountDown = null;
        target.mTotalPrice = null;
        target.mOriginPrice = null;
        target.mRandomDiscount = null;
        target.mPlaceView = null;
        target.mPayHkTips = null;
    }
}
