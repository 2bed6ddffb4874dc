/*
 * Lays out PromotionWareInfo entries as OfflineWareShelfItemView cells, all of one size fixed in
 * the constructor. getItemHeight returns that height to callers.
 */
package com.wm.priberix.views.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.homepage.PromotionWareInfo;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.views.homepage.views.OfflineWareShelfItemView;

import java.util.List;

public class OfflineWareShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static class WareViewHolder extends RecyclerView.ViewHolder {
        WareViewHolder(View view) {
            super(view);
        }
    }

    private List<PromotionWareInfo> wares;
    private ViewGroup.LayoutParams itemLayoutParams;

    public OfflineWareShelfAdapter(Context context) {
        // The integer division truncates before the 1 px is added. For example, a width of 1000 px
        // from subtractDp(20) gives 333 + 1 = 334 per cell, and the height is that width plus 95
        // dp, so 334 + 285 when dp2px(95) is 285.
        int width = 1 + ScreenDimens.getInstance().subtractDp(20) / 3;
        int height = width + AndroidUtil.dp2px(context, 95);
        itemLayoutParams = new ViewGroup.LayoutParams(width, height);
    }

    public void setWares(List<PromotionWareInfo> wares) {
        this.wares = wares;
        notifyDataSetChanged();
    }

    public int getItemHeight() {
        return itemLayoutParams.height;
    }

    @Override
    public int getItemCount() {
        return wares == null ? 0 : wares.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PromotionWareInfo item = wares.get(position);

        OfflineWareShelfItemView itemView = (OfflineWareShelfItemView) holder.itemView;
        itemView.setLayoutParams(itemLayoutParams);
        // Each ware is bound with its position plus the fixed arguments false and 2.
        itemView.setData(item, position, false, 2);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        OfflineWareShelfItemView itemView = new OfflineWareShelfItemView(parent.getContext());
        return new WareViewHolder(itemView);
    }


}
