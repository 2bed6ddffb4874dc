/*
 * Assigns the floor's title, container and shadow fields by ID from the source view, and clears
 * all three on unbind.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class HomePageListItemContentSingleFloor_ViewBinding implements Unbinder {
    private HomePageListItemContentSingleFloor target;

    @UiThread
    public HomePageListItemContentSingleFloor_ViewBinding(HomePageListItemContentSingleFloor target, View source) {
        this.target = target;

        target.mContentTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mContentTitle'", HomePageListItemViewContentTitle.class);
        // The shadow is bound as a plain View, with no type check beyond its presence.
        target.mShadowView = Utils.findRequiredView(source, R.id.container_shadow, "field 'mShadowView'");
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageListItemContentSingleFloor target = this.target;
        // The target is nulled after the first unbind, so repeating the call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentTitle = null;
        target.mShadowView = null;
        target.mRootView = null;
    }
}
