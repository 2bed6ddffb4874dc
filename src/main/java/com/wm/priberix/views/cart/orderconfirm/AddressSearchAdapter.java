/*
 * Lists addresses for a search box and narrows them by text. getView shows each address's
 * consigneeAddress through a holder cached in the row's tag. AddressFilter first snapshots the
 * adapter's current items into allAddresses, then swaps items for the matches and notifies
 * observers. Every query searches that snapshot, so typing a new query filters the full list, not
 * the previous result.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.RespAddress;
import com.wm.priberix.pages.category.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchAdapter extends BaseListAdapter<RespAddress>
		implements Filterable {
	/**
	 * Unfiltered copy of the list, filled only on the first filtering call.
	 */
	private List<RespAddress> allAddresses;
	public AddressSearchAdapter(Context context,
			List<RespAddress> items) {
		super(context,items);
	}
	private AddressFilter filter;
	@Override
	public Filter getFilter() {
		// Created once, so repeated getFilter calls share one filter instance.
		if(filter == null){
			filter = new AddressFilter();
		}
		return filter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder viewHolder = null;
		View view = convertView;
		// A row is inflated only when no recycled view is passed in; a reused row gets its holder
		// back from the tag.
		if (view == null) {
			viewHolder = new AddressViewHolder();
			view = View.inflate(context, R.layout.cart_order_address_search_item, null);
			viewHolder.addressView = (TextView) view.findViewById(R.id.address_search_value);
			view.setTag(viewHolder);
		} else {
			viewHolder = (AddressViewHolder) view.getTag();
		}

		RespAddress address = items.get(position);
        viewHolder.addressView.setText(address.consigneeAddress);

		return view;
	}
	
	class AddressViewHolder {
		TextView addressView;
	}

	class AddressFilter extends Filter{

		// performFiltering在后台线程中运行
		@Override
		protected Filter.FilterResults performFiltering(CharSequence constraint) {
			FilterResults result = new FilterResults();
			if(allAddresses == null){
				allAddresses = new ArrayList<RespAddress>(items);
			}
			// A null or blank query returns the whole snapshot. Otherwise the query is trimmed and
			// matched case-sensitively as a substring, so " Road " becomes "Road" and matches "12
			// Road Street" but not "12 road street".
			if(constraint != null && !StringUtil.isEmpty(constraint.toString())){
				String value = constraint.toString().trim();
				List<RespAddress> addresses = allAddresses;
				List<RespAddress> countries = new ArrayList<RespAddress>();
				for(RespAddress addreess : addresses){
					if(addreess.consigneeAddress.contains(value)){
						countries.add(addreess);
					}
				}
				result.values = countries;
				result.count = countries.size();
			}else{
				result.values = allAddresses;
				result.count = allAddresses.size();
			}
			return result;
		}

		// publishResult在UI线程中执行
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// The result list replaces items; an empty result invalidates the data set instead of
			// reporting a change.
			items = (List<RespAddress>) results.values;
			if(results.count >0){
				notifyDataSetChanged();
			}else{
				notifyDataSetInvalidated();
			}
		}
		
	}
}
