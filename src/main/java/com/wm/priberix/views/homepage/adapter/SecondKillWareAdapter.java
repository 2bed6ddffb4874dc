/*
 * Lists SecondKillWareInfo items as SecondKillWareView cards of one fixed size. setData supplies
 * the config and business info that every card is bound with, alongside its own ware and position.
 */
package com.wm.priberix.views.homepage.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.SecondKillWareInfo;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.views.homepage.views.SecondKillWareView;

import java.util.List;

public class SecondKillWareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SecondKillWareInfo> wareList;
    /**
     * Computed once and shared by all cards. The width comes from getWidthPerUnit(20, 3.3f) and
     * the height from proportionalLength(120, 190, width), so the height follows whatever width
     * that yields.
     */
    private ViewGroup.LayoutParams itemLayoutParams;
    private IndexConfigPo config;
    private BusinessInfo businessInfo;

    public SecondKillWareAdapter() {
        int width = ScreenDimens.getInstance().getWidthPerUnit(20, 3.3f);
        int height = ScreenDimens.getInstance().proportionalLength(120, 190, width);
        itemLayoutParams = new ViewGroup.LayoutParams(width, height);
    }

    /**
     * Stores all three by reference and rebinds every item; a null ware list shows nothing.
     */
    public void setData(IndexConfigPo po, BusinessInfo info, List<SecondKillWareInfo> wares) {
        this.config = po;
        this.businessInfo = info;
        this.wareList = wares;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.wareList == null ? 0 : this.wareList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds SecondKillWareView.
        SecondKillWareInfo wareInfo = wareList.get(position);
        SecondKillWareView wareView = (SecondKillWareView) holder.itemView;
        wareView.setData(config, businessInfo, wareInfo, position);
        wareView.setLayoutParams(itemLayoutParams);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SecondKillWareHolder(new SecondKillWareView(parent.getContext()));
    }

    static class SecondKillWareHolder extends RecyclerView.ViewHolder {

        SecondKillWareHolder(View itemView) {
            super(itemView);
        }
    }
}
