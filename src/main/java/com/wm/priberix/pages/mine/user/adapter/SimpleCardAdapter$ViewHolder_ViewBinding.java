/*
 * Wires the views of one slide card into its holder's fields and later drops those references
 * again. The constructor looks up each view by id in the card view and casts it to the field's
 * type, throwing if a view is missing or has another type. unbind clears the holder's fields and
 * throws if the bindings were already cleared.
 */
package com.wm.priberix.pages.mine.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class SimpleCardAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; it becomes null after unbind.
     */
    private SimpleCardAdapter.ViewHolder target;

    @UiThread
    public SimpleCardAdapter$ViewHolder_ViewBinding(SimpleCardAdapter.ViewHolder target, View source) {
        this.target = target;
        target.netImageView = Utils.findRequiredViewAsType(source, R.id.nv_ware_image, "field 'netImageView'", NetImageView.class);
        target.tvWareName = Utils.findRequiredViewAsType(source, R.id.tv_ware_name, "field 'tvWareName'", TextView.class);
        target.tvWarePrice = Utils.findRequiredViewAsType(source, R.id.tv_ware_price, "field 'tvWarePrice'", TextView.class);
        target.tvWareOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_ware_origin_price, "field 'tvWareOriginPrice'", TextView.class);
        // The field tvWarePriceGain is paired with the id tv_ware_promotion_tags. Their names
        // differ, so renaming either side must keep this pairing.
        target.tvWarePriceGain = Utils.findRequiredViewAsType(source, R.id.tv_ware_promotion_tags, "field 'tvWarePriceGain'", TextView.class);
        target.ivMaskTip = Utils.findRequiredViewAsType(source, R.id.iv_mask_tip, "field 'ivMaskTip'", ImageView.class);
        target.llMask = Utils.findRequiredViewAsType(source, R.id.ll_mask, "field 'llMask'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SimpleCardAdapter.ViewHolder target = this.target;
        if (target != null) {
            // Nulling the target first makes a second unbind reach the throw below.
            this.target = null;
            target.netImageView = null;
            target.tvWareName = null;
            target.tvWarePrice = null;
            target.tvWareOriginPrice = null;
            target.tvWarePriceGain = null;
            target.ivMaskTip = null;
            target.llMask = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
