/*
 * Shows coupon cards in a RecyclerView, binding each IndexConfigPo's coupon to a
 * NearbyCouponItemView along with the activity id and the card's position. All cards share one
 * LayoutParams object, 115 dp tall. setData sets its width for the new list before it notifies the
 * adapter.
 */
package com.wm.priberix.views.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.util.ScreenDimens;

import java.util.List;

public class NearbyCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static class NearbyCouponViewHolder extends RecyclerView.ViewHolder {

        NearbyCouponViewHolder(View view) {
            super(view);

        }
    }

    private Context context;
    private List<IndexConfigPo> coupons;
    private ViewGroup.LayoutParams itemLayoutParams;
    private long activityId;

    public NearbyCouponAdapter(Context context) {
        this.context = context;
        int width = AndroidUtil.dp2px(context, 282);
        int height = AndroidUtil.dp2px(context, 115);
        this.itemLayoutParams = new ViewGroup.LayoutParams(width, height);
    }

    public void setData(List<IndexConfigPo> coupons, long activityId) {
        this.coupons = coupons;
        this.activityId = activityId;
        // Several coupons get 282 dp cards. A single coupon, an empty list or null gets the width
        // from ScreenDimens.subtractDp(20) instead. Both branches write the width because the same
        // params object survives across setData calls.
        if (coupons != null && coupons.size() > 1) {
            itemLayoutParams.width = AndroidUtil.dp2px(context, 282);

        } else {
            itemLayoutParams.width = ScreenDimens.getInstance().subtractDp(20);

        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NearbyCouponItemView itemView = (NearbyCouponItemView) holder.itemView;
        // Setting the shared params on each bind keeps recycled cards at the width chosen by the
        // latest setData.
        itemView.setLayoutParams(itemLayoutParams);
        IndexConfigPo item = coupons.get(position);
        itemView.setData(item.coupon, activityId, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NearbyCouponItemView itemView = new NearbyCouponItemView(parent.getContext());
        return new NearbyCouponViewHolder(itemView);
    }


}
