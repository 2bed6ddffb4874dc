/*
 * Connects a HomePageListItemElecPosterFloor to its layout: the constructor looks up the shadow
 * view, the LinearLayout container, the TabLayout and the ViewPager by resource id and writes them
 * into the target's fields, and unbind later nulls those same fields. ButterKnife's Utils helpers
 * throw when an id is missing or a view has another type, so a field is never left silently null.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.priberix.framework.R;

public class HomePageListItemElecPosterFloor_ViewBinding implements Unbinder {
    private HomePageListItemElecPosterFloor target;

    @UiThread
    public HomePageListItemElecPosterFloor_ViewBinding(HomePageListItemElecPosterFloor target, View source) {
        this.target = target;

        target.mShadowView = Utils.findRequiredView(source, R.id.elec_poster_shadow_view, "field 'mShadowView'");
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'mContainer'", LinearLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageListItemElecPosterFloor target = this.target;
        // A binding can be cleared only once; the second call finds target already null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShadowView = null;
        target.mContainer = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
