/*
 * Feeds a RecyclerView with a theme's items, which can be header rows (type 1000) or goods cards,
 * followed by a single footer row (type 2000). appendItems adds pages of items and records the
 * theme id and footer visibility used by later binds. getItemViewType picks the row kind,
 * onCreateViewHolder builds the matching view and onBindViewHolder fills it from the item list.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wm.priberix.business.dto.addon.AddOnItemBean;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.home.view.ThemeRecommendFooterView;
import com.wm.priberix.pages.home.view.ThemeRecommendGoodsItemView;
import com.wm.priberix.pages.home.view.ThemeRecommendHeaderView;

import java.util.ArrayList;
import java.util.List;

public class ThemeRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<AddOnItemBean> items;
	private ViewGroup.LayoutParams itemLayoutParams;
	private boolean footerVisible;
	private String themeId;

	public ThemeRecommendAdapter(Context context) {
		items = new ArrayList<>();

		// Goods card width comes from ScreenDimens with 30 and 2.0, and the height is derived from
		// that width through proportionalLength with 173 and 266.
		int spacingPx = ScreenDimens.getInstance().getWidthPerUnit(30, 2.0F);
		int width = spacingPx;
		int height = ScreenDimens.getInstance().proportionalLength(173, 266, spacingPx);
		itemLayoutParams = new ViewGroup.LayoutParams(width, height);
	}

	public void appendItems(String themeId, List<AddOnItemBean> itemBeans, boolean footerVisible) {
		// An empty or null page is ignored outright, so themeId and footerVisible keep their
		// previous values.
		if (itemBeans == null || itemBeans.size() == 0) {
			return;
		}

		this.themeId = themeId;
		this.footerVisible = footerVisible;
		int oldSize = items.size();
		items.addAll(itemBeans);
		// The old footer position now holds a goods item; the rest of the new items and the footer
		// are inserted after it, so the footer rebinds at the new end.
		notifyItemChanged(oldSize);
		// Example: 10 items with the footer at 10; after appending 5, position 10 changes, 11
		// through 15 are inserted, and the footer moves to 15.
		notifyItemRangeInserted(oldSize + 1, itemBeans.size());
	}

	@Override
	public int getItemCount() {
		// items is never null here, so the count is always the items plus one footer; an empty
		// adapter shows only the footer.
		return items == null ? 0 : items.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		//最后一个是footer
		if (position + 1 == getItemCount()) {
			return 2000;
		}

		// An item type of 1000 makes a header row; any other value falls through to a goods card.
		return items.get(position).itemViewType;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		int viewType = getItemViewType(position);
		if (viewType == 1000) {
			AddOnItemBean item = items.get(position);
			ThemeRecommendHeaderView headerView = (ThemeRecommendHeaderView) holder.itemView;
			headerView.setData(item);
		} else if (viewType == 2000) {
			ThemeRecommendFooterView footerView = (ThemeRecommendFooterView) holder.itemView;
			footerView.setChildVisible(footerVisible);
		} else {
			AddOnItemBean item = items.get(position);
			ThemeRecommendGoodsItemView goodsItemView = (ThemeRecommendGoodsItemView) holder.itemView;
			goodsItemView.setLayoutParams(itemLayoutParams);
			// Every goods card is bound with the theme id from the most recent non-empty append.
			goodsItemView.setData(position, themeId, item);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == 1000) {
			return new ThemeViewHolder(new ThemeRecommendHeaderView(parent.getContext()));
		} else if (viewType == 2000) {
			return new ThemeViewHolder(new ThemeRecommendFooterView(parent.getContext()));
		} else {
			return new ThemeViewHolder(new ThemeRecommendGoodsItemView(parent.getContext()));
		}
	}

	static class ThemeViewHolder extends RecyclerView.ViewHolder {
		ThemeViewHolder(View itemView) {
			super(itemView);
		}
	}
}
