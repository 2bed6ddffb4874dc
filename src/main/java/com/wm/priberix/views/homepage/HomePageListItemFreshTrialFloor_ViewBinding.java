/*
 * Connects a HomePageListItemFreshTrialFloor to its inflated floor layout: the constructor finds
 * the title text, the store description text, the title container and the item list root by
 * resource id and stores them in the target's fields, and unbind nulls them. The title container
 * is typed as LinearLayout here, while the floor only changes the FrameLayout layout params it
 * gets from its parent.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class HomePageListItemFreshTrialFloor_ViewBinding implements Unbinder {
    private HomePageListItemFreshTrialFloor target;

    @UiThread
    public HomePageListItemFreshTrialFloor_ViewBinding(HomePageListItemFreshTrialFloor target, View source) {
        this.target = target;

        target.mFreshTrialFloorTitle = Utils.findRequiredViewAsType(source, R.id.fresh_trial_floor_title, "field 'mFreshTrialFloorTitle'", TextView.class);
        target.mFreshTrialFloorStoreDesc = Utils.findRequiredViewAsType(source, R.id.fresh_trial_floor_store_desc, "field 'mFreshTrialFloorStoreDesc'", TextView.class);
        target.mFreshTrialTitleContainer = Utils.findRequiredViewAsType(source, R.id.fresh_trial_title_container, "field 'mFreshTrialTitleContainer'", LinearLayout.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageListItemFreshTrialFloor target = this.target;
        // Clearing is allowed once per binding; a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFreshTrialFloorTitle = null;
        target.mFreshTrialFloorStoreDesc = null;
        target.mFreshTrialTitleContainer = null;
        target.mRootView = null;
    }
}
