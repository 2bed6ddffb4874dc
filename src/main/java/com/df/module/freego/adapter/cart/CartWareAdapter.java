/*
 * Shows cart wares as rows of FreeGoCartWareView, each built with the cart page. Every bind passes
 * the ware, the selectable flag, the row position and the total count. setData swaps the list and
 * the flag without notifying the RecyclerView, so the caller has to trigger a refresh afterwards.
 */
package com.df.module.freego.adapter.cart;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.df.module.freego.dto.cart.CartWareInfo;
import com.df.module.freego.page.DFFreeGoCartPage;
import com.df.module.freego.view.cart.FreeGoCartWareView;

import java.util.List;

public class CartWareAdapter extends RecyclerView.Adapter<CartWareAdapter.WareViewHolder> {

    /**
     * Public and may be null; a null list gives zero rows.
     */
    public List<CartWareInfo> wares;
    private DFFreeGoCartPage cartPage;
    /**
     * False until setData sets it, and passed to every row on bind.
     */
    private boolean selectable;

    public CartWareAdapter(List<CartWareInfo> wares, DFFreeGoCartPage cartPage) {
        this.wares = wares;
        this.cartPage = cartPage;
    }

    /**
     * The view also gets the position and the list size, not just the ware.
     */
    @Override
    public void onBindViewHolder(WareViewHolder holder, int position) {
        ((FreeGoCartWareView) holder.itemView).setData(wares.get(position), this.selectable, position, wares.size());
    }


    @Override
    public int getItemCount() {
        return wares == null ? 0 : wares.size();
    }

    /**
     * Call a notify method afterwards, because rows already shown keep their old data until they
     * are rebound.
     */
    public void setData(List<CartWareInfo> wares, boolean selectable) {
        this.wares = wares;
        this.selectable = selectable;
    }

    @Override
    public WareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view is built in code rather than inflated, so no layout resource is involved.
        FreeGoCartWareView wareView = new FreeGoCartWareView(this.cartPage, parent.getContext());
        return new WareViewHolder(wareView);
    }


    public class WareViewHolder extends RecyclerView.ViewHolder {
        public WareViewHolder(View itemView) {
            super(itemView);
        }

    }
}
