/*
 * Connects a HomePageListItemFreshTrialFloorItemView to its inflated layout. The constructor finds
 * eleven views by resource id in source and writes each into the target field of the same name:
 * the two shadow views, the card container, image, title, both price texts, purchase-limit text,
 * buy button, progress bar and progress text. unbind nulls all eleven. ButterKnife's Utils helpers
 * throw when an id is missing or a view has another type, so a layout change that drops or retypes
 * one of these views fails at bind time instead of later.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.views.GradientColorHorizontalProgressView;

public class HomePageListItemFreshTrialFloorItemView_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the binding as cleared.
     */
    private HomePageListItemFreshTrialFloorItemView target;

    @UiThread
    public HomePageListItemFreshTrialFloorItemView_ViewBinding(HomePageListItemFreshTrialFloorItemView target, View source) {
        this.target = target;

        // The two shadow views are looked up as plain View, since the card only changes their
        // layout params and background.
        target.mShadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'mShadowView'");
        target.mShadowImageView = Utils.findRequiredView(source, R.id.shadow_image_view, "field 'mShadowImageView'");
        target.mFreshTrialContainer = Utils.findRequiredViewAsType(source, R.id.fresh_trial_container, "field 'mFreshTrialContainer'", RelativeLayout.class);
        target.mFreshTrialImage = Utils.findRequiredViewAsType(source, R.id.fresh_trial_image, "field 'mFreshTrialImage'", NetImageView.class);
        target.mFreshTrialTitle = Utils.findRequiredViewAsType(source, R.id.fresh_trial_title, "field 'mFreshTrialTitle'", TextView.class);
        target.mFreshTrialCurrentPrice = Utils.findRequiredViewAsType(source, R.id.fresh_trial_current_price, "field 'mFreshTrialCurrentPrice'", TextView.class);
        target.mFreshTrialOriginPrice = Utils.findRequiredViewAsType(source, R.id.fresh_trial_origin_price, "field 'mFreshTrialOriginPrice'", TextView.class);
        target.mFreshTrialBuyDesc = Utils.findRequiredViewAsType(source, R.id.fresh_trial_buy_desc, "field 'mFreshTrialBuyDesc'", TextView.class);
        target.mFreshTrialBuy = Utils.findRequiredViewAsType(source, R.id.fresh_trial_buy, "field 'mFreshTrialBuy'", TextView.class);
        target.mFreshTrialProgress = Utils.findRequiredViewAsType(source, R.id.fresh_trial_progress, "field 'mFreshTrialProgress'", GradientColorHorizontalProgressView.class);
        target.mFreshTrialProgressDesc = Utils.findRequiredViewAsType(source, R.id.fresh_trial_progress_desc, "field 'mFreshTrialProgressDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageListItemFreshTrialFloorItemView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the target's references to its views once unbind has run.
        target.mShadowView = null;
        target.mShadowImageView = null;
        target.mFreshTrialContainer = null;
        target.mFreshTrialImage = null;
        target.mFreshTrialTitle = null;
        target.mFreshTrialCurrentPrice = null;
        target.mFreshTrialOriginPrice = null;
        target.mFreshTrialBuyDesc = null;
        target.mFreshTrialBuy = null;
        target.mFreshTrialProgress = null;
        target.mFreshTrialProgressDesc = null;
    }
}
