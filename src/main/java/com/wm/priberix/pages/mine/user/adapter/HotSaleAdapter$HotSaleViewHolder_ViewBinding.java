/*
 * Binds the eight views of a hot-sale list row (image, name, description, price, row root,
 * quantity button, divider and footer) into HotSaleViewHolder's fields by resource id, and
 * unbind() nulls them again. Normal product rows and the trailing footer row both use this layout,
 * so the footer view is bound for every row.
 */
package com.wm.priberix.pages.mine.user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.pages.mine.user.view.FooterView;
import com.wm.priberix.views.categorypage.home.NumberAddButton;

public class HotSaleAdapter$HotSaleViewHolder_ViewBinding implements Unbinder {
    private HotSaleAdapter.HotSaleViewHolder holder;

    @UiThread
    public HotSaleAdapter$HotSaleViewHolder_ViewBinding(HotSaleAdapter.HotSaleViewHolder holder, View source) {
        // Every lookup is required, so a missing id or a view of the wrong class in the row layout
        // throws while this object is being built.
        this.holder = holder;
        holder.netImageView = Utils.findRequiredViewAsType(source, R.id.netImageView, "field 'netImageView'", NetImageView.class);
        holder.tvWareName = Utils.findRequiredViewAsType(source, R.id.tvWareName, "field 'tvWareName'", TextView.class);
        holder.tvWareDes = Utils.findRequiredViewAsType(source, R.id.tvWareDes, "field 'tvWareDes'", TextView.class);
        holder.tvWarePrice = Utils.findRequiredViewAsType(source, R.id.tvWarePrice, "field 'tvWarePrice'", TextView.class);
        holder.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        holder.numberAddButton = Utils.findRequiredViewAsType(source, R.id.numberAddButton, "field 'numberAddButton'", NumberAddButton.class);
        holder.dividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'dividerView'");
        holder.footerView = Utils.findRequiredViewAsType(source, R.id.footerView, "field 'footerView'", FooterView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing the stored holder first makes a second unbind() throw at the null check.
        HotSaleAdapter.HotSaleViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.netImageView = null;
        holder.tvWareName = null;
        holder.tvWareDes = null;
        holder.tvWarePrice = null;
        holder.rootLayout = null;
        holder.numberAddButton = null;
        holder.dividerView = null;
        holder.footerView = null;
    }
}
