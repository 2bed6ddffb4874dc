/*
 * Lists stores in a flat list, with the default store moved to the top when it is found further
 * down. setStores replaces the whole list, and each row view is reused through convertView.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wm.priberix.business.dto.addrbusiness.StoreInfo;

import java.util.ArrayList;
import java.util.List;

public class OnlineSelectStoreAdapter extends BaseAdapter {
	private Context context;
	private List<StoreInfo> stores;

	public OnlineSelectStoreAdapter(Context context) {
		this.context = context;
		stores = new ArrayList<>();
	}

	public void setStores(List<StoreInfo> storeInfos, StoreInfo defalutStore) {
		//检查一下默认门店在不在列表里，如果在的话，取一下位置
		int pos = 0;
		if (defalutStore != null) {
			for (int i = 0; i < storeInfos.size(); i++) {
				StoreInfo storeInfo = storeInfos.get(i);
				// Matching is by storeId, so each scanned store needs a non-null storeId.
				if (storeInfo.storeId.equals(defalutStore.storeId)) {
					pos = i;
					break;
				}
			}
		}

		stores.clear();
		stores.addAll(storeInfos);

		//默认门店放在第一个
		if (pos > 0) {
			// Example: the default store at index 3 of [A,B,C,D] gives [D,A,B,C]; the object
			// inserted is the given default store, not the matching list entry.
			stores.remove(pos);
			stores.add(0, defalutStore);
		}
		notifyDataSetChanged();
	}

	public StoreInfo getStore(int pos) {
		return stores.get(pos);
	}

	@Override
	public int getCount() {
		return stores == null ? 0 : stores.size();
	}

	@Override
	public StoreInfo getItem(int position) {
		return stores == null ? null : stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new OnlineSelectStoreItemView(context);
		}
		OnlineSelectStoreItemView itemView = (OnlineSelectStoreItemView) convertView;
		// The row's position is passed along with its store.
		itemView.setData(stores.get(position), position);
		return convertView;
	}
}
