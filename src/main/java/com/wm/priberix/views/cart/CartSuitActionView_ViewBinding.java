/*
 * Binds CartSuitActionView's annotated fields and its selectAll handler through ButterKnife's
 * generated-binding pattern. The constructor looks up each required id under source, which throws
 * if it is missing, and assigns the fields. It attaches a debouncing listener on the status icon
 * container. unbind nulls the fields, detaches that listener, and throws if called again.
 */
package com.wm.priberix.views.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class CartSuitActionView_ViewBinding implements Unbinder {
    private CartSuitActionView target;

    /**
     * Kept only so unbind can detach its click listener; this view is not assigned to any field of
     * the target.
     */
    private View selectAllView;

    @UiThread
    public CartSuitActionView_ViewBinding(final CartSuitActionView target, View source) {
        this.target = target;

        View view;
        target.mRootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
        target.mSelectCB = Utils.findRequiredViewAsType(source, R.id.select_cb, "field 'mSelectCB'", CheckBox.class);
        target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.ll_suit_price_holder, "field 'mPriceLayout'", LinearLayout.class);
        target.mSuitPrice = Utils.findRequiredViewAsType(source, R.id.tv_suit_price, "field 'mSuitPrice'", TextView.class);
        target.mChooseCountView = Utils.findRequiredViewAsType(source, R.id.v_choose_count_view, "field 'mChooseCountView'", ChooseCountView.class);
        target.mAvaliableText = Utils.findRequiredViewAsType(source, R.id.v_available_count_tv, "field 'mAvaliableText'", TextView.class);
        target.mCountTips = Utils.findRequiredViewAsType(source, R.id.tv_surplus_count_tips, "field 'mCountTips'", TextView.class);
        target.mDivider = Utils.findRequiredView(source, R.id.cart_suit_action_divider, "field 'mDivider'");
        target.mLimitePop = Utils.findRequiredViewAsType(source, R.id.tv_limite_pop, "field 'mLimitePop'", TextView.class);
        // The lookup message mentions only the method, because no field is bound to this id.
        view = Utils.findRequiredView(source, R.id.status_icon_container, "method 'selectAll'");
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAll();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CartSuitActionView target = this.target;
        // Clearing target first makes a repeated unbind throw instead of running the cleanup
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mSelectCB = null;
        target.mPriceLayout = null;
        target.mSuitPrice = null;
        target.mChooseCountView = null;
        target.mAvaliableText = null;
        target.mCountTips = null;
        target.mDivider = null;
        target.mLimitePop = null;

        // Detaching the listener drops the handler's reference to the target view.
        selectAllView.setOnClickListener(null);
        selectAllView = null;
    }
}
