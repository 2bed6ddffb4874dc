/*
 * Lays out floor child items in a RecyclerView as HomePageListItemViewChild cells. Each cell is a
 * third of the width from ScreenDimens.subtractDp(columnDp), with its height kept at a 125:213
 * width-to-height ratio. The constructor builds one LayoutParams object, setColumnDp resizes it in
 * place, and it is set on every bound cell. setData supplies the floor id, the items and the
 * BusinessInfo, which each bind passes on together with columnDp.
 */
package com.wm.priberix.views.homepage.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.views.homepage.HomePageListItemViewChild;

import java.util.List;

public class HomeChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static class HomeChildViewHolder extends RecyclerView.ViewHolder {
        HomeChildViewHolder(View view) {
            super(view);
        }
    }

    private List<IndexConfigPo> items;
    /**
     * The dp taken off the screen width before it is split into three columns; it is 50 until
     * setColumnDp changes it.
     */
    private int columnDp = 50;

    private BusinessInfo businessInfo;
    private String floorId;

    private ViewGroup.LayoutParams itemLayoutParams;

    public HomeChildAdapter() {
        int itemWidth = ScreenDimens.getInstance().subtractDp(columnDp) / 3;
        // For example, an item width of 300 px gives 213*300/125 = 511.2, which is truncated to
        // 511.
        int itemHeight = calcHeight(125, 213, itemWidth);
        itemLayoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
    }

    public void setColumnDp(int columnDp) {
        // This changes the existing params object instead of replacing it, and calls no notify
        // method.
        this.columnDp = columnDp;

        int itemWidth = ScreenDimens.getInstance().subtractDp(columnDp) / 3;
        int itemHeight = calcHeight(125, 213, itemWidth);

        itemLayoutParams.width = itemWidth;
        itemLayoutParams.height = itemHeight;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IndexConfigPo item = items.get(position);

        HomePageListItemViewChild itemView = (HomePageListItemViewChild) holder.itemView;
        itemView.setLayoutParams(itemLayoutParams);
        itemView.setData(floorId, item, businessInfo, columnDp);
        // Cleared on every bind, so a reused cell shows no background.
        itemView.setBackground(null);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HomePageListItemViewChild itemView = new HomePageListItemViewChild(parent.getContext());
        return new HomeChildViewHolder(itemView);
    }

    public void setData(String floorId, List<IndexConfigPo> items, BusinessInfo businessInfo) {
        this.floorId = floorId;
        this.items = items;
        this.businessInfo = businessInfo;
        notifyDataSetChanged();
    }

    protected int calcHeight(int originWidth, int originHeight, int actualWidth) {
        // Scales originHeight by actualWidth/originWidth in double arithmetic, then truncates
        // toward zero.
        return Double.valueOf(originHeight * 1.0D * actualWidth / originWidth).intValue();
    }
}
