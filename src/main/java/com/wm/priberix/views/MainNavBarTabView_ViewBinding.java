/*
 * Binds the views of MainNavBarTabView: the constructor finds each required view by id in source,
 * checks its type and assigns it to the target's field. unbind nulls those fields again and may
 * run only once per binding.
 */
package com.wm.priberix.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class MainNavBarTabView_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks the binding as cleared.
     */
    private MainNavBarTabView target;

    @UiThread
    public MainNavBarTabView_ViewBinding(MainNavBarTabView target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing from the inflated layout, so
        // the layout must hold all eight views.
        target.mIconIV = Utils.findRequiredViewAsType(source, R.id.iv_main_icon, "field 'mIconIV'", ImageView.class);
        target.mIconGifView = Utils.findRequiredViewAsType(source, R.id.iv_main_icon_gif, "field 'mIconGifView'", NetImageView.class);
        target.mLaberTV = Utils.findRequiredViewAsType(source, R.id.tv_main_label, "field 'mLaberTV'", TextView.class);
        target.mCountTV = Utils.findRequiredViewAsType(source, R.id.tv_main_cart_num, "field 'mCountTV'", TextView.class);
        target.mRedPointView = Utils.findRequiredView(source, R.id.tv_main_red_point, "field 'mRedPointView'");
        target.mContentLayout = Utils.findRequiredView(source, R.id.layout_main_content, "field 'mContentLayout'");
        target.mCoverLayout = Utils.findRequiredView(source, R.id.layout_main_cover, "field 'mCoverLayout'");
        target.mGoTopIV = Utils.findRequiredViewAsType(source, R.id.goTop_sp, "field 'mGoTopIV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainNavBarTabView target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Field references are dropped so the target keeps no views after unbinding.
        target.mIconIV = null;
        target.mIconGifView = null;
        target.mLaberTV = null;
        target.mCountTV = null;
        target.mRedPointView = null;
        target.mContentLayout = null;
        target.mCoverLayout = null;
        target.mGoTopIV = null;
    }
}
