/*
 * A ListView adapter for store search results, drawn as OfflineSelectStoreChildItemView rows of
 * fixed height. setStores replaces the adapter's own list with the given stores and notifies the
 * list. getView reuses convertView when one is given and rebinds it to the store at that position.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchStoreAdapter extends BaseAdapter {

    private Context context;
    private List<StoreInfo> stores;
    /**
     * One LayoutParams instance, full width and 60dp high, is shared by every row that getView
     * returns.
     */
    private AbsListView.LayoutParams itemLayoutParams;

    public SearchStoreAdapter(Context context) {
        super();
        this.context = context;
        this.stores = new ArrayList<StoreInfo>();
        itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(context, 60));
    }

    public void setStores(List<StoreInfo> storeInfos) {
        if (stores.size() > 0) {
            stores.clear();
        }
        // A null or empty input leaves the list empty, but the list is still notified so old rows
        // disappear.
        if (storeInfos != null && storeInfos.size() > 0) {
            stores.addAll(storeInfos);
        }
        notifyDataSetChanged();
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
        OfflineSelectStoreChildItemView view;
        if (convertView == null) {
            view = new OfflineSelectStoreChildItemView(context);
        }else{
            // Reuse assumes every convertView is a row this adapter created, since it has only one
            // view type.
            view = (OfflineSelectStoreChildItemView) convertView;
        }

        view.setLayoutParams(itemLayoutParams);
        StoreInfo info = stores.get(position);
        view.setData(info, false,true);
        return view;
    }
}
