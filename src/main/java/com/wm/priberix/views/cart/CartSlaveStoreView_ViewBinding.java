/*
 * Connects CartSlaveStoreView's annotated fields to child views under a source view and wires its
 * two tap handlers. The select layout calls selectAll, and the source view itself calls expand.
 * Both go through ButterKnife's debouncing listener, which ignores rapid repeat taps. The two
 * clickable views are kept in fields so that unbind can detach their listeners after nulling every
 * bound field. unbind throws if called a second time.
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

public class CartSlaveStoreView_ViewBinding implements Unbinder {

    /**
     * Non-null between construction and unbind; null signals that the bindings were already
     * cleared.
     */
    private CartSlaveStoreView target;

    /**
     * Kept only so that unbind can remove the select-area listener.
     */
    private View selectAllView;
    /**
     * Kept only so that unbind can remove the whole-view listener.
     */
    private View expandView;

    @UiThread
    public CartSlaveStoreView_ViewBinding(CartSlaveStoreView target, View source) {
        this.target = target;
        target.mRootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
        target.mDividerView = Utils.findRequiredView(source, R.id.slave_yanghua_divider_view, "field 'mDividerView'");
        target.mShadowDividerView = Utils.findRequiredView(source, R.id.slave_cart_divider_shadow_view, "field 'mShadowDividerView'");
        target.mSelectCB = Utils.findRequiredViewAsType(source, R.id.cart_store_select_cb, "field 'mSelectCB'", CheckBox.class);
        target.mVenderNameTV = Utils.findRequiredViewAsType(source, R.id.cart_vender_name_tv, "field 'mVenderNameTV'", TextView.class);
        target.mNameTV = Utils.findRequiredViewAsType(source, R.id.cart_name_tv, "field 'mNameTV'", TextView.class);
        target.mStoreLogo = Utils.findRequiredViewAsType(source, R.id.cart_store_logo, "field 'mStoreLogo'", NetImageView.class);
        target.mDeliveryTipTV = Utils.findRequiredViewAsType(source, R.id.cart_delivery_content_tv, "field 'mDeliveryTipTV'", TextView.class);
        target.mExpandIV = Utils.findRequiredViewAsType(source, R.id.cart_store_more_iv, "field 'mExpandIV'", ImageView.class);
        target.mStorePromotionLayout = Utils.findRequiredView(source, R.id.cart_store_promotion_layout, "field 'mStorePromotionLayout'");
        target.mStorePromotionGatherTV = Utils.findRequiredViewAsType(source, R.id.cart_store_promotion_gather_tv, "field 'mStorePromotionGatherTV'", TextView.class);
        target.mStorePromotionDescTV = Utils.findRequiredViewAsType(source, R.id.cart_store_promotion_desc_tv, "field 'mStorePromotionDescTV'", TextView.class);
        // This one view serves both as a field and as the trigger for selectAll, so the error
        // message names both.
        View view = Utils.findRequiredView(source, R.id.cart_store_select_layout, "field 'mCartStoreSelectLayout' and method 'selectAll'");
        target.mCartStoreSelectLayout = view;
        selectAllView = view;
        // The debouncing listener calls doClick only for the first of several quick taps, so the
        // checkbox cannot toggle twice from one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAll();
            }
        });
        target.mServiceableLayout = Utils.findRequiredView(source, R.id.cart_serviceable_layout, "field 'mServiceableLayout'");
        target.mDeliveryStoreName = Utils.findRequiredViewAsType(source, R.id.cart_store_dispatch_store, "field 'mDeliveryStoreName'", TextView.class);
        target.mEnjoyPayLayout = Utils.findRequiredView(source, R.id.ll_enjoy_pay_item, "field 'mEnjoyPayLayout'");
        target.mTvEnjoyPay = Utils.findRequiredViewAsType(source, R.id.tv_enjoy_pay, "field 'mTvEnjoyPay'", TextView.class);

        target.mCartStoreHeaderLayout = Utils.findRequiredView(source, R.id.cart_store_header_layout, "field 'mCartStoreHeaderLayout'");
        target.mSlaveHeaderLineLayout = Utils.findRequiredView(source, R.id.slave_header_line_layout, "field 'mSlaveHeaderLineLayout'");

        // In CartSlaveStoreView.initView the source is the store view itself. A tap anywhere not
        // taken by a child with its own listener therefore toggles expansion.
        expandView = source;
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
        CartSlaveStoreView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before clearing so that a repeated unbind reaches the throw above.
        this.target = null;

        // Every field assigned in the constructor is reset, leaving the view without child
        // references.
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
        target.mServiceableLayout = null;
        target.mDeliveryStoreName = null;
        target.mEnjoyPayLayout = null;
        target.mTvEnjoyPay = null;

        target.mCartStoreHeaderLayout = null;
        target.mSlaveHeaderLineLayout = null;

        // The listeners are detached because each one captures the target. Afterwards the views no
        // longer call into the unbound store view.
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        expandView.setOnClickListener(null);
        expandView = null;
    }
}
