/*
 * Binds the category floor's shadow view and RecyclerView to the fields of
 * HomePageListItemArticleCategoryFloor and clears them again. The floor's initViews calls
 * ButterKnife.bind after inflating its layout, and that call constructs this class.
 */
package com.wm.priberix.views.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class HomePageListItemArticleCategoryFloor_ViewBinding implements Unbinder{
    private HomePageListItemArticleCategoryFloor target;

    @UiThread
    public HomePageListItemArticleCategoryFloor_ViewBinding(HomePageListItemArticleCategoryFloor target, View source) {
        this.target = target;

        // The RecyclerView lookup also checks the view's type, and either lookup throws with the
        // field name if the id is absent.
        target.mShadowView = Utils.findRequiredView(source, R.id.article_category_floor_shadow_view, "field 'mShadowView'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.article_category_floor_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before being nulled, so the fields can still be cleared
        // while a second unbind throws.
        HomePageListItemArticleCategoryFloor target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShadowView = null;
        target.mRecyclerView = null;
    }
}
