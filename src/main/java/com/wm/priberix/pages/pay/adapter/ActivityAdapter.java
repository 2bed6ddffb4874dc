/*
 * Shows a row of square ad tiles in a RecyclerView; each tile loads its image from a URL and, when
 * tapped, forwards the ad's link through GANavigator. setData stores the list. onCreateViewHolder
 * captures the context and the layout's right margin, and onBindViewHolder uses both to size and
 * space each tile. Creation therefore has to happen before binding, and RecyclerView already calls
 * them in that order.
 */
package com.wm.priberix.pages.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.ActivityAdResultVO;
import com.wm.priberix.pages.pay.viewholder.PaymentResultActivityInfoViewHolder;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<PaymentResultActivityInfoViewHolder> {

    private List<ActivityAdResultVO> activityAds;
    private Context context;
    /**
     * Right margin read from the item layout when a holder is created, and restored on every tile
     * except the last.
     */
    private int tileRightMargin;

    @Override
    public void onBindViewHolder(@NonNull PaymentResultActivityInfoViewHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.netImageView.getLayoutParams();

        // Three tiles share the screen width minus 40dp. If 40dp is 120px on a 1080px screen, each
        // tile is (1080 - 120) / 3 = 320px wide, and the height copies the width so tiles stay
        // square.
        layoutParams.width = (AndroidUtil.getScreenWidth(context) - AndroidUtil.dp2px(context, 40)) / 3;
        layoutParams.height = layoutParams.width;

        // Both branches set the margin because holders are recycled: a holder last bound at the
        // end position would otherwise keep its zero margin.
        if ((position + 1) == getItemCount()) {
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.rightMargin = tileRightMargin;
        }

        holder.netImageView.setLayoutParams(layoutParams);
        ActivityAdResultVO ad = activityAds.get(position);
        if (ad != null) {
            holder.netImageView.setImageUrl(ad.imgUrl);
            holder.netImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GANavigator.getInstance().forward(ad.url);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (activityAds == null) {
            return 0;
        }
        return activityAds.size();
    }

    @NonNull
    @Override
    public PaymentResultActivityInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_activity, parent, false);

        PaymentResultActivityInfoViewHolder holder = new PaymentResultActivityInfoViewHolder(view);
        tileRightMargin = ((RecyclerView.LayoutParams) holder.netImageView.getLayoutParams()).rightMargin;
        return holder;
    }

    public void setData(List<ActivityAdResultVO> activityAds) {
        // Only the list reference is stored; no change notification is sent here.
        this.activityAds = activityAds;
    }

}
