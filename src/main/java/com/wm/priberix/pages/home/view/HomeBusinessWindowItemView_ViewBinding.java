/*
 * Connects HomeBusinessWindowItemView's icon, title and description fields to views found by id,
 * and clears them on unbind.
 */
package com.wm.priberix.pages.home.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

/**
 * 首页业态信息列表 单项View ButterKnife
 */
public class HomeBusinessWindowItemView_ViewBinding implements Unbinder {
    private HomeBusinessWindowItemView target;

    @UiThread
    public HomeBusinessWindowItemView_ViewBinding(HomeBusinessWindowItemView target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, so all three views
        // must exist in the layout.
        target.mIconIV = Utils.findRequiredViewAsType(source, R.id.business_window_item_icon, "field 'mIconIV'", NetImageView.class);
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.business_window_item_title, "field 'mTitleTV'", TextView.class);
        target.mDescTV = Utils.findRequiredViewAsType(source, R.id.business_window_item_desc, "field 'mDescTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeBusinessWindowItemView target = this.target;
        // unbind can run only once; later calls throw because target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIconIV = null;
        target.mTitleTV = null;
        target.mDescTV = null;
    }
}
