/*
 * Connects HomeBusinessTabView's three child fields to views found by id in the inflated layout,
 * and clears them again on unbind.
 */
package com.wm.priberix.pages.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

/**
 * 首页业态切换标签View ButterKnife
 */
public class HomeBusinessTabView_ViewBinding implements Unbinder {
    private HomeBusinessTabView target;

    @UiThread
    public HomeBusinessTabView_ViewBinding(HomeBusinessTabView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain all three.
        target.mTabName = Utils.findRequiredViewAsType(source, R.id.home_business_tab_name, "field 'mTabName'", TextView.class);
        target.mTabImage = Utils.findRequiredViewAsType(source, R.id.home_business_tab_image, "field 'mTabImage'", NetImageView.class);
        target.mTagIV = Utils.findRequiredViewAsType(source, R.id.home_business_tag_iv, "field 'mTagIV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeBusinessTabView target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabName = null;
        target.mTabImage = null;
        target.mTagIV = null;
    }
}
