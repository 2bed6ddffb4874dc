/*
 * Wires each view of a row in the tag-detail list into the holder's fields and later drops those
 * references again. The constructor looks up each view by id in the inflated row and casts it to
 * the field's type. unbind clears the holder's fields and can run only once per binding: a second
 * call finds the target already null and throws.
 */
package com.wm.priberix.pages.mine.user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.pages.mine.user.view.SimplePromotionTagContainer;
import com.wm.priberix.views.categorypage.home.NumberAddButton;

public class LiferecordTagDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; it becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    private LiferecordTagDetailAdapter.MyViewHolder target;

    @UiThread
    public LiferecordTagDetailAdapter$MyViewHolder_ViewBinding(LiferecordTagDetailAdapter.MyViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, if the id is missing from the row or
        // the view has another type, so the row layout must hold all seven ids below.
        target.netImageView = Utils.findRequiredViewAsType(source, R.id.nv_ware_image, "field 'netImageView'", NetImageView.class);
        target.tvWareName = Utils.findRequiredViewAsType(source, R.id.tv_ware_name, "field 'tvWareName'", TextView.class);
        target.promotionTagsContainer = Utils.findRequiredViewAsType(source, R.id.ll_ware_tags, "field 'promotionTagsContainer'", SimplePromotionTagContainer.class);
        target.tvWarePrice = Utils.findRequiredViewAsType(source, R.id.tv_ware_price, "field 'tvWarePrice'", TextView.class);
        target.tvWareOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_ware_origin_price, "field 'tvWareOriginPrice'", TextView.class);
        target.numberAddButton = Utils.findRequiredViewAsType(source, R.id.number_btn_add, "field 'numberAddButton'", NumberAddButton.class);
        target.tvSaleOutTip = Utils.findRequiredViewAsType(source, R.id.tv_saleout_tip, "field 'tvSaleOutTip'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        LiferecordTagDetailAdapter.MyViewHolder target = this.target;
        if (target != null) {
            // Clearing the target before the holder's fields means any later call to unbind
            // reaches the throw below.
            this.target = null;
            target.netImageView = null;
            target.tvWareName = null;
            target.promotionTagsContainer = null;
            target.tvWarePrice = null;
            target.tvWareOriginPrice = null;
            target.numberAddButton = null;
            target.tvSaleOutTip = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
