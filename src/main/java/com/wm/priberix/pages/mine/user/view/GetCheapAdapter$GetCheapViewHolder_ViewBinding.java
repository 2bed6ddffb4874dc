/*
 * Connects the product-cell holder to the eight widgets of its layout and later releases them. The
 * constructor looks each one up by ID in the item view and casts it to the field's declared type.
 * unbind clears the stored holder first and then nulls every field, so the views can be freed once
 * the cell is gone. A repeated unbind call is rejected with IllegalStateException.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.obvotec.intl.R;

public class GetCheapAdapter$GetCheapViewHolder_ViewBinding implements Unbinder {
    private GetCheapAdapter.GetCheapViewHolder target;

    @UiThread
    public GetCheapAdapter$GetCheapViewHolder_ViewBinding(GetCheapAdapter.GetCheapViewHolder target, View source) {
        this.target = target;

        // A missing ID or a widget of the wrong class throws at once, so get_cheap_list_item must
        // supply every ID here with the matching type; the add-to-cart control must be an
        // ImageView and the average-price row a LinearLayout.
        target.netImageView = Utils.findRequiredViewAsType(source, R.id.net_image_view, "field 'netImageView'", NetImageView.class);
        target.tvWraeName = Utils.findRequiredViewAsType(source, R.id.tv_wrae_name, "field 'tvWraeName'", TextView.class);
        target.tvPriceFluctuation = Utils.findRequiredViewAsType(source, R.id.tv_price_fluctuation, "field 'tvPriceFluctuation'", TextView.class);
        target.tvWareAveragePrice = Utils.findRequiredViewAsType(source, R.id.tv_ware_average_price, "field 'tvWareAveragePrice'", TextView.class);
        target.tvWarePrice = Utils.findRequiredViewAsType(source, R.id.tv_ware_price, "field 'tvWarePrice'", TextView.class);
        target.addToShopCart = Utils.findRequiredViewAsType(source, R.id.add_to_shopcart, "field 'addToShopCart'", ImageView.class);
        target.llAveragePrice = Utils.findRequiredViewAsType(source, R.id.ll_average_price, "field 'llAveragePrice'", LinearLayout.class);
        // root is kept as a plain View because it is only used as a click target, so any widget
        // class with this ID fits.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    }

    @CallSuper
    @Override
    public void unbind() {
        GetCheapAdapter.GetCheapViewHolder target = this.target;
        // The null check on the saved holder is what lets unbind detect that it already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.netImageView = null;
        target.tvWraeName = null;
        target.tvPriceFluctuation = null;
        target.tvWareAveragePrice = null;
        target.tvWarePrice = null;
        target.addToShopCart = null;
        target.llAveragePrice = null;
        target.root = null;
    }
}
