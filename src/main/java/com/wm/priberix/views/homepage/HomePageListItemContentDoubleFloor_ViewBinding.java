/*
 * Assigns the floor's title and container fields by looking up their IDs in the source view, and
 * clears them again on unbind.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class HomePageListItemContentDoubleFloor_ViewBinding implements Unbinder {
    private HomePageListItemContentDoubleFloor target;

    @UiThread
    public HomePageListItemContentDoubleFloor_ViewBinding(HomePageListItemContentDoubleFloor target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is absent or the view has a different type.
        target.mContentTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mContentTitle'", HomePageListItemViewContentTitle.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageListItemContentDoubleFloor target = this.target;
        // After the first unbind the target is null, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentTitle = null;
        target.mRootView = null;
    }
}
