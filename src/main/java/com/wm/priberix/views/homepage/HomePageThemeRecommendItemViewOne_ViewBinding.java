/*
 * Binds a HomePageThemeRecommendItemViewOne's title, subtitle and two image fields to the child
 * views with matching ids. Construction fails if any view is missing or of another type. No
 * listeners are attached here, because the card installs its own click handler, so unbind only
 * drops the target and clears the four fields.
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
import com.wm.priberix.views.GradientColorTextView;

public class HomePageThemeRecommendItemViewOne_ViewBinding implements Unbinder {
    private HomePageThemeRecommendItemViewOne target;

    @UiThread
    public HomePageThemeRecommendItemViewOne_ViewBinding(HomePageThemeRecommendItemViewOne homePageThemeRecommendItemViewOne, View view) {
        this.target = homePageThemeRecommendItemViewOne;
        homePageThemeRecommendItemViewOne.mTitle = Utils.findRequiredViewAsType(view, R.id.mTitle, "field 'mTitle'", GradientColorTextView.class);
        homePageThemeRecommendItemViewOne.mSubtitle = Utils.findRequiredViewAsType(view, R.id.mSubtitle, "field 'mSubtitle'", TextView.class);
        homePageThemeRecommendItemViewOne.mImage1 = Utils.findRequiredViewAsType(view, R.id.mImage1, "field 'mImage1'", NetImageView.class);
        homePageThemeRecommendItemViewOne.mImage2 = Utils.findRequiredViewAsType(view, R.id.mImage2, "field 'mImage2'", NetImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageThemeRecommendItemViewOne homePageThemeRecommendItemViewOne = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // succeeding.
        if (homePageThemeRecommendItemViewOne == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before its fields are nulled, so the binding counts as cleared
        // from this point on.
        this.target = null;
        homePageThemeRecommendItemViewOne.mTitle = null;
        homePageThemeRecommendItemViewOne.mSubtitle = null;
        homePageThemeRecommendItemViewOne.mImage1 = null;
        homePageThemeRecommendItemViewOne.mImage2 = null;
    }
}
