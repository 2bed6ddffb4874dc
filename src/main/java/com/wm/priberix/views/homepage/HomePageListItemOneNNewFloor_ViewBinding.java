/*
 * Binds a HomePageListItemOneNNewFloor's shadow view and LinearLayout root to the views with ids
 * shadow_view and shadow_container under a source view, and clears both fields on unbind. The
 * constructor runs on the UI thread. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class HomePageListItemOneNNewFloor_ViewBinding implements Unbinder {
    private HomePageListItemOneNNewFloor target;

    @UiThread
    public HomePageListItemOneNNewFloor_ViewBinding(HomePageListItemOneNNewFloor target, View source) {
        this.target = target;

        target.mShadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'mShadowView'");
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.shadow_container, "field 'mRootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageListItemOneNNewFloor target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShadowView = null;
        target.mRootView = null;
    }
}
