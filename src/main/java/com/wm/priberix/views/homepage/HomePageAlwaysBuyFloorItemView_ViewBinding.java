/*
 * Binds the row's child views to the fields of HomePageAlwaysBuyFloorItemView and clears them
 * again. ButterKnife.bind in the row's init finds this class by name and calls its constructor
 * with the row as both target and source.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class HomePageAlwaysBuyFloorItemView_ViewBinding implements Unbinder {
    private HomePageAlwaysBuyFloorItemView target;

    @UiThread
    public HomePageAlwaysBuyFloorItemView_ViewBinding(HomePageAlwaysBuyFloorItemView target, View source) {
        this.target = target;

        // ButterKnife's required lookups throw when the id is missing or the view has the wrong
        // type, and the quoted field name is used in that error.
        target.mWareImage = Utils.findRequiredViewAsType(source, R.id.home_always_buy_floor_ware_image, "field 'mWareImage'", NetImageView.class);
        target.mWareName = Utils.findRequiredViewAsType(source, R.id.home_always_buy_floor_ware_name, "field 'mWareName'", TextView.class);
        target.mBuyCount = Utils.findRequiredViewAsType(source, R.id.home_always_buy_floor_buy_count, "field 'mBuyCount'", TextView.class);
        target.mWarePrice = Utils.findRequiredViewAsType(source, R.id.home_always_buy_floor_ware_price, "field 'mWarePrice'", TextView.class);
        target.mHorizontalLine = Utils.findRequiredView(source, R.id.home_always_buy_floor_ware_horizontal_line, "field 'mHorizontalLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageAlwaysBuyFloorItemView target = this.target;
        // A second unbind throws because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWareImage = null;
        target.mWareName = null;
        target.mBuyCount = null;
        target.mWarePrice = null;
        target.mHorizontalLine = null;
    }
}
