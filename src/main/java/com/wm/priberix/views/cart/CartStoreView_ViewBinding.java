/*
 * Binds CartStoreView's annotated fields and click handlers through ButterKnife's
 * generated-binding pattern. The constructor looks up each id under source, throwing if any is
 * missing, and assigns the result to the matching field of target. It attaches debouncing click
 * listeners that call selectAll from the store-title layout and expand from source itself. unbind
 * nulls every field and detaches both listeners, and a second call to unbind throws.
 */
package com.wm.priberix.views.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class CartStoreView_ViewBinding implements Unbinder {
    private CartStoreView target;

    /**
     * Only these two views get listeners, and they are kept so unbind can detach them.
     */
    private View selectAllView;
    private View sourceView;

    @UiThread
    public CartStoreView_ViewBinding(final CartStoreView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the message names the field so a
        // layout mismatch is easy to trace.
        target.mRootLayout = Utils.findRequiredView(source, R.id.rl_root, "field 'mRootLayout'");
        target.mDividerView = Utils.findRequiredView(source, R.id.divider, "field 'mDividerView'");
        target.mShadowDividerView = Utils.findRequiredView(source, R.id.vw_shadow_divider, "field 'mShadowDividerView'");
        target.mSelectCB = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'mSelectCB'", CheckBox.class);
        target.mVenderNameTV = Utils.findRequiredViewAsType(source, R.id.tv_cart_store_name, "field 'mVenderNameTV'", TextView.class);
        target.mNameTV = Utils.findRequiredViewAsType(source, R.id.tv_depositary_name, "field 'mNameTV'", TextView.class);
        target.mStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'mStoreLogo'", NetImageView.class);
        target.mDeliveryTipTV = Utils.findRequiredViewAsType(source, R.id.tv_delivery_tip, "field 'mDeliveryTipTV'", TextView.class);
        target.mExpandIV = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'mExpandIV'", ImageView.class);
        target.mStorePromotionLayout = Utils.findRequiredView(source, R.id.ll_store_promotion_layout, "field 'mStorePromotionLayout'");
        target.mStorePromotionGatherTV = Utils.findRequiredViewAsType(source, R.id.tv_store_promotion_gather, "field 'mStorePromotionGatherTV'", TextView.class);
        target.mStorePromotionDescTV = Utils.findRequiredViewAsType(source, R.id.tv_store_promotion_desc, "field 'mStorePromotionDescTV'", TextView.class);
        // The same view fills the mCartStoreSelectLayout field and serves as the click target for
        // selectAll.
        view = Utils.findRequiredView(source, R.id.ll_store_title, "field 'mCartStoreSelectLayout' and method 'selectAll'");
        target.mCartStoreSelectLayout = view;
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAll();
            }
        });
        target.mDeliveryStoreName = Utils.findRequiredViewAsType(source, R.id.delivery_store_name, "field 'mDeliveryStoreName'", TextView.class);
        target.mEnjoyPayLayout = Utils.findRequiredView(source, R.id.ll_enjoy_pay_cash_gift, "field 'mEnjoyPayLayout'");
        target.mTvEnjoyPay = Utils.findRequiredViewAsType(source, R.id.tv_enjoy_pay, "field 'mTvEnjoyPay'", TextView.class);
        target.mSlaveHeaderLineLayout = Utils.findRequiredView(source, R.id.view_header_slave_line, "field 'mSlaveHeaderLineLayout'");
        // The tap target is the root passed in; CartStoreView calls bind(this, this), so taps on
        // the whole row reach expand.
        sourceView = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.expand();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CartStoreView target = this.target;
        // Clearing target first makes any later unbind call fail here instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mDividerView = null;
        target.mShadowDividerView = null;
        target.mSelectCB = null;
        target.mVenderNameTV = null;
        target.mNameTV = null;
        target.mStoreLogo = null;
        target.mDeliveryTipTV = null;
        target.mExpandIV = null;
        target.mStorePromotionLayout = null;
        target.mStorePromotionGatherTV = null;
        target.mStorePromotionDescTV = null;
        target.mCartStoreSelectLayout = null;
        target.mDeliveryStoreName = null;
        target.mEnjoyPayLayout = null;
        target.mTvEnjoyPay = null;
        target.mSlaveHeaderLineLayout = null;

        // Detaching the listeners drops the anonymous handlers, each of which holds a reference to
        // the target view.
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        sourceView.setOnClickListener(null);
        sourceView = null;
    }
}
