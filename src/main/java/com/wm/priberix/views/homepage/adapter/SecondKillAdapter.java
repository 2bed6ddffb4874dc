/*
 * Lists items as fixed-size HomePageListItemViewChild cells, and when moreText is non-empty it
 * appends one SecondKillMoreView cell after them. View type 1 marks the position just past the
 * items, and both onCreateViewHolder and onBindViewHolder branch on it. setData supplies the floor
 * id, the items, the BusinessInfo and the more text together.
 */
package com.wm.priberix.views.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.views.homepage.HomePageListItemViewChild;
import com.wm.priberix.views.homepage.views.SecondKillMoreView;

import java.util.List;

public class SecondKillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static class SecondKillViewHolder extends RecyclerView.ViewHolder {
        SecondKillViewHolder(View view) {
            super(view);
        }
    }

    private List<IndexConfigPo> items;

    private BusinessInfo businessInfo;
    private String floorId;
    private String moreText;

    private ViewGroup.LayoutParams itemLayoutParams;

    public SecondKillAdapter(Context context) {
        int width = AndroidUtil.dp2px(context, 110);
        int height = AndroidUtil.dp2px(context, 200);
        // One params object, 110 by 200 dp, shared by the item cells and the more cell.
        this.itemLayoutParams = new ViewGroup.LayoutParams(width, height);
    }

    public void setData(String floorId, List<IndexConfigPo> items, BusinessInfo businessInfo, String moreText) {
        this.floorId = floorId;
        this.items = items;
        this.businessInfo = businessInfo;
        this.moreText = moreText;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 5 items and a non-empty moreText give 6 positions. A null list gives 0,
        // whatever moreText holds.
        return items == null ? 0 : items.size() + (TextUtils.isEmpty(moreText) ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position items.size() is type 1, and that position exists only when moreText added
        // the extra slot.
        return position == items.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            SecondKillMoreView itemView = (SecondKillMoreView) holder.itemView;
            itemView.setLayoutParams(itemLayoutParams);
            // The more cell receives the first item, not one at its own position, along with the
            // BusinessInfo and the text.
            itemView.setData(items.get(0), businessInfo, moreText);
        } else {
            HomePageListItemViewChild itemView = (HomePageListItemViewChild) holder.itemView;
            itemView.setLayoutParams(itemLayoutParams);
            itemView.setData(floorId, items.get(position), businessInfo);
            // Cleared on every bind, so reused item cells show no background.
            itemView.setBackground(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            SecondKillMoreView itemView = new SecondKillMoreView(parent.getContext());
            return new SecondKillViewHolder(itemView);
        } else {
            HomePageListItemViewChild itemView = new HomePageListItemViewChild(parent.getContext());
            return new SecondKillViewHolder(itemView);
        }
    }

}
