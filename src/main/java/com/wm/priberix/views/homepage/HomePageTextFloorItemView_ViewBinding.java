/*
 * Binds a HomePageTextFloorItemView's three fields to child views found by id, and routes clicks
 * on the container to forwardTextFloor through a debounced listener. The container is both the
 * mRootView field and the click target, and it is kept here so unbind can detach its listener
 * after clearing the fields. unbind throws if it is called a second time.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class HomePageTextFloorItemView_ViewBinding implements Unbinder {
    private HomePageTextFloorItemView target;
    private View rootView;

    @UiThread
    public HomePageTextFloorItemView_ViewBinding(final HomePageTextFloorItemView homePageTextFloorItemView, View view) {
        this.target = homePageTextFloorItemView;
        // One lookup supplies both the field and the click target; if the id is missing, the
        // exception carries the quoted description naming both.
        View findRequiredView = Utils.findRequiredView(view, R.id.rl_textfloor_container, "field 'mRootView' and method 'forwardTextFloor'");
        homePageTextFloorItemView.mRootView = Utils.castView(findRequiredView, R.id.rl_textfloor_container, "field 'mRootView'", RelativeLayout.class);
        this.rootView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homePageTextFloorItemView.forwardTextFloor();
            }
        });
        homePageTextFloorItemView.mNetImageView = Utils.findRequiredViewAsType(view, R.id.niv_textfloor_icon, "field 'mNetImageView'", NetImageView.class);
        // Required lookups: a missing id or a view of another type fails here rather than at first
        // use.
        homePageTextFloorItemView.mTextView = Utils.findRequiredViewAsType(view, R.id.tv_textfloor_text, "field 'mTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageTextFloorItemView homePageTextFloorItemView = this.target;
        // A null target means the bindings were already cleared, so a second unbind is rejected.
        if (homePageTextFloorItemView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        homePageTextFloorItemView.mRootView = null;
        homePageTextFloorItemView.mNetImageView = null;
        homePageTextFloorItemView.mTextView = null;
        // Removing the listener stops taps on the container from reaching the released item.
        this.rootView.setOnClickListener(null);
        this.rootView = null;
    }
}
