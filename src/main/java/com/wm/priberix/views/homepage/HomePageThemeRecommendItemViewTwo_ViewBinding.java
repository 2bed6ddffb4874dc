/*
 * Binds a HomePageThemeRecommendItemViewTwo's title, subtitle and image fields to the child views
 * with matching ids. Construction fails if any view is missing or has another type. No listeners
 * are attached, so unbind only drops the target and clears the three fields.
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

public class HomePageThemeRecommendItemViewTwo_ViewBinding implements Unbinder {
    private HomePageThemeRecommendItemViewTwo target;

    @UiThread
    public HomePageThemeRecommendItemViewTwo_ViewBinding(HomePageThemeRecommendItemViewTwo homePageThemeRecommendItemViewTwo, View view) {
        this.target = homePageThemeRecommendItemViewTwo;
        homePageThemeRecommendItemViewTwo.mTitle = Utils.findRequiredViewAsType(view, R.id.mTitle, "field 'mTitle'", TextView.class);
        homePageThemeRecommendItemViewTwo.mSubtitle = Utils.findRequiredViewAsType(view, R.id.mSubtitle, "field 'mSubtitle'", TextView.class);
        homePageThemeRecommendItemViewTwo.mImage = Utils.findRequiredViewAsType(view, R.id.mImage, "field 'mImage'", NetImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageThemeRecommendItemViewTwo homePageThemeRecommendItemViewTwo = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind throws.
        if (homePageThemeRecommendItemViewTwo == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        homePageThemeRecommendItemViewTwo.mTitle = null;
        homePageThemeRecommendItemViewTwo.mSubtitle = null;
        homePageThemeRecommendItemViewTwo.mImage = null;
    }
}
