/*
 * Connects the hot-sale header row's ViewHolder to its inflated layout for Butter Knife. The
 * constructor looks up nineteen views by resource id and stores them in the holder's fields, and
 * unbind() later nulls those same fields. Each of the three product slots gets an image, name,
 * description, price, cart icon and root view, and there is one more root view for the whole
 * header. HotSaleHeaderViewHolder calls ButterKnife.bind in its constructor, which builds this
 * object, and it fills its slot arrays only after these fields are set.
 */
package com.wm.priberix.pages.mine.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;

public class HotSaleAdapter$HotSaleHeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind(), and is null after that, which is how a repeated
     * unbind is detected.
     */
    private HotSaleAdapter.HotSaleHeaderViewHolder holder;

    @UiThread
    public HotSaleAdapter$HotSaleHeaderViewHolder_ViewBinding(HotSaleAdapter.HotSaleHeaderViewHolder holder, View source) {
        // Each required lookup throws if the id is absent from source, and the typed lookups also
        // throw if the view is not of the given class, so the layout passed in must contain all
        // nineteen ids. The quoted field names are used only in that error message.
        this.holder = holder;
        holder.tvWareNameTopTwo = Utils.findRequiredViewAsType(source, R.id.tvWareNameTopTwo, "field 'tvWareNameTopTwo'", TextView.class);
        holder.nivTopTwo = Utils.findRequiredViewAsType(source, R.id.nivTopTwo, "field 'nivTopTwo'", NetImageView.class);
        holder.tvWareDesTopTwo = Utils.findRequiredViewAsType(source, R.id.tvWareDesTopTwo, "field 'tvWareDesTopTwo'", TextView.class);
        holder.tvWarePriceTopTwo = Utils.findRequiredViewAsType(source, R.id.tvWarePriceTopTwo, "field 'tvWarePriceTopTwo'", TextView.class);
        holder.addToShopCartTopTwo = Utils.findRequiredViewAsType(source, R.id.addToShopCartTopTwo, "field 'addToShopCartTopTwo'", ImageView.class);
        holder.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        holder.nivTopOne = Utils.findRequiredViewAsType(source, R.id.nivTopOne, "field 'nivTopOne'", NetImageView.class);
        holder.tvWareNameTopOne = Utils.findRequiredViewAsType(source, R.id.tvWareNameTopOne, "field 'tvWareNameTopOne'", TextView.class);
        holder.tvWareDesTopOne = Utils.findRequiredViewAsType(source, R.id.tvWareDesTopOne, "field 'tvWareDesTopOne'", TextView.class);
        holder.tvWarePriceTopOne = Utils.findRequiredViewAsType(source, R.id.tvWarePriceTopOne, "field 'tvWarePriceTopOne'", TextView.class);
        holder.addToShopCartTopOne = Utils.findRequiredViewAsType(source, R.id.addToShopCartTopOne, "field 'addToShopCartTopOne'", ImageView.class);
        holder.nivTopThree = Utils.findRequiredViewAsType(source, R.id.nivTopThree, "field 'nivTopThree'", NetImageView.class);
        holder.tvWareNameTopThree = Utils.findRequiredViewAsType(source, R.id.tvWareNameTopThree, "field 'tvWareNameTopThree'", TextView.class);
        holder.tvWareDesTopThree = Utils.findRequiredViewAsType(source, R.id.tvWareDesTopThree, "field 'tvWareDesTopThree'", TextView.class);
        holder.tvWarePriceTopThree = Utils.findRequiredViewAsType(source, R.id.tvWarePriceTopThree, "field 'tvWarePriceTopThree'", TextView.class);
        holder.addToShopCartTopThree = Utils.findRequiredViewAsType(source, R.id.addToShopCartTopThree, "field 'addToShopCartTopThree'", ImageView.class);
        holder.rootLayoutTwo = Utils.findRequiredView(source, R.id.rootLayoutTwo, "field 'rootLayoutTwo'");
        holder.rootLayoutOne = Utils.findRequiredView(source, R.id.rootLayoutOne, "field 'rootLayoutOne'");
        holder.rootLayoutThree = Utils.findRequiredView(source, R.id.rootLayoutThree, "field 'rootLayoutThree'");
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads and clears the stored holder before touching any field, so a second unbind() hits
        // the null check and throws instead of running twice.
        HotSaleAdapter.HotSaleHeaderViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        // Nulls every field set in the constructor so the holder stops referencing views of the
        // detached layout; a view field added to the holder needs a matching line both here and in
        // the constructor.
        holder.tvWareNameTopTwo = null;
        holder.nivTopTwo = null;
        holder.tvWareDesTopTwo = null;
        holder.tvWarePriceTopTwo = null;
        holder.addToShopCartTopTwo = null;
        holder.rootLayout = null;
        holder.nivTopOne = null;
        holder.tvWareNameTopOne = null;
        holder.tvWareDesTopOne = null;
        holder.tvWarePriceTopOne = null;
        holder.addToShopCartTopOne = null;
        holder.nivTopThree = null;
        holder.tvWareNameTopThree = null;
        holder.tvWareDesTopThree = null;
        holder.tvWarePriceTopThree = null;
        holder.addToShopCartTopThree = null;
        holder.rootLayoutTwo = null;
        holder.rootLayoutOne = null;
        holder.rootLayoutThree = null;
    }
}
