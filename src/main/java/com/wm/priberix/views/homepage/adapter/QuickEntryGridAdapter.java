/*
 * Binds quick-entry tiles like QuickEntryAdapter, but setData reorders lists of more than ten
 * sub-entries: in the first ten, entry i is followed by entry i + 5, and the remaining entries
 * follow in order. Every tile shares one LayoutParams object and one font colour.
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

public class QuickEntryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IndexConfigPo> items = new ArrayList<>();
    private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private BusinessInfo businessInfo;
    private int fontColor;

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
        itemView.setData(po, businessInfo, fontColor);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuickEntryGridHolder(new QuickEntryItemView(parent.getContext()));
    }

    /**
     * Clears first, so a null or empty sub-list ends with no tiles; configPo must be non-null.
     */
    public void setData(IndexConfigPo configPo, BusinessInfo info) {
        this.items.clear();
        this.businessInfo = info;

        if (configPo.showFontColor) {
            this.fontColor = ColorUtil.checkColor(configPo.fontColorValue, "#222222");
        } else {
            this.fontColor = Color.parseColor("#222222");
        }

        List<IndexConfigPo> subConfigList = configPo.subConfigList;
        if (subConfigList != null && subConfigList.size() > 0) {
            // Ten or fewer entries keep their order, which also keeps i + 5 from being read past
            // the end of a short list.
            if (subConfigList.size() <= 10) {
                items.addAll(subConfigList);
            } else {
                // the first ten entries are interleaved column-wise (0,5,1,6,...), the rest follow in order
                int size = subConfigList.size();
                // Trace for 12 entries: i = 0..4 adds 0,5 1,6 2,7 3,8 4,9. i = 5..9 adds nothing,
                // since those entries are already placed. i = 10 and 11 append themselves. The
                // result is 0,5,1,6,2,7,3,8,4,9,10,11, with the count unchanged.
                for (int i = 0; i < size; i++) {
                    if (i < 5) {
                        items.add(subConfigList.get(i));
                        items.add(subConfigList.get(i + 5));
                    } else if (i >= 10) {
                        items.add(subConfigList.get(i));
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    static class QuickEntryGridHolder extends RecyclerView.ViewHolder {

        QuickEntryGridHolder(View itemView) {
            super(itemView);
        }
    }
}
