/*
 * Feeds coupon cards of a fixed size to a RecyclerView. setCoupons replaces the whole list and
 * redraws everything, and a null list shows no cards.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.addrbusiness.CouponInfo;

import java.util.List;

public class OnlineSelectStoreCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<CouponInfo> coupons;
	private ViewGroup.LayoutParams itemLayoutParams;

	public OnlineSelectStoreCouponAdapter(Context context) {
		// The 161 by 97 dp card size is converted to pixels once, and one shared params object is
		// applied to every card.
		int itemWidth = AndroidUtil.dp2px(context, 161);
		int itemHeight = AndroidUtil.dp2px(context, 97);
		itemLayoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
	}

	public void setCoupons(List<CouponInfo> coupons) {
		this.coupons = coupons;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		OnlineSelectStoreCouponItemView couponItemView = (OnlineSelectStoreCouponItemView) holder.itemView;
		// Params are applied again on each bind, so recycled cards always keep the fixed size.
		couponItemView.setLayoutParams(itemLayoutParams);
		couponItemView.setData(coupons.get(position));
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new CouponViewHolder(new OnlineSelectStoreCouponItemView(parent.getContext()));
	}

	/**
	 * The holder adds nothing; binding reaches the card by casting itemView.
	 */
	static class CouponViewHolder extends RecyclerView.ViewHolder {
		CouponViewHolder(View itemView) {
			super(itemView);
		}
	}
}
