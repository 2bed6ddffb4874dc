/*
 * Shows fixed-size ware cards followed by one extra SecondKillMoreView tile at the end. View type
 * 0 marks a ware card and type 1 the trailing tile. The item count, view type, holder creation and
 * binding all rely on that tile sitting at index wareList.size().
 */
package com.wm.priberix.views.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.SecondKillWareInfo;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.views.homepage.views.SecondKillMoreView;
import com.wm.priberix.views.homepage.views.SecondKillWareView;

import java.util.List;

public class SecondKillWithMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SecondKillWareInfo> wareList;
    private BusinessInfo businessInfo;
    private IndexConfigPo config;
    private ViewGroup.LayoutParams itemLayoutParams;

    public SecondKillWithMoreAdapter(Context context) {
        int width = ScreenDimens.getInstance().getWidthPerUnit(20, 3.3f);
        int height = ScreenDimens.getInstance().proportionalLength(120, 190, width);
        itemLayoutParams = new ViewGroup.LayoutParams(width, height);
    }

    /**
     * Only stores the references and rebinds nothing, so views reflect new data only after a
     * notify or a fresh setAdapter.
     */
    public void setData(IndexConfigPo po, List<SecondKillWareInfo> wares, BusinessInfo info) {
        config = po;
        wareList = wares;
        businessInfo = info;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items rather than a lone trailing tile. Otherwise the
        // count is one more than the ware count; for example, 4 wares give 5 items.
        if (wareList == null || wareList.isEmpty()) {
            return 0;
        } else {
            return wareList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only reached for positions below getItemCount, so the list is non-empty here. With 4
        // wares, positions 0 to 3 are type 0 and position 4 is type 1.
        if (position == wareList.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // The trailing tile has no ware of its own and takes the url from the first ware,
            // which exists because the count is zero for an empty list.
            SecondKillWareInfo wareInfo = wareList.get(0);
            SecondKillMoreView moreView = (SecondKillMoreView) holder.itemView;
            moreView.setLayoutParams(itemLayoutParams);
            moreView.setData(config, businessInfo, wareInfo.url);
        } else {
            SecondKillWareInfo wareInfo = wareList.get(position);
            SecondKillWareView wareView = (SecondKillWareView) holder.itemView;
            wareView.setLayoutParams(itemLayoutParams);
            wareView.setData(config, businessInfo, wareInfo, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both types share one holder class and only the built view differs; the casts in
        // onBindViewHolder depend on it matching the type.
        if (viewType == 1) {
            return new SecondKillMoreHolder(new SecondKillMoreView(parent.getContext()));
        } else {
            return new SecondKillMoreHolder(new SecondKillWareView(parent.getContext()));
        }
    }

    static class SecondKillMoreHolder extends RecyclerView.ViewHolder {

        SecondKillMoreHolder(View itemView) {
            super(itemView);
        }
    }
}
