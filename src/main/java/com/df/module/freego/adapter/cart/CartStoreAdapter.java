/*
 * Shows one store's cart as a single list. It has one row per ware group (type 0), followed by one
 * promotion row (type 1) and a final tip row (type 2). With no store info or no ware groups, only
 * the tip row is shown. getItemCount, getItemViewType and getItem walk the positions in the same
 * order, so a change to the layout order has to be made in all three. The tip text is filled once,
 * when the tip row is created, from the current store config.
 */
package com.df.module.freego.adapter.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.df.module.freego.R;
import com.df.module.freego.manager.FreeGoStoreManager;
import com.df.module.freego.dto.cart.CartPromotionGroup;
import com.df.module.freego.dto.cart.CartStoreInfo;
import com.df.module.freego.dto.cart.CartWareGroupItem;
import com.df.module.freego.dto.store.RespStoreConfig;
import com.df.module.freego.page.DFFreeGoCartPage;
import com.df.module.freego.view.cart.CartOrderPromotionView;
import com.df.module.freego.view.cart.FreeGoCartWareListView;

public class CartStoreAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Null until setStoreInfo is called, and until then the list holds only the tip row.
     */
    private CartStoreInfo storeInfo;
    private DFFreeGoCartPage cartPage;

    public CartStoreAdapter(Context context, DFFreeGoCartPage cartPage) {
        this.cartPage = cartPage;
        this.context = context;
    }

    /**
     * Replaces the data and rebinds every row, since row types shift whenever the number of groups
     * changes.
     */
    public void setStoreInfo(CartStoreInfo storeInfo) {
        this.storeInfo = storeInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 3 ware groups give 1 + 3 + 1 = 5 rows: positions 0 to 2 are groups, 3 is
        // the promotion row and 4 is the tip row.
        int count = 1;
        if (this.storeInfo == null) {
            return count;
        } else {
            int first;
            if (this.storeInfo.wareGroupList != null && this.storeInfo.wareGroupList.size() > 0) {
                // ware groups, the promotion row and the tip row
                first = count + this.storeInfo.wareGroupList.size();
                ++first;
                return first;
            }

            return count;
        }
    }

    /**
     * The returned codes 0, 1 and 2 must match the cases in onCreateViewHolder and
     * onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.storeInfo == null) {
            return 2;
        } else {
            int index = 0;

            int i;
            int count;
            if (this.storeInfo.wareGroupList != null && this.storeInfo.wareGroupList.size() > 0) {
                count = this.storeInfo.wareGroupList.size();

                // Each group position returns type 0. After the loop, index equals the group
                // count.
                for(i = 0; i < count; ++i) {
                    if (index == position) {
                        return 0;
                    }

                    ++index;
                }

                // The position right after the last group is the promotion row.
                if (index == position) {
                    return 1;
                }
            }

            // All other positions fall through to the tip row.
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, so the holder casts below rely on it
        // matching the type the holder was created with.
        int type = this.getItemViewType(position);
        switch(type) {
            case 0:
                FreeGoCartWareListView vlistView = (FreeGoCartWareListView)((WareListViewHolder)holder).itemView;
                vlistView.setData((CartWareGroupItem) this.getItem(position));
                break;
            case 1:
                CartOrderPromotionView vPromotionView = (CartOrderPromotionView)((PromotionViewHolder)holder).itemView;
                vPromotionView.setData((CartPromotionGroup) this.getItem(position));
                break;
            case 2:
                // Only visibility is set here, because the tip text was written when the holder
                // was created.
                TipViewHolder vTipHolder = (TipViewHolder)holder;
                vTipHolder.itemView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        FreeGoCartWareListView vlistView;
        switch(viewType) {
            case 0:
                // The ware group view gets the cart page, which FreeGoCartWareListView takes
                // alongside the context.
                vlistView = new FreeGoCartWareListView(this.cartPage, parent.getContext());
                viewHolder = new WareListViewHolder(vlistView);
                break;
            case 1:
                CartOrderPromotionView vPromotionView = new CartOrderPromotionView(parent.getContext());
                // The row spans the list; the list's default params (wrap_content) measure it 0 px wide.
                vPromotionView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new PromotionViewHolder(vPromotionView);
                break;
            case 2:
                // With a null root, LayoutInflater ignores the layout_ attributes on the layout's
                // root view.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_tip_view, (ViewGroup)null);
                TextView tipText = view.findViewById(R.id.free_cart_tip);
                // Formats the tip from daily_order_num, cart_max_category and cat_max_ware, in
                // that order. If there is no config, the text from the layout stays.
                RespStoreConfig config = FreeGoStoreManager.getInstance().getCurrentStoreConfig();
                if (config != null) {
                    tipText.setText(String.format(this.context.getString(R.string.free_cart_tip), config.daily_order_num, config.cart_max_category, config.cat_max_ware));
                }

                viewHolder = new TipViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * Follows the same position walk as getItemViewType. It is called only for types 0 and 1,
     * which require storeInfo to be non-null, and it returns either a ware group or the promotion
     * group.
     */
    private Object getItem(int position) {
        Integer index = 0;
        int count;
        int k;
        if (this.storeInfo.wareGroupList != null && this.storeInfo.wareGroupList.size() > 0) {
            count = this.storeInfo.wareGroupList.size();

            for(k = 0; k < count; ++k) {
                if (index == position) {
                    return this.storeInfo.wareGroupList.get(k);
                }

                ++index;
            }

            if (index == position) {
                return this.storeInfo.promotionGroup;
            }
        }

        return 2;
    }

    /**
     * Plain holders for the three row types. For types 0 and 1, itemView is the custom row view
     * that onBindViewHolder casts back.
     */
    static class TipViewHolder extends RecyclerView.ViewHolder {
        public TipViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class PromotionViewHolder extends RecyclerView.ViewHolder {
        public PromotionViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class WareListViewHolder extends RecyclerView.ViewHolder {
        public WareListViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
