/*
 * Binds promotion wares into OfflineWareShelfItemView cells that all share one LayoutParams
 * object, sized once in the constructor; getItemHeight hands that height to callers.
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

public class OfflineWareShelfAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PromotionWareInfo> wares;
    private ViewGroup.LayoutParams itemLayoutParams;

    public OfflineWareShelfAdapter2(Context context) {
        // A third of the subtractDp(20) value, truncated by integer division, plus one pixel; for
        // 1040 that is 346 + 1 = 347. The height is this width plus the dp2px value for 95.
        int width = (ScreenDimens.getInstance().subtractDp(20) / 3) + 1;
        int height = width + AndroidUtil.dp2px(context, 95);
        itemLayoutParams = new ViewGroup.LayoutParams(width, height);
    }

    /**
     * Keeps the caller's list by reference, so later changes to it appear only after another
     * notify; null gives zero items.
     */
    public void setWares(List<PromotionWareInfo> wares) {
        this.wares = wares;
        notifyDataSetChanged();
    }

    public int getItemHeight() {
        return itemLayoutParams.height;
    }

    @Override
    public int getItemCount() {
        return this.wares == null ? 0 : this.wares.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PromotionWareInfo wareInfo = wares.get(position);
        OfflineWareShelfItemView itemView = (OfflineWareShelfItemView) holder.itemView;
        itemView.setLayoutParams(itemLayoutParams);
        itemView.setData(wareInfo, position, true, 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OfflineWareShelfHolder(new OfflineWareShelfItemView(parent.getContext()));
    }

    static class OfflineWareShelfHolder extends RecyclerView.ViewHolder {

        OfflineWareShelfHolder(View itemView) {
            super(itemView);
        }
    }
}
