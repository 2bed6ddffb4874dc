/*
 * Connects the header cell's holder to its views and releases them again. The constructor finds
 * each widget by ID in the inflated item view and stores it in the matching holder field. unbind
 * nulls those fields. Because unbind clears its own reference to the holder first, a second call
 * throws IllegalStateException instead of running again.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.obvotec.intl.R;

/**
 * Holds the header holder from construction until unbind, which sets this to null as a
 * cleared-once marker.
 */
public class GetCheapAdapter$GetCheapHeaderViewHolder_ViewBinding implements Unbinder {
    private GetCheapAdapter.GetCheapHeaderViewHolder target;

    @UiThread
    public GetCheapAdapter$GetCheapHeaderViewHolder_ViewBinding(GetCheapAdapter.GetCheapHeaderViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing from the layout or the view is not of the
        // requested class, so get_cheap_header_item must carry all six IDs with matching widget
        // types.
        target.nivWare = Utils.findRequiredViewAsType(source, R.id.niv_ware, "field 'nivWare'", NetImageView.class);
        target.tvWareName = Utils.findRequiredViewAsType(source, R.id.tv_ware_name, "field 'tvWareName'", TextView.class);
        target.tvWarePrice = Utils.findRequiredViewAsType(source, R.id.tv_ware_price, "field 'tvWarePrice'", TextView.class);
        target.addShopCart = Utils.findRequiredViewAsType(source, R.id.add_shop_cart, "field 'addShopCart'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // rootLayout is stored as a plain View, so no cast is made and any view type with this ID
        // is accepted.
        target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    }

    @CallSuper
    @Override
    public void unbind() {
        GetCheapAdapter.GetCheapHeaderViewHolder target = this.target;
        // Reading and clearing the field before nulling the holder's views makes unbind usable
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nivWare = null;
        target.tvWareName = null;
        target.tvWarePrice = null;
        target.addShopCart = null;
        target.tvTip = null;
        target.rootLayout = null;
    }
}
