/*
 * Feeds category entries to an AdapterView, one row per entry, and highlights the entry whose id
 * equals the code given to setSelectedCode with a color and a visible check icon. Rows are
 * inflated once and then reused through a ViewHolder kept in the row's tag. Because of that reuse,
 * getView always resets the name color, icon and divider it may have changed on an earlier row.
 * The divider under the last row is hidden.
 */
package com.wm.priberix.views.categorypage.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.framework.R;
import com.wm.priberix.views.categorypage.home.CategoryFilterView;

import java.util.List;

public class CategoryFilterAdapter extends BaseAdapter {

	private Context context;
	private List<CategoryFilterView.CategoryItem> items;
	/**
	 * getView compares this with each item id through selectedCode.equals, so it must be set to a
	 * non-null code before the list first renders.
	 */
	private String selectedCode;

	public CategoryFilterAdapter(Context context, List<CategoryFilterView.CategoryItem> items, int parent) {
		this.context = context;
		this.items = items;
	}

	public void setSelectedCode(String id) {
		this.selectedCode = id;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_sort_dialog_item, null);
			viewHolder = new ViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon_selected);
			viewHolder.dividerView = convertView.findViewById(R.id.divider);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CategoryFilterView.CategoryItem bean = items.get(position);

		if (bean != null) {
			viewHolder.nameView.setText(bean.name);
			if (selectedCode.equals(bean.id)) {
				viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_fad139));
				viewHolder.iconView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iconView.setVisibility(View.GONE);
				viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_222222));
			}
		}

		// Only the final row loses its divider. INVISIBLE keeps the divider's space, so every row
		// stays the same height.
		if (position == items.size() - 1) {
			viewHolder.dividerView.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.dividerView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		ImageView iconView;
		View dividerView;
	}

}
