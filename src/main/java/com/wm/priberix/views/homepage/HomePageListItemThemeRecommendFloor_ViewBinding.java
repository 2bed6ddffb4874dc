/*
 * Fills the two annotated view fields of HomePageListItemThemeRecommendFloor by id from a source
 * view and clears them in unbind. ButterKnife.bind(this, this) in that class applies it, so the
 * layout must already be inflated. A second unbind throws.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class HomePageListItemThemeRecommendFloor_ViewBinding implements Unbinder {
    private HomePageListItemThemeRecommendFloor target;

    @UiThread
    public HomePageListItemThemeRecommendFloor_ViewBinding(HomePageListItemThemeRecommendFloor target, View source) {
        this.target = target;

        target.mShadowView = Utils.findRequiredView(source, R.id.shadow_layout, "field 'mShadowView'");
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.linear_layout_root, "field 'mRootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageListItemThemeRecommendFloor target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a repeated unbind fail at the null check.
        this.target = null;

        target.mShadowView = null;
        target.mRootView = null;
    }
}
