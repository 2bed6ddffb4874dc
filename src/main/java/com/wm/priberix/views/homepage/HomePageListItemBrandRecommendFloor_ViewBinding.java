/*
 * Binds the brand wall floor's six header and pager fields to views in its inflated layout and
 * forwards clicks on the header position view to onClickHeaderPositionView. The floor's initViews
 * creates this binding through ButterKnife.bind(this, this) after inflating into contentLayout, so
 * the lookups find views in that layout. unbind clears the fields, the listener and the target in
 * turn.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class HomePageListItemBrandRecommendFloor_ViewBinding implements Unbinder {

    private HomePageListItemBrandRecommendFloor target;

    /**
     * The header position view, retained so unbind can remove its listener.
     */
    private View clickView;

    @UiThread
    public HomePageListItemBrandRecommendFloor_ViewBinding(HomePageListItemBrandRecommendFloor target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id or the expected type is
        // absent.
        target.mBandHeaderTitleContainer = Utils.findRequiredViewAsType(source, R.id.mBandHeaderTitleContainer, "field 'mBandHeaderTitleContainer'", RelativeLayout.class);
        target.mBandHeaderTitle = Utils.findRequiredViewAsType(source, R.id.mBandHeaderTitle, "field 'mBandHeaderTitle'", TextView.class);
        target.mBandHeaderSubtitle = Utils.findRequiredViewAsType(source, R.id.mBandHeaderSubtitle, "field 'mBandHeaderSubtitle'", TextView.class);
        target.mBandHeaderAllPosition = Utils.findRequiredViewAsType(source, R.id.mBandHeaderAllPosition, "field 'mBandHeaderAllPosition'", TextView.class);
        target.mBandHeaderSelectPosition = Utils.findRequiredViewAsType(source, R.id.mBandHeaderSelectPosition, "field 'mBandHeaderSelectPosition'", TextView.class);
        target.mBandViewPager = Utils.findRequiredViewAsType(source, R.id.mBandViewPager, "field 'mBandViewPager'", ViewPager.class);

        clickView = Utils.findRequiredView(source, R.id.mBandHeaderPositionView, "method 'onClickHeaderPositionView'");
        // Clicks pass through a debouncing listener, so rapid repeats are filtered.
        clickView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClickHeaderPositionView();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HomePageListItemBrandRecommendFloor target = this.target;
        // Guards against unbinding twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBandHeaderTitleContainer = null;
        target.mBandHeaderTitle = null;
        target.mBandHeaderSubtitle = null;
        target.mBandHeaderAllPosition = null;
        target.mBandHeaderSelectPosition = null;
        target.mBandViewPager = null;

        // Without this, the header view's listener would keep calling into the cleared target.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
