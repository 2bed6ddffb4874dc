/*
 * Drives a horizontal coupon strip in a RecyclerView. replaceCoupons swaps in the full list,
 * onCreateViewHolder wraps a new BrandCouponItemView in a plain holder, and onBindViewHolder sizes
 * that view and hands it the CouponInfo at that position. The adapter copies the caller's entries
 * into its own list, but the CouponInfo objects themselves are shared with the caller.
 */
package com.wm.priberix.pages.member.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.addrbusiness.CouponInfo;
import com.wm.priberix.pages.member.view.BrandCouponItemView;

import java.util.ArrayList;
import java.util.List;

public class CouponRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CouponInfo> coupons = new ArrayList<>();
    private ViewGroup.LayoutParams itemLayoutParams;

    public CouponRecyclerAdapter(Context context) {
        // Each cell is fixed at 170 by 88 dp, converted to pixels once here and reused on every
        // bind.
        int width = AndroidUtil.dp2px(context, 170);
        int height = AndroidUtil.dp2px(context, 88);
        itemLayoutParams = new ViewGroup.LayoutParams(width, height);
    }

    /**
     * Clears before copying, so the adapter shows exactly the list passed in; callers must pass a
     * non-null list because addAll reads it.
     */
    public void replaceCoupons(List<CouponInfo> coupons) {
        this.coupons.clear();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BrandCouponItemView items.
        BrandCouponItemView them = (BrandCouponItemView) holder.itemView;
        them.setLayoutParams(itemLayoutParams);
        them.setData(coupons.get(position));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CouponViewHolder(new BrandCouponItemView(parent.getContext()));
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {

        CouponViewHolder(View itemView) {
            super(itemView);
        }
    }
}
