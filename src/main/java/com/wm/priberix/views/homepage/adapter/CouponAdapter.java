/*
 * Feeds a RecyclerView with coupon cards, each a StoreCouponItemView built in onCreateViewHolder
 * and filled in onBindViewHolder with its coupon, the current promotion id and its position.
 * setCoupons replaces the contents and resizes every card at once, because all cards are given the
 * same LayoutParams instance.
 */
package com.wm.priberix.views.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.addrbusiness.CouponInfo;
import com.wm.priberix.business.util.ScreenDimens;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter and never null, because setCoupons copies into it rather than keeping
     * the caller's list.
     */
    private List<CouponInfo> coupons;
    /**
     * One object shared by every bound card, so changing its width in setCoupons resizes all of
     * them on their next layout.
     */
    private ViewGroup.LayoutParams itemLayoutParams;
    private long promotionId;

    public CouponAdapter(Context context) {
        this.context = context;
        this.coupons = new ArrayList<CouponInfo>();
        int width = AndroidUtil.dp2px(context, 282);
        int height = AndroidUtil.dp2px(context, 115);
        itemLayoutParams = new ViewGroup.LayoutParams(width, height);
    }

    /**
     * The list passed in must be non-null, since addAll on null throws. A lone coupon gets the
     * width from subtractDp(20). Any other count, including zero, resets it to the dp2px value for
     * 282. The reset is needed because the shared width may still hold the single-coupon value
     * from an earlier call.
     */
    public void setCoupons(List<CouponInfo> coupons, long promotionId) {
        this.promotionId = promotionId;
        this.coupons.clear();
        this.coupons.addAll(coupons);
        if (this.coupons.size() == 1) {
            itemLayoutParams.width = ScreenDimens.getInstance().subtractDp(20);
        } else {
            itemLayoutParams.width = AndroidUtil.dp2px(context, 282);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.coupons == null ? 0 : this.coupons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StoreCouponItemView itemView = (StoreCouponItemView) holder.itemView;
        itemView.setLayoutParams(itemLayoutParams);
        itemView.setData(this.coupons.get(position), promotionId, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CouponHolder(new StoreCouponItemView(parent.getContext()));
    }

    static class CouponHolder extends RecyclerView.ViewHolder {

        CouponHolder(View itemView) {
            super(itemView);
        }
    }
}
