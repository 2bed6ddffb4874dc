/*
 * Turns a list of OrderStoreWares into one row per store, each holding a nested list of that
 * store's wares shown through a HolderAdapter with CheckoutWareHolderView items. updateData
 * replaces both the store list and the promotion list and redraws everything. For each store the
 * binder finds the first promotion with the same vendor id to show its detail, loads the store
 * logo, shows at most two wares until the row is expanded, and writes the total ware quantity into
 * a toggle that expands or collapses the row. The expanded state lives on the OrderStoreWares
 * object itself.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.ytm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.GlideImageUtils;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.checkout.OrderStoreWares;
import com.wm.priberix.business.dto.checkout.PromotionEnjoy;
import com.wm.priberix.business.dto.checkout.WareVO;
import com.wm.priberix.business.tracking.CheckoutTracker;
import com.wm.priberix.pages.shopcart.orderconfirm.CheckoutWareHolderView;
import com.wm.priberix.views.common.SelfListView;
import com.wm.priberix.views.common.holder.HolderAdapter;

import java.util.List;

public class StoreWaresAdapter extends RecyclerView.Adapter<StoreWaresAdapter.StoreViewHolder> {

    /**
     * Used for inflating rows, reading strings and drawables, and creating the click tracker.
     */
    public Context context;
    private List<PromotionEnjoy> promotions;
    private List<OrderStoreWares> storeWares;

    public StoreWaresAdapter(Context mcontext) {
        context = mcontext;
    }

    /**
     * Keeps both lists by reference without copying them; a null datas gives zero rows.
     */
    public void updateData(List<OrderStoreWares> datas, List<PromotionEnjoy> promotions) {
        this.storeWares = datas;
        this.promotions = promotions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // A null store list counts as zero rows, so attaching the adapter before updateData shows
        // an empty list.
        if (storeWares == null) {
            size = 0;
        } else {
            size = storeWares.size();
        }
        return size;
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.order_confirm_item_store, viewGroup, false);
        return new StoreViewHolder(itemView);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(final StoreViewHolder holder, int position) {
        final OrderStoreWares storeWare = storeWares.get(position);
        // A new inner adapter is made on every bind, so a recycled holder never keeps another
        // store's ware rows.
        final HolderAdapter waresAdapter = new HolderAdapter(context);
        waresAdapter.setHolderType(CheckoutWareHolderView.class);
        holder.waresList.setAdapter(waresAdapter);
        // The inner list is disabled and does no nested scrolling, so it only displays wares
        // inside the outer list.
        holder.waresList.setEnabled(false);
        holder.waresList.setNestedScrollingEnabled(false);
        if (storeWare == null) {
            waresAdapter.setItems((List<WareVO>) null);
            holder.waresCount.setVisibility(View.GONE);
        } else {
            PromotionEnjoy signlePromotion = null;
            // Takes the first promotion whose venderId equals the store's; with an empty store
            // venderId no search is made and the promotion row stays hidden.
            if (promotions != null && promotions.size() > 0) {
                if (!StringUtil.isEmpty(storeWare.venderId)) {
                    for (PromotionEnjoy promotion : promotions) {
                        if (storeWare.venderId.equals(promotion.venderId)) {
                            signlePromotion = promotion;
                            break;
                        }
                    }
                }
            }
            // The promotion row appears only when a match exists and its showTradeEnjoy flag is
            // set.
            if (signlePromotion != null && signlePromotion.showTradeEnjoy) {
                holder.tradeEnjoyLayout.setVisibility(View.VISIBLE);
                holder.promotionText.setText(signlePromotion.promotionDetail);
            } else {
                holder.tradeEnjoyLayout.setVisibility(View.GONE);
            }
            if (storeWare.wares == null || storeWare.wares.size() <= 0) {
                waresAdapter.setItems((List<WareVO>) null);
                holder.waresCount.setVisibility(View.GONE);
            } else {
                // The logo is loaded only for stores with at least one ware, sized at 22dp.
                GlideImageUtils.initImageSize(context, storeWare.storeLogo, holder.storeLogo, AndroidUtil.dp2px(context, 22));
                // Collapsed rows show the first two wares: a store with five wares shows two until
                // expanded, while stores with two or fewer always show all of them.
                if (storeWare.wares.size() > 2 && !storeWare.isWareGroupOpen) {
                    waresAdapter.setItems(storeWare.wares.subList(0, 2));
                } else {
                    waresAdapter.setItems(storeWare.wares);
                }
                waresAdapter.notifyDataSetChanged();
                int waresCount = 0;
                // The label sums each ware's count rather than the number of entries, skipping
                // null entries: counts 2, 1 and 3 give 6.
                for (WareVO wareVO : storeWare.wares) {
                    if (wareVO != null)
                        waresCount += wareVO.count;
                }
                holder.waresCount.setText(String.format(context.getString(R.string.order_confirm_all_wares), waresCount));
                // The arrow appears only when there is something to expand, pointing up when the
                // row is open and down when it is collapsed.
                if (storeWare.wares.size() > 2) {
                    holder.waresCount.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(storeWare.isWareGroupOpen ? R.drawable.ic_up_arrow : R.drawable.ic_down_arrow), null);
                } else {
                    holder.waresCount.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                holder.waresCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing for two or fewer wares. Otherwise the shown items and
                        // the arrow switch to the opposite state, and isWareGroupOpen is flipped
                        // afterwards, so a later rebind of this store restores the same state.
                        if (storeWare.wares.size() > 2) {
                            if (storeWare.isWareGroupOpen) {
                                waresAdapter.setItems(storeWare.wares.subList(0, 2));
                                holder.waresCount.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_down_arrow), null);
                            } else {
                                new CheckoutTracker(context).trackCheckoutClick("全部商品");
                                waresAdapter.setItems(storeWare.wares);
                                holder.waresCount.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_up_arrow), null);
                            }
                            waresAdapter.notifyDataSetChanged();
                            storeWare.isWareGroupOpen = !storeWare.isWareGroupOpen;
                        }
                    }
                });
            }
        }
    }

    /**
     * Looks up its child views once per inflated row so each later bind can reuse them.
     */
    public static class StoreViewHolder extends RecyclerView.ViewHolder {
        public SelfListView waresList;
        public TextView waresCount;
        public NetImageView storeLogo;
        public LinearLayout tradeEnjoyLayout;
        public TextView promotionText;

        public StoreViewHolder(View itemView) {
            super(itemView);
            waresList = (SelfListView) itemView.findViewById(R.id.list_wares);
            waresCount = (TextView) itemView.findViewById(R.id.order_confirm_all_wares);
            storeLogo = (NetImageView) itemView.findViewById(R.id.order_confirm_store_logo);
            tradeEnjoyLayout = itemView.findViewById(R.id.order_confirm_goods_trade_enjoy_layout);
            promotionText = itemView.findViewById(R.id.order_confirm_goods_store_number_content);
        }
    }
}
