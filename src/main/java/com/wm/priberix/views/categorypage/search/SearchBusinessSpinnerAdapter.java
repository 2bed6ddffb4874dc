/*
 * Feeds a spinner of searchable businesses. Each row shows a business name and a divider. The name
 * uses one text colour when the row's businessCode equals the code given to the constructor, and
 * grey otherwise. getCount treats a null list as empty, but getItem and getView index the list
 * directly, so they need a non-null list. Row views are recycled through a ViewHolder stored as
 * the view's tag.
 */
package com.wm.priberix.views.categorypage.search;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.SearchableBusiness;

import java.util.List;

public class SearchBusinessSpinnerAdapter extends BaseAdapter{
	private Context context;
	private List<SearchableBusiness> businesses;
	/**
	 * Code of the business to highlight, compared with each row's businessCode in getView. A code
	 * that matches no business leaves every row grey.
	 */
	private int selectedCode;
	
	public SearchBusinessSpinnerAdapter(Context context , List<SearchableBusiness> businesses , int selectedCode) {
		this.context = context;
		this.businesses = businesses;
		this.selectedCode = selectedCode;
	}

	@Override
	public int getCount() {
		return businesses == null ? 0 : businesses.size();
	}

	@Override
	public Object getItem(int position) {
		return businesses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row inflates the layout and looks up its children. A recycled row gets them
		// back from the tag.
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.item_search_business_spinner, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.search_business_spinner_name_view);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(businesses.get(position).businessName);
		// Both colour branches are set because a recycled row may still carry the other colour.
		if(selectedCode == businesses.get(position).businessCode) {
			holder.nameView.setTextColor(Color.parseColor("#005b48"));
		}else {
			holder.nameView.setTextColor(Color.parseColor("#CCCCCC"));
		}
		// Hides the divider on the final row only. For example, with 3 businesses only position 2
		// hides it. The VISIBLE branch undoes a hidden divider left on a recycled view.
		if(position == businesses.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		}else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView nameView;
		View divider;
	}

}
