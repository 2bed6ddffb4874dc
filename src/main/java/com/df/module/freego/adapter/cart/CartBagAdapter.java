/*
 * Binds bag wares into rows showing a base64-decoded icon, a label, an RMB-formatted market price
 * and a count chooser capped by the store's max ware count. When a row's count changes, the row
 * writes the new count into its CartWareInfo and shows the cart page's loading dialog if a page
 * was given. It then passes the change to FreeGoCartManager.updateWare with the add or reduce
 * direction and records a click event. The list is held by reference, so count edits are visible
 * to whoever owns it.
 */
package com.df.module.freego.adapter.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.df.module.freego.R;
import com.df.module.freego.manager.FreeGoCartManager;
import com.df.module.freego.manager.FreeGoStoreManager;
import com.df.module.freego.dto.cart.CartWareInfo;
import com.df.module.freego.page.DFFreeGoCartPage;
import com.df.module.freego.view.cart.FreeGoChooseCountView;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.BitmapUtil;
import com.priberix.framework.utils.StringUtil;

import java.util.List;

public class CartBagAdapter extends RecyclerView.Adapter<CartBagAdapter.BagViewHolder> {

    private Context context;
    /**
     * Kept by reference and may be null; count changes write straight into its elements.
     */
    private List<CartWareInfo> wares;
    /**
     * May be null; it is used only to show the loading dialog before a count update.
     */
    private DFFreeGoCartPage cartPage;


    public CartBagAdapter(List<CartWareInfo> wares,Context context,DFFreeGoCartPage cartPage){
        this.wares = wares;
        this.context = context;
        this.cartPage = cartPage;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if(wares!=null&&wares.size()>0){
            return wares.size();
        }else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BagViewHolder holder, int position) {
        final CartWareInfo cartWareInfo = wares.get(position);
        String s = StringUtil.formatStringForRMBStyle(cartWareInfo.marketPrice);
        holder.icon.setImageBitmap(BitmapUtil.base64ToBitmap(cartWareInfo.bagIcon));
        holder.typeText.setText(cartWareInfo.bagLabel);
        // The limit is read again on every bind, so a new store value shows up the next time a row
        // is bound.
        int max = FreeGoStoreManager.getInstance().getMaxWareCount();
        //设置最大上限
        holder.countView.setNumber(max,cartWareInfo.count,max,cartWareInfo.wareType);
        holder.priceText.setText(s);

        // The listener captures this bind's holder and cartWareInfo, so a change always goes to
        // the ware shown in this row.
        holder.countView.setOnCountListener(new FreeGoChooseCountView.CountChangeListener() {
            @Override
            public void onValueClick(int max) {

            }

            @Override
            public void onCountChange(int count, boolean add) {
                // The view and the model are updated before updateWare runs, so the manager sees
                // the new count. For example, tapping add at count 2 passes count 3 with add true.
                holder.countView.setChooseValue(count);
                cartWareInfo.count = count;
                if(cartPage!=null){
                    cartPage.showLoadingDialog();
                }
                FreeGoCartManager.getInstance(context).updateWare(cartWareInfo, add);

                // The event key depends on the direction, so additions and reductions are recorded
                // separately.
                if(add){
                    BuryPointApi.onElementClick("", "freego_cart_add bag", "自由购购物车页购物袋弹窗：购物袋增加");

                }else {
                    BuryPointApi.onElementClick("", "freego_cart_reduce bag", "自由购购物车页购物袋弹窗：购物袋减少");

                }
            }
        },0);
        // Hides the divider on the last row. Rows that are not last set the divider back to
        // visible, so a recycled holder does not keep it hidden.
        if(wares.size()>1&&position==wares.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else if(wares.size()==1){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public BagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_freego_choose_bag, parent, false);
        return new BagViewHolder(view);
    }


    /**
     * Looks up its views once in item_freego_choose_bag, and onBindViewHolder refills them for
     * each position.
     */
    class BagViewHolder extends RecyclerView.ViewHolder{
        private FreeGoChooseCountView countView;
        private ImageView icon;
        private TextView typeText;
        private TextView priceText;
        private View divider;

        BagViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.bag_choose_count_view);
            icon = itemView.findViewById(R.id.iv_icon);
            typeText = itemView.findViewById(R.id.tv_type);
            priceText = itemView.findViewById(R.id.tv_price);
            divider = itemView.findViewById(R.id.divide);
        }
    }
}
