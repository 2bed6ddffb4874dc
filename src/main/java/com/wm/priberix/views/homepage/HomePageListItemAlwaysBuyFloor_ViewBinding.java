/*
 * Binds the floor's shadow view and row container to the fields of HomePageListItemAlwaysBuyFloor
 * and clears them again. The floor's initViews calls ButterKnife.bind after inflating its layout
 * into contentLayout, and that call constructs this class.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class HomePageListItemAlwaysBuyFloor_ViewBinding implements Unbinder {
    private HomePageListItemAlwaysBuyFloor target;

    @UiThread
    public HomePageListItemAlwaysBuyFloor_ViewBinding(HomePageListItemAlwaysBuyFloor target, View source) {
        this.target = target;

        // Missing ids make these required lookups throw, naming the field in the error.
        target.mShadowView = Utils.findRequiredView(source, R.id.home_always_buy_floor_shadow_view, "field 'mShadowView'");
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.home_always_buy_floor_root_view, "field 'mRootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageListItemAlwaysBuyFloor target = this.target;
        // Unbinding twice throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShadowView = null;
        target.mRootView = null;
    }
}
