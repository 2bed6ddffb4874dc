/*
 * Flattens one cart store into a single ListView row sequence and builds a view for each row.
 * setStore replaces the shared store and triggers a redraw. getCount, getItem and getItemViewType
 * then each walk the same fixed order from the top: store header, then the optional store
 * promotion with its selected trade SKUs, then for every ware group a group header, its gift
 * wares, its selected trade SKUs, its wares and a closing suit action row. getView picks a view
 * class by row type and reuses convertView when the class matches. It also reads the next row's
 * type and the nearest group header to choose dividers and dashed lines.
 */
package com.wm.priberix.pages.shopcart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wm.priberix.business.dto.cart.RespCartPromotionDisplayInfo;
import com.wm.priberix.business.dto.cart.RespCartStore;
import com.wm.priberix.business.dto.cart.RespCartWare;
import com.wm.priberix.business.dto.cart.RespCartWareGroup;
import com.wm.priberix.views.cart.CartCommonWareView;
import com.wm.priberix.views.cart.CartLightStoreAdView;
import com.wm.priberix.views.cart.CartPromotionGiftWareView;
import com.wm.priberix.views.cart.CartPromotionView2;
import com.wm.priberix.views.cart.CartSuitActionView;
import com.wm.priberix.views.cart.LightCartSelectAllView;

import java.util.List;

