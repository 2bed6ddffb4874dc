/*
 * Connects CartPromotionGiftWareView to its inflated layout. The constructor looks up each
 * required child by id and stores it in the matching field of the view, then attaches a debounced
 * click listener to the delete icon that calls deleteWare. unbind reverses this by clearing every
 * field and the listener, and it may run only once. ButterKnife.bind(this, this) in the view's
 * initView is what constructs this class, so every field is set before bindClickListeners runs.
 */
package com.wm.priberix.views.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.views.TagsImageView;

public class CartPromotionGiftWareView_ViewBinding implements Unbinder {

    /**
     * Becomes null in unbind and doubles as the already-unbound check.
     */
    private CartPromotionGiftWareView target;

    /**
     * Kept so that unbind can detach the click listener from the delete icon.
     */
    private View deleteView;

    @UiThread
    public CartPromotionGiftWareView_ViewBinding(final CartPromotionGiftWareView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when an id is absent, so the compact
        // and the normal layout must both contain every id looked up here.
        target.mRootView = Utils.findRequiredView(source, R.id.mRootView, "field 'mRootView'");
        target.dashLine = Utils.findRequiredView(source, R.id.dash_line, "field 'dashLine'");
        target.mPictureIV = Utils.findRequiredViewAsType(source, R.id.mPictureIV, "field 'mPictureIV'",
            TagsImageView.class);
        target.mLimitTV = Utils.findRequiredViewAsType(source, R.id.mLimitTV, "field 'mLimitTV'", TextView.class);
        target.mMarkIV = Utils.findRequiredViewAsType(source, R.id.mMarkIV, "field 'mMarkIV'", NetImageView.class);
        target.mInvalidCoverLayout = Utils.findRequiredView(source, R.id.mInvalidCoverLayout, "field 'mInvalidCoverLayout'");
        target.mInvalidCoverTV = Utils.findRequiredViewAsType(source, R.id.mInvalidCoverTV, "field 'mInvalidCoverTV'",
            TextView.class);
        target.mNameTV = Utils.findRequiredViewAsType(source, R.id.mNameTV, "field 'mNameTV'", TextView.class);
        target.mPriceTV = Utils.findRequiredViewAsType(source, R.id.mPriceTV, "field 'mPriceTV'", TextView.class);
        target.mPriceTVTip = Utils.findRequiredViewAsType(source, R.id.mPriceTVTip, "field 'mPriceTVTip'",
            TextView.class);
        target.mInvalidTV = Utils.findRequiredViewAsType(source, R.id.mInvalidTV, "field 'mInvalidTV'",
            TextView.class);
        target.mCountTV = Utils.findRequiredViewAsType(source, R.id.mCountTV, "field 'mCountTV'", TextView.class);
        target.mStockTV = Utils.findRequiredViewAsType(source, R.id.mStockTV, "field 'mStockTV'", TextView.class);
        // The delete icon is looked up once and used both for the field, after a cast to
        // ImageView, and as the click source.
        view = Utils.findRequiredView(source, R.id.mDeleteIV, "field 'mDeleteIV' and method 'deleteWare'");
        target.mDeleteIV = Utils.castView(view, R.id.mDeleteIV, "field 'mDeleteIV'", ImageView.class);
        deleteView = view;
        // DebouncingOnClickListener drops clicks that follow right after an accepted one, so a
        // burst of taps calls deleteWare once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteWare();
            }
        });
    }

    /**
     * Clears the target's view fields and the delete listener; a second call throws because target
     * is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        CartPromotionGiftWareView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.dashLine = null;
        target.mPictureIV = null;
        target.mLimitTV = null;
        target.mMarkIV = null;
        target.mInvalidCoverLayout = null;
        target.mInvalidCoverTV = null;
        target.mNameTV = null;
        target.mPriceTV = null;
        target.mPriceTVTip = null;
        target.mInvalidTV = null;
        target.mCountTV = null;
        target.mStockTV = null;
        target.mDeleteIV = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
