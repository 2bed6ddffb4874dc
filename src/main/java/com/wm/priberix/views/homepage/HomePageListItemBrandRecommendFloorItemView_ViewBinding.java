/*
 * Connects the brand page view's annotated fields to views of its inflated layout, wires its
 * detail button, and releases both again. ButterKnife.bind(this, this) in the view's initViews
 * creates this binding. The constructor assigns every field by id and routes clicks on mBandDetail
 * to onClickBandDetail, and unbind reverses each step.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class HomePageListItemBrandRecommendFloorItemView_ViewBinding implements Unbinder {

    private HomePageListItemBrandRecommendFloorItemView target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View clickView;

    @UiThread
    public HomePageListItemBrandRecommendFloorItemView_ViewBinding(HomePageListItemBrandRecommendFloorItemView target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from the layout, naming the field in the
        // message; the typed lookups below also check the view's class.
        target.mShadowView = Utils.findRequiredView(source, R.id.mShadowView, "field 'mShadowView'");
        target.mBandContainer = Utils.findRequiredViewAsType(source, R.id.mBandContainer, "field 'mBandContainer'", LinearLayout.class);
        target.mBandLogo = Utils.findRequiredViewAsType(source, R.id.mBandLogo, "field 'mBandLogo'", NetImageView.class);
        target.mBandName = Utils.findRequiredViewAsType(source, R.id.mBandName, "field 'mBandName'", TextView.class);
        target.mBandRankingName = Utils.findRequiredViewAsType(source, R.id.mBandRankingName, "field 'mBandRankingName'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mBrandWareEmptyView = Utils.findRequiredViewAsType(source, R.id.mBrandWareEmptyView, "field 'mBrandWareEmptyView'", RelativeLayout.class);

        clickView = Utils.findRequiredView(source, R.id.mBandDetail, "method 'onClickBandDetail'");
        // Rapid repeated clicks are filtered by the debouncing listener before they reach
        // onClickBandDetail.
        clickView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClickBandDetail();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HomePageListItemBrandRecommendFloorItemView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mShadowView = null;
        target.mBandContainer = null;
        target.mBandLogo = null;
        target.mBandName = null;
        target.mBandRankingName = null;
        target.mRecyclerView = null;
        target.mBrandWareEmptyView = null;

        // Detaching the listener stops later clicks from reaching the released target.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
