/*
 * Binds the views of a HomePageListItemStorePickFloor to its fields, and releases them. The
 * constructor finds eight views by id under the source view and assigns each to the target,
 * casting to the given class where there is one. unbind nulls the same eight fields after clearing
 * its target reference. Because of that order, each binding object can be unbound only once.
 */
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
import com.wm.priberix.R;

public class HomePageListItemStorePickFloor_ViewBinding implements Unbinder {
    private HomePageListItemStorePickFloor target;

    @UiThread
    public HomePageListItemStorePickFloor_ViewBinding(HomePageListItemStorePickFloor target, View source) {
        // The target is kept so that unbind can clear the same fields later.
        this.target = target;
        // Looked up without a class, so the shadow stays a plain View and any view type under this
        // id is accepted.
        target.mShadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'mShadowView'");
        target.mStoreInfoView = Utils.findRequiredViewAsType(source, R.id.store_info_view, "field 'mStoreInfoView'", RelativeLayout.class);
        target.mStoreLogo = Utils.findRequiredViewAsType(source, R.id.store_logo, "field 'mStoreLogo'", NetImageView.class);
        target.mStoreName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'mStoreName'", TextView.class);
        target.mStoreAddress = Utils.findRequiredViewAsType(source, R.id.home_page_list_item_store_pick_floor_store_address, "field 'mStoreAddress'", TextView.class);
        target.mStoreDistance = Utils.findRequiredViewAsType(source, R.id.store_distance, "field 'mStoreDistance'", TextView.class);
        target.mStoreBottomShadow = Utils.findRequiredViewAsType(source, R.id.store_bottom_shadow, "field 'mStoreBottomShadow'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_page_list_item_store_pick_floor_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageListItemStorePickFloor target = this.target;
        // A null target means this binding was already released, so a repeated unbind fails
        // loudly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first is what makes any later unbind call hit the exception
        // above.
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
