/*
 * Shows the sub-entries of one IndexConfigPo as QuickEntryItemView tiles. setData picks one font
 * colour for all tiles and replaces the items, while setItemSize sizes every tile through the
 * single LayoutParams object that onBindViewHolder hands to each view.
 */
package com.wm.priberix.views.homepage.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.ColorUtil;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.views.homepage.views.QuickEntryItemView;

import java.util.ArrayList;
import java.util.List;

public class QuickEntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IndexConfigPo> items = new ArrayList<>();
    /**
     * Stays WRAP_CONTENT in both directions until setItemSize is called; shared by all tiles.
     */
    private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private int fontColor;
    private BusinessInfo businessInfo;

    /**
     * Only mutates the shared params and does not notify, so views already holding this object see
     * the new size on their next layout, and no rebind is triggered.
     */
    public void setItemSize(int width, int height) {
        layoutParams.width = width;
        layoutParams.height = height;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IndexConfigPo po = items.get(position);
        QuickEntryItemView itemView = (QuickEntryItemView) holder.itemView;
        itemView.setLayoutParams(layoutParams);
        itemView.setData(po, businessInfo, this.fontColor);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuickEntryHolder(new QuickEntryItemView(parent.getContext()));
    }

    /**
     * configPo must be non-null. When showFontColor is set, the colour comes from
     * ColorUtil.checkColor with '#222222' as its second argument; otherwise it is '#222222'. The
     * same colour is passed to every tile.
     */
    public void setData(IndexConfigPo configPo, BusinessInfo info) {
        this.businessInfo = info;
        this.items.clear();
        if (configPo.showFontColor) {
            this.fontColor = ColorUtil.checkColor(configPo.fontColorValue, "#222222");
        } else {
            this.fontColor = Color.parseColor("#222222");
        }
        List<IndexConfigPo> subConfigList = configPo.subConfigList;
        // Items were already cleared, so a null or empty sub-list leaves the adapter with no
        // tiles.
        if (subConfigList != null && subConfigList.size() > 0) {
            // Copies the sub-configs into the adapter's own list, so a later clear() in setData
            // leaves the caller's list untouched.
            this.items.addAll(subConfigList);
        }

        notifyDataSetChanged();
    }

    static class QuickEntryHolder extends RecyclerView.ViewHolder {

        QuickEntryHolder(View itemView) {
            super(itemView);
        }
    }
}
