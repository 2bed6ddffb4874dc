/*
 * ButterKnife binding for WareDetailRecommendCellView: it finds the five bound child views by id
 * with type checks, and clears them on unbind.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;
import com.wm.priberix.views.TagsImageView;

public class WareDetailRecommendCellView_ViewBinding implements Unbinder {
    private WareDetailRecommendCellView target;

    @UiThread
    public WareDetailRecommendCellView_ViewBinding(WareDetailRecommendCellView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view's class does not match. The quoted
        // field name is used in the error.
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_ware_img, "field 'ivImg'", TagsImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_ware_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add_shopping_cart, "field 'ivAdd'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WareDetailRecommendCellView target = this.target;
        // unbind may run once. Calling it again throws, because target is nulled before the fields
        // are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlContainer = null;
        target.ivImg = null;
        target.tvName = null;
        target.tvPrice = null;
        target.ivAdd = null;
    }
}
