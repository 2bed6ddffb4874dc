/*
 * Connects HomeBusinessWindowView's title and list fields to views by id, and routes clicks on the
 * close icon and the outside area to closeWindow. The clicked views are kept so unbind can clear
 * their listeners.
 */
package com.wm.priberix.pages.home.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.R;

/**
 * 首页业态信息列表 ButterKnife
 */
public class HomeBusinessWindowView_ViewBinding implements Unbinder {
    private HomeBusinessWindowView target;
    /**
     * Kept only so unbind can take off the click listeners set here.
     */
    private View closeView;
    private View outsideView;

    @UiThread
    public HomeBusinessWindowView_ViewBinding(final HomeBusinessWindowView target, View source) {
        this.target = target;

        // These lookups use ids different from those in the view's @BindView annotations; they
        // throw if their ids are missing from the layout.
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.home_business_info_title_tv, "field 'mTitleTV'", TextView.class);
        target.mBusinessRV = Utils.findRequiredViewAsType(source, R.id.home_business_list_rv, "field 'mBusinessRV'", RecyclerView.class);

        View closeIV = Utils.findRequiredView(source, R.id.home_business_info_close_iv, "method 'closeWindow'");
        closeView = closeIV;
        // DebouncingOnClickListener collapses rapid repeated taps into one, so a quick double tap
        // calls closeWindow only once.
        closeIV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeWindow();
            }
        });

        // The outside area shares the close action, so tapping outside the panel closes it.
        View closeOutsideView = Utils.findRequiredView(source, R.id.home_business_window_outside_view, "method 'closeWindow'");
        outsideView = closeOutsideView;
        closeOutsideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeWindow();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeBusinessWindowView target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTV = null;
        target.mBusinessRV = null;

        // Clearing the listeners stops the click views from keeping the panel reachable through
        // the anonymous handlers.
        closeView.setOnClickListener(null);
        closeView = null;
        outsideView.setOnClickListener(null);
        outsideView = null;
    }
}
