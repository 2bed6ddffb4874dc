package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;

/**
 * Fills the view fields of one HomePageListItemStorePickFloor from a view tree and clears them
 * again on unbind.
 */
public class HomePageListItemStorePickFloor_ViewBinding implements Unbinder {
    private HomePageListItemStorePickFloor target;

    @UiThread
    public HomePageListItemStorePickFloor_ViewBinding(HomePageListItemStorePickFloor target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or has another type, so a layout mismatch fails
        // during binding.
        target.mShadowView = Utils.findRequiredView(source, 2131298507, "field 'mShadowView'");
        target.mStoreInfoView = Utils.findRequiredViewAsType(source, 2131298511, "field 'mStoreInfoView'", RelativeLayout.class);
        target.mStoreLogo = Utils.findRequiredViewAsType(source, 2131298513, "field 'mStoreLogo'", NetImageView.class);
        target.mStoreName = Utils.findRequiredViewAsType(source, 2131298514, "field 'mStoreName'", TextView.class);
        target.mStoreAddress = Utils.findRequiredViewAsType(source, 2131298508, "field 'mStoreAddress'", TextView.class);
        target.mStoreDistance = Utils.findRequiredViewAsType(source, 2131298509, "field 'mStoreDistance'", TextView.class);
        target.mStoreBottomShadow = Utils.findRequiredViewAsType(source, 2131298512, "field 'mStoreBottomShadow'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131298506, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind sees a null target and throws, so each binding can be released once
        // only.
        HomePageListItemStorePickFloor target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so that a repeated call hits the guard above.
        this.target = null;
        target.mShadowView = null;
        target.mStoreInfoView = null;
        target.mStoreLogo = null;
        target.mStoreName = null;
        target.mStoreAddress = null;
        target.mStoreDistance = null;
        target.mStoreBottomShadow = null;
        target.mRecyclerView = null;
    }
}
