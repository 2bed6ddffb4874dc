/*
 * Builds an expandable store picker from a flat store list and a default store. It sorts the
 * stores into groups: the current store, nearby stores (types 1 and 2), online stores (type 3) and
 * recently visited stores from RecentStoreCache. A group with no stores is left out. Group and
 * child views are created once and reused through convertView. After each rebuild the adapter also
 * keeps a map from flattened list position to group title, which is read through getPositionTitle.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;

import com.wm.priberix.business.dto.addrbusiness.GroupStoreInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.pages.home.storeaddr.util.RecentStoreCache;

import java.util.ArrayList;
import java.util.List;

public class OfflineSelectStoreAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<GroupStoreInfo> groups;
	private AbsListView.LayoutParams itemLayoutParams;
	private StoreInfo selectedStore;
	/**
	 * The key is a flattened position in which each group header takes one slot and is followed by
	 * one slot per child; the value is that group's name.
	 */
	private SparseArray<String> positionTitles;

	public OfflineSelectStoreAdapter(Context context) {
		this.context = context;
		this.groups = new ArrayList<>();
		itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		positionTitles = new SparseArray<>();
	}

	public void setStores(List<StoreInfo> stores, StoreInfo defalutStore) {
		groups.clear();
		//默认门店
		this.selectedStore = defalutStore;
		GroupStoreInfo nearby = new GroupStoreInfo(GroupStoreInfo.NEARBY_GROUP_STORE, "附近门店");
		GroupStoreInfo online = new GroupStoreInfo(GroupStoreInfo.ONLINE_GROUP_STORE, "线上常逛");
		GroupStoreInfo recent = new GroupStoreInfo(GroupStoreInfo.RECENT_GROUP_STORE, "最近访问");
		recent.storeInfos.addAll(RecentStoreCache.getInstance().getRecentStores());

		// stores must not be null; stores of any type other than 1, 2 or 3 are dropped.
		for (StoreInfo info : stores) {
			if (info.type == 1 || info.type == 2) {
				nearby.storeInfos.add(info);
				// A group's name is replaced by the last non-empty offlineStoreTypeDesc among its
				// stores, so the default title only survives if every store leaves it empty.
				if (!TextUtils.isEmpty(info.offlineStoreTypeDesc)) {
					nearby.groupName = info.offlineStoreTypeDesc;
				}
			} else if (info.type == 3) {
				online.storeInfos.add(info);
				if (!TextUtils.isEmpty(info.offlineStoreTypeDesc)) {
					online.groupName = info.offlineStoreTypeDesc;
				}
			}
		}

		//先把当前门店加进去
		if (defalutStore != null) {
			GroupStoreInfo cur = new GroupStoreInfo(GroupStoreInfo.CURRENT_GROUP_STORE, "当前门店");
			cur.storeInfos.add(defalutStore);
			groups.add(cur);
		}

		if (nearby.storeInfos.size() > 0) {
			groups.add(nearby);
		}
		if (online.storeInfos.size() > 0) {
			groups.add(online);
		}
		if (recent.storeInfos.size() > 0) {
			groups.add(recent);
		}

		// Titles are rebuilt before notifying so that position lookups match the new groups as
		// soon as the list redraws.
		rebuildPositionTitles();
		notifyDataSetChanged();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new OfflineSelectStoreChildItemView(context);
		}
		OfflineSelectStoreChildItemView itemView = (OfflineSelectStoreChildItemView) convertView;
		//默认门店
		boolean isSelected = (selectedStore == null && childPosition == 0 && getGroup(groupPosition).groupType == GroupStoreInfo.NEARBY_GROUP_STORE);
		// Only rows in the current and nearby groups show the tag.
		boolean showTag = getGroup(groupPosition).groupType == GroupStoreInfo.CURRENT_GROUP_STORE || getGroup(groupPosition).groupType == GroupStoreInfo.NEARBY_GROUP_STORE;
		itemView.setLayoutParams(itemLayoutParams);
		itemView.setData(getChild(groupPosition, childPosition), isSelected, showTag);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<StoreInfo> storeInfos = groups.get(groupPosition).storeInfos;
		return storeInfos == null ? 0 : storeInfos.size();
	}

	@Override
	public GroupStoreInfo getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new OfflineSelectStoreGroupItemView(context);
		}
		OfflineSelectStoreGroupItemView groupItemView = (OfflineSelectStoreGroupItemView) convertView;
		groupItemView.setData(getGroup(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public StoreInfo getChild(int groupPosition, int childPosition) {
		GroupStoreInfo groupStoreInfo = groups.get(groupPosition);
		// An empty group yields null instead of throwing for child position 0.
		if (groupStoreInfo.storeInfos == null || groupStoreInfo.storeInfos.isEmpty()) {
			return null;
		}
		return groupStoreInfo.storeInfos.get(childPosition);
	}

	/**
	 * Example: current (1 store) then nearby (2 stores) gives positions 0 and 1 the current
	 * group's name, and 2, 3 and 4 the nearby name. Every child is counted whether or not its
	 * group is expanded.
	 */
	public void rebuildPositionTitles() {
		positionTitles.clear();

		int pos = 0;
		for (int i = 0; i < groups.size(); i++) {
			GroupStoreInfo group = groups.get(i);

			//把当前分组里所有坐标对应的title都设成分组名
			//第一个位置是头
			positionTitles.put(pos, group.groupName);
			pos++;

			//后面所有子位置都是这个分组名
			for (int j = 0; j < group.storeInfos.size(); j++) {
				positionTitles.put(pos, group.groupName);
				pos++;
			}
		}
	}

	public String getPositionTitle(int dataSetPosition) {
		// Positions past the last mapped slot return null.
		return positionTitles.get(dataSetPosition);
	}
}