public class CartListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The cart store being shown. When it or its wareGroup is null the list is empty: getCount
     * gives 0, getItem null and getItemViewType -1.
     */
    private RespCartStore store;

    public CartListAdapter(Context context){
        this.context = context;
    }

    /**
     * 从商品往上追溯，找到对应的header
     */
    private RespCartWareGroup findGroupHeader(int position) {
        // Walks backward because a group's rows always come after its header row. For ware row 6
        // in the example under getCount, it stops at the header at row 4.
        for (int i = position - 1; i >= 0; i--) {
            int type = getItemViewType(i);
            if (type == 1) {
                return (RespCartWareGroup) getItem(i);
            }
        }
        // Null when no type 1 row lies above the position, for example at position 0.
        return null;
    }

    @Override
    public int getCount() {
        // Rows must be added in exactly the order getItem and getItemViewType walk them, or
        // positions map to the wrong items. Example: a store promotion with 2 selected trade SKUs
        // and one group with 1 gift, no trade SKUs and 3 wares gives 1 + 1 + 2 + (1 + 1 + 0 + 3 +
        // 1) = 10 rows: 0 store, 1 promotion, 2-3 trade SKUs, 4 group header, 5 gift, 6-8 wares, 9
        // suit action.
        int count = 0;
        if (store != null && store.wareGroup != null) {
            count++;
            if (store.promotion != null) {
                count++;
                if (store.promotion.tradeGoods != null && store.promotion.tradeGoods.selectedTradeSkus != null
                        && !store.promotion.tradeGoods.selectedTradeSkus.isEmpty()) {
                    // Store-level trade SKUs are only counted when a store promotion exists.
                    count += store.promotion.tradeGoods.selectedTradeSkus.size();
                }
            }
            if (store.wareGroup != null) {
                for (RespCartWareGroup g : store.wareGroup) {
                    count++;
                    // giftWares and wares are read without null checks, so each group must carry
                    // both lists, empty if there is nothing to show.
                    count += g.giftWares.size();
                    if (g.promotion != null && g.promotion.tradeGoods != null
                            && g.promotion.tradeGoods.selectedTradeSkus != null
                            && !g.promotion.tradeGoods.selectedTradeSkus.isEmpty()) {
                        count += g.promotion.tradeGoods.selectedTradeSkus.size();
                    }
                    count += g.wares.size();
                    // The suit action row closes every group, even one with no wares.
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (store != null && store.wareGroup != null) {
            // Position 0 yields the store itself, which the store header row renders from.
            if (position == 0) {
                return store;
            }
            // count holds the position of the next row to match while rows are skipped in layout
            // order.
            int count = 1;
            if (store.promotion != null) {
                if (1 == position) {
                    // The store promotion row returns its display info rather than the promotion,
                    // and getView tells it apart from a group header by its class.
                    return store.promotion.displayInfo;
                }
                count++;
                if (store.promotion.tradeGoods != null && store.promotion.tradeGoods.selectedTradeSkus != null
                        && !store.promotion.tradeGoods.selectedTradeSkus.isEmpty()) {
                    List<RespCartWare> presentWares = store.promotion.tradeGoods.selectedTradeSkus;
                    for (int j = 0; j < presentWares.size(); j++) {
                        if (count == position) {
                            return presentWares.get(j);
                        }
                        count++;
                    }
                }
            }
            List<RespCartWareGroup> groupList = store.wareGroup;
            for (int i = 0; i < groupList.size(); i++) {
                if (count == position) {
                    return groupList.get(i);
                }
                count++;
                List<RespCartWare> giftList = groupList.get(i).giftWares;
                for (int j = 0; j < giftList.size(); j++) {
                    if (count == position) {
                        return giftList.get(j);
                    }
                    count++;
                }
                if (groupList.get(i).promotion != null && groupList.get(i).promotion.tradeGoods != null && groupList.get(i).promotion.tradeGoods.selectedTradeSkus != null && !groupList
                        .get(i).promotion.tradeGoods.selectedTradeSkus.isEmpty()) {
                    List<RespCartWare> presentWares = groupList.get(i).promotion.tradeGoods.selectedTradeSkus;
                    for (int j = 0; j < presentWares.size(); j++) {
                        if (count == position) {
                            return presentWares.get(j);
                        }
                        count++;
                    }
                }
                List<RespCartWare> productList = groupList.get(i).wares;
                for (int j = 0; j < productList.size(); j++) {
                    if (count == position) {
                        return productList.get(j);
                    }
                    count++;
                }
                // The suit action row maps to the store, so getView finds its group with
                // findGroupHeader instead of using this item.
                if (count == position) {
                    return store;
                }
                count++;
            }
        }

        // Positions past the last row, or any position when there is no store or group list, give
        // null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever rows shift after setStore.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the five row types 0 to 4 returned by getItemViewType, so the list keeps a
        // separate recycle pool per type.
        return 5;
    }

    // 0: store header, 1: promotion header, 2: ware, 3: suit action, 4: gift/trade ware.
    // Also marks trade wares with their promotion level (1 = store, 2 = group).
    @Override
    public int getItemViewType(int position) {
        if (store != null && store.wareGroup != null) {
            if (position == 0) {
                return 0;
            }
            int count = 1;
            if (store.promotion != null) {
                if (1 == position) {
                    return 1;
                }
                count++;
                if (store.promotion.tradeGoods != null && store.promotion.tradeGoods.selectedTradeSkus != null
                        && !store.promotion.tradeGoods.selectedTradeSkus.isEmpty()) {
                    List<RespCartWare> presentWares = store.promotion.tradeGoods.selectedTradeSkus;
                    for (int j = 0; j < presentWares.size(); j++) {
                        if (count == position) {
                            // getView calls this before getItem for every row, so the level is set
                            // before the ware is bound to its view.
                            presentWares.get(j).localPromotionType = 1;
                            return 4;
                        }
                        count++;
                    }
                }
            }

            List<RespCartWareGroup> groupList = store.wareGroup;
            for (int i=0; i<groupList.size(); i++) {
                if (count == position) {
                    return 1;
                }
                count++;
                List<RespCartWare> giftList = groupList.get(i).giftWares;
                for (int j = 0; j < giftList.size(); j++) {
                    if (count == position) {
                        return 4;
                    }
                    count++;
                }
                if(groupList.get(i).promotion != null && groupList.get(i).promotion.tradeGoods != null && groupList.get(i).promotion.tradeGoods.selectedTradeSkus != null
                        && !groupList.get(i).promotion.tradeGoods.selectedTradeSkus.isEmpty()){
                    List<RespCartWare> presentWares = groupList.get(i).promotion.tradeGoods.selectedTradeSkus;
                    for (int j = 0; j < presentWares.size(); j++) {
                        if (count == position) {
                            presentWares.get(j).localPromotionType = 2;
                            return 4;
                        }
                        count++;
                    }
                }
                List<RespCartWare> productList = groupList.get(i).wares;
                for (int j = 0; j < productList.size(); j++) {
                    if (count == position) {
                        return 2;
                    }
                    count++;
                }
                if (count == position){
                    return 3;
                }
                count ++;
            }
        }

        // -1 marks a position outside the layout, such as getCount() itself when getView looks one
        // row ahead.
        return -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Computing the type first also sets localPromotionType on trade SKU rows before they are
        // bound.
        int type = getItemViewType(position);
        switch (type) {
            case 0: {
               CartLightStoreAdView view = null;
                if (convertView != null && convertView instanceof LightCartSelectAllView) {
                    view = (CartLightStoreAdView) convertView;
                } else {
                    view = new CartLightStoreAdView(context);
                }
                view.setData(store.expenseDescInfo);
                return view;
            }
            case 1: {
                CartPromotionView2 view = null;
                // Reuses convertView only when it is the matching class; otherwise a new view is
                // built with the adapter's context.
                if (convertView != null && convertView instanceof CartPromotionView2) {
                    view = (CartPromotionView2) convertView;
                } else {
                    view = new CartPromotionView2(context);
                }
                Object object = getItem(position);
                // Type 1 covers both group headers and the store promotion row, told apart by the
                // item's class.
                if (object instanceof RespCartWareGroup){
                    view.setData((RespCartWareGroup) object, false);
                } else if (object instanceof RespCartPromotionDisplayInfo){
                    view.setData((RespCartPromotionDisplayInfo) object, false, true);
                }
                return view;
            }
            case 2: {
                CartCommonWareView view = null;
                if (convertView != null && convertView instanceof CartCommonWareView) {
                    view = (CartCommonWareView) convertView;
                } else {
                    view = new CartCommonWareView(context, true);
                }
                RespCartWare ware = (RespCartWare) getItem(position);
                RespCartWareGroup groupHead = findGroupHeader(position);
                // The next row's type decides the bottom decoration; the row after a group's last
                // ware is that group's suit action row (type 3).
                int nextType = getItemViewType(position + 1);
                //设置离每行商品底边的Divider的类型
                CartCommonWareView.DividerType dividerType;
                // Example: in a plain group, a ware followed by another ware gets NARROW, and the
                // last ware sees the suit row and gets WIDE unless the group is a suit.
                if(nextType == 1){
                    dividerType = CartCommonWareView.DividerType.WIDE;
                } else if(!groupHead.isRealPromotion() && nextType == 2){
                    dividerType = CartCommonWareView.DividerType.NARROW;
                } else if(nextType == 3 && !groupHead.isSuit){
                    dividerType = CartCommonWareView.DividerType.WIDE;
                } else {
                    dividerType = CartCommonWareView.DividerType.NONE;
                }

                //设置离每行商品底边的虚线的类型
                CartCommonWareView.DashLineType dashLineType;
                // Inside a real promotion, a ware followed by another ware gets a full dashed line
                // and the last ware gets only the upper part.
                if(groupHead.isRealPromotion()){
                    if(nextType == 2){
                        dashLineType = CartCommonWareView.DashLineType.ALL;
                    }else{
                        dashLineType = CartCommonWareView.DashLineType.UP;
                    }
                } else {
                    dashLineType = CartCommonWareView.DashLineType.NONE;
                }

                // Store id, business type and name come from the shared store, not from the ware.
                view.setData(ware, store.storeId, store.businessType, store.storeName, true, dividerType, false, dashLineType, null);
                return view;
            }
            case 3: {
                CartSuitActionView view = null;
                if (convertView != null && convertView instanceof CartSuitActionView) {
                    view = (CartSuitActionView) convertView;
                } else {
                    view = new CartSuitActionView(context, true);
                }
                // The item at this row is the store, so the group is found by scanning up to its
                // header.
                RespCartWareGroup suitGroupHead = findGroupHeader(position);

                // The second argument is false only for the final row of the list, which is the
                // last group's suit action row.
                view.setData(suitGroupHead, position != getCount() - 1, store.storeId,
                        store.businessType,false, null);
                return view;
            }
            case 4: {
                CartPromotionGiftWareView view = null;
                if (convertView != null && convertView instanceof CartPromotionGiftWareView) {
                    view = (CartPromotionGiftWareView) convertView;
                } else {
                    view = new CartPromotionGiftWareView(context, true);
                }
                // Declared final so the anonymous listener below can capture it.
                final RespCartWare giftWare = (RespCartWare) getItem(position);
                CartPromotionGiftWareView.OnDeleteListener addCallback = null;
                // Only wares with promotionSkuType 3 get a listener. Its onDelete passes the
                // ware's own sku, suit id, count, checked state, store, business type and
                // promotion ids to CartManager.addSkuToCart.
                if(giftWare.promotionSkuType == 3){
                    addCallback = new CartPromotionGiftWareView.OnDeleteListener() {
                        @Override
                        public void onDelete() {
                            CartManager.getInstance(context).addSkuToCart(giftWare.sku, giftWare.suitId, giftWare.count,
                                    giftWare.checked, giftWare.storeId, giftWare.businessType, giftWare.promotionSkuType, giftWare.proId);
                        }
                    };
                }
                view.setData(giftWare, store.storeId, store.storeName, true, false, addCallback);
                return view;
            }
            default:
                // Reached for -1, that is, positions outside the layout.
                return null;
        }
    }

    public void setStore(RespCartStore store) {
        this.store = store;
        if(this.store != null){
            // Every store shown here is set to business type 1 before the redraw, and that value
            // is passed on to ware and suit views.
            this.store.businessType = 1;
        }
        // Makes the list re-query the count, types and views from the new store.
        notifyDataSetChanged();
    }
}
