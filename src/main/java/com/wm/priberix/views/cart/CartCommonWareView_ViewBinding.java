/*
 * Connects a CartCommonWareView to the views in its inflated layout. The constructor looks up each
 * bound child by id, casting where a type is declared. It also attaches debounced click listeners
 * to the picture, name and delete views, and these call the row's handlers. unbind reverses this
 * by clearing every bound field and those three listeners, and it may run only once.
 */
package com.wm.priberix.views.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.views.TagsImageView;

public class CartCommonWareView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private CartCommonWareView target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View pictureView;
    private View nameView;
    private View deleteView;

    @UiThread
    public CartCommonWareView_ViewBinding(final CartCommonWareView target, View source) {
        this.target = target;

        View view;
        target.mRootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
        target.mCommonLayout = Utils.findRequiredView(source, R.id.common_layout, "field 'mCommonLayout'");
        target.mSelectLayout = Utils.findRequiredView(source, R.id.select_layout, "field 'mSelectLayout'");
        target.mSelectCB = Utils.findRequiredViewAsType(source, R.id.select_cb, "field 'mSelectCB'", CheckBox.class);
        // A view that also has a click handler is found as a plain View first and then cast, so
        // the same reference gets the listener and is kept for unbind.
        view = Utils.findRequiredView(source, R.id.picture_iv, "field 'mPictureIV' and method 'forwardWarePageAsPicClicked'");
        target.mPictureIV = Utils.castView(view, R.id.picture_iv, "field 'mPictureIV'", TagsImageView.class);
        pictureView = view;
        // The debouncing listener suppresses a click that follows another too quickly, so a double
        // tap forwards only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forwardWarePageAsPicClicked();
            }
        });
        target.mMarkIV = Utils.findRequiredViewAsType(source, R.id.mark_iv, "field 'mMarkIV'", NetImageView.class);
        target.mLimitTV = Utils.findRequiredViewAsType(source, R.id.limit_tv, "field 'mLimitTV'", TextView.class);
        target.mInvalidCoverLayout = Utils.findRequiredView(source, R.id.invalid_cover_layout, "field 'mInvalidCoverLayout'");
        target.mInvalidCoverTV = Utils.findRequiredViewAsType(source, R.id.invalid_cover_tv, "field 'mInvalidCoverTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.name_tv, "field 'mNameTV' and method 'forwardWarePageAsNameClicked'");
        target.mNameTV = Utils.castView(view, R.id.name_tv, "field 'mNameTV'", TextView.class);
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forwardWarePageAsNameClicked();
            }
        });
        target.mPriceTV = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTV'", TextView.class);
        target.mInvalidTV = Utils.findRequiredViewAsType(source, R.id.invalid_tv, "field 'mInvalidTV'", TextView.class);
        target.mChooseCountView = Utils.findRequiredViewAsType(source, R.id.choose_count_view, "field 'mChooseCountView'", ChooseCountView.class);
        target.mStockPop = Utils.findRequiredViewAsType(source, R.id.stock_pop, "field 'mStockPop'", TextView.class);
        target.mStockTV = Utils.findRequiredViewAsType(source, R.id.stock_tv, "field 'mStockTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.delete_iv, "field 'mDeleteIV' and method 'deleteWare'");
        target.mDeleteIV = Utils.castView(view, R.id.delete_iv, "field 'mDeleteIV'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteWare();
            }
        });
        target.mWideDividerView = Utils.findRequiredView(source, R.id.wide_divider_view, "field 'mWideDividerView'");
        target.mGiftLayout = Utils.findRequiredViewAsType(source, R.id.gift_layout, "field 'mGiftLayout'", LinearLayout.class);
        target.mSingleWareCount = Utils.findRequiredViewAsType(source, R.id.single_wareCount, "field 'mSingleWareCount'", TextView.class);
        target.dashLineUp = Utils.findRequiredView(source, R.id.dashline_up, "field 'dashLineUp'");
        target.dashLineDown = Utils.findRequiredView(source, R.id.dashline_down, "field 'dashLineDown'");
        target.mSingleLimitTv = Utils.findRequiredViewAsType(source, R.id.single_limit_tv, "field 'mSingleLimitTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CartCommonWareView target = this.target;
        // A second call throws instead of clearing twice; target is nulled before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the row no longer holds references to its
        // child views.
        target.mRootLayout = null;
        target.mCommonLayout = null;
        target.mSelectLayout = null;
        target.mSelectCB = null;
        target.mPictureIV = null;
        target.mMarkIV = null;
        target.mLimitTV = null;
        target.mInvalidCoverLayout = null;
        target.mInvalidCoverTV = null;
        target.mNameTV = null;
        target.mPriceTV = null;
        target.mInvalidTV = null;
        target.mChooseCountView = null;
        target.mStockPop = null;
        target.mStockTV = null;
        target.mDeleteIV = null;
        target.mWideDividerView = null;
        target.mGiftLayout = null;
        target.mSingleWareCount = null;
        target.dashLineUp = null;
        target.dashLineDown = null;
        target.mSingleLimitTv = null;

        // These three references were set in the constructor, so they are non-null on the single
        // allowed unbind.
        pictureView.setOnClickListener(null);
        pictureView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
