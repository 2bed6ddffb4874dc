/*
 * Connects a HomePageListItemVideoContentFloor's three view fields to views found by id under a
 * source view, and clears them again in unbind. The constructor fails if any id is absent or of
 * another type, and unbind may run only once.
 */
package com.wm.priberix.views.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;

public class HomePageListItemVideoContentFloor_ViewBinding implements Unbinder {
    private HomePageListItemVideoContentFloor target;

    @UiThread
    public HomePageListItemVideoContentFloor_ViewBinding(HomePageListItemVideoContentFloor target, View source) {
        this.target = target;

        // findRequiredViewAsType throws instead of returning null when the view is missing or has
        // the wrong type, so each field is non-null after construction.
        target.mContentBgView = Utils.findRequiredViewAsType(source, R.id.cd_content_bg_view, "field 'mContentBgView'", NetImageView.class);
        target.mContentTitle = Utils.findRequiredViewAsType(source, R.id.cd_content_title, "field 'mContentTitle'", HomePageListItemViewContentTitle.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cd_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageListItemVideoContentFloor target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentBgView = null;
        target.mContentTitle = null;
        target.mRecyclerView = null;
    }
}
