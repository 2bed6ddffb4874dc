/*
 * Lists stores for the user to choose from. Each row shows the logo, name, address, vender name
 * and hours, plus an open or rest state from DateUtil.isInTheBusiness applied to shopHours. The
 * chosen row is tracked in FreeGoStoreManager's storeIdCache as the row position in string form.
 * Clicking an open store writes that value, rebinds all rows so only that row shows the check
 * icon, and notifies the listener. Closed stores ignore clicks and are dimmed.
 */
package com.df.module.freego.adapter.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.df.module.freego.R;
import com.df.module.freego.store.StoreSelectListener;
import com.df.module.freego.manager.FreeGoStoreManager;
import com.df.module.freego.dto.scan.RespSingleStore;
import com.priberix.framework.utils.DateUtil;
import com.priberix.framework.utils.ViewUtil;
import com.priberix.framework.views.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class StoreChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Created empty in the constructor; setStores copies elements into this same list.
     */
    private List<RespSingleStore> stores;
    private StoreSelectListener listener;


    /**
     * The adapter starts empty, and rows appear after setStores.
     */
    public StoreChooseAdapter(Context context, List<RespSingleStore> stores){
        this.context = context;
        this.stores = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        if(stores==null){
            return 0;
        }else {
            return stores.size();
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final StoreViewHolder h_holder = ((StoreViewHolder) holder);
        final RespSingleStore respSingleStore = stores.get(position);

        // Worked out at bind time and captured by the click listener, so a click uses the open
        // state from the last bind.
        final boolean isOpen = DateUtil.isInTheBusiness(respSingleStore.shopHours);

        // Selection is compared by position, so row 3 shows the check icon when storeIdCache is
        // "3".
        if(FreeGoStoreManager.getInstance().storeIdCache.equals(""+position)){
            ((StoreViewHolder) holder).chooseIcon.setVisibility(View.VISIBLE);
        }else{
            ((StoreViewHolder) holder).chooseIcon.setVisibility(View.GONE);
        }

        h_holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A closed store cannot be chosen: the click changes nothing and fires no
                // callback.
                if(!isOpen){
                    return;
                }

                // After the position is saved, notifyDataSetChanged rebinds every row, and the
                // previously chosen row hides its icon during that rebind.
                FreeGoStoreManager.getInstance().storeIdCache = position+"";
                h_holder.chooseIcon.setVisibility(View.VISIBLE);
                StoreChooseAdapter.this.notifyDataSetChanged();

                // The listener is optional; selection still updates without it.
                if(listener!=null){
                    listener.onStoreSelected(respSingleStore);
                }
            }
        });

        h_holder.logo.setImageUrl(respSingleStore.storeLogo);
        h_holder.logo.setCircle("#f0f0f0",1);

        h_holder.nameText.setText(respSingleStore.storeName);
        h_holder.addressText.setText(respSingleStore.storeAddress);
        h_holder.businessText.setText(respSingleStore.venderName);
        h_holder.timeText.setText(respSingleStore.shopHours);
        h_holder.stateText.setText(this.context.getString(isOpen?R.string.free_dialog_choose_store_open:R.string.free_dialog_choose_store_rest));

        // Closed stores are dimmed and open stores are set back to full alpha, since holders are
        // recycled.
        if(!isOpen){
            ViewUtil.setViewAndChildrenAlpha(h_holder.rootView, 0.7f);
        }else{
            ViewUtil.setViewAndChildrenAlpha(h_holder.rootView, 1f);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_freego_choose_store, parent, false);
        return new StoreViewHolder(view);
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder{
        private ImageView chooseIcon;
        private LinearLayout rootView;
        private NetImageView logo;
        private TextView nameText, addressText,businessText,timeText, stateText;

        public StoreViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.ll_root_view);
            chooseIcon = view.findViewById(R.id.iv_choose);
            logo = view.findViewById(R.id.iv_store_logo);
            nameText = view.findViewById(R.id.tv_store_name);
            addressText = view.findViewById(R.id.tv_store_address);
            businessText = view.findViewById(R.id.tv_business_name);
            timeText = view.findViewById(R.id.tv_store_time);
            stateText = view.findViewById(R.id.tv_state);

        }
    }

    /**
     * A null argument leaves the current rows unchanged. Otherwise the elements are copied, so
     * later edits to the caller's list do not change the rows.
     */
    public void setStores(List<RespSingleStore> stores) {
        if(stores!=null){
            this.stores.clear();
            this.stores.addAll(stores);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the latest listener is kept, and it is called after an open store is clicked.
     */
    public void setListener(StoreSelectListener listener){
        this.listener = listener;
    }
}
