/*
 * Lays out BusinessInfo entries as a grid of HomeBusinessWindowItemView cells. The item count is
 * padded up to a multiple of three, so the grid can end in empty cells. Each padding cell is bound
 * with null data and a different background. onCreateViewHolder builds the cell in code, and
 * onBindViewHolder fills it by position.
 */
package com.wm.priberix.pages.home.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.pages.home.view.HomeBusinessWindowItemView;

import java.util.List;

public class BusinessWindowAdapter extends RecyclerView.Adapter<BusinessWindowAdapter.BusinessWindowViewHolder> {
	private List<BusinessInfo> businessInfos;

	public BusinessWindowAdapter(List<BusinessInfo> businessInfos) {
		this.businessInfos = businessInfos;
	}

	@Override
	public void onBindViewHolder(BusinessWindowViewHolder holder, int position) {
		HomeBusinessWindowItemView itemView = (HomeBusinessWindowItemView) holder.itemView;
		// Positions at or past the list size are the padding cells that getItemCount adds.
		if (businessInfos.size() > position) {
			itemView.setData(businessInfos.get(position));
			itemView.setBackgroundResource(R.drawable.window_item_normal_bg);
		} else {
			itemView.setData(null);
			itemView.setBackgroundResource(R.drawable.window_item_last_bg);
		}
	}

	/**
	 * With 7 infos this gives (7 + 2) / 3 * 3 = 9, so there are two blank cells; 6 infos give 6
	 * and 0 infos give 0. A null list also gives 0.
	 */
	@Override
	public int getItemCount() {
		// 补齐为3的倍数，空位显示空白格子
		return businessInfos == null ? 0 : (businessInfos.size() + 2) / 3 * 3;
	}

	@Override
	public BusinessWindowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		HomeBusinessWindowItemView itemView = new HomeBusinessWindowItemView(viewGroup.getContext());
		return new BusinessWindowViewHolder(itemView);
	}

	public static class BusinessWindowViewHolder extends RecyclerView.ViewHolder {

		public BusinessWindowViewHolder(HomeBusinessWindowItemView itemView) {
			super(itemView);
		}
	}

}
