/*
 * Feeds a ListView of earlier address searches, showing each entry's snippet in a recycled row.
 * The owner supplies the list through setHistories and can drop one entry with removeHistory; both
 * methods redraw the list.
 */
package com.wm.priberix.pages.home.storeaddr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.wm.priberix.pages.home.storeaddr.bean.AddrHistory;

import java.util.List;

/**
 * poi搜索历史数据adapter
 *
 */
public class SearchAddressHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<AddrHistory> histories;

    public SearchAddressHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setHistories(List<AddrHistory> histories) {
        this.histories = histories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return histories != null ? histories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of failing when no list has been set, although getCount already
        // keeps getView from asking for rows in that case.
        return histories == null ? null : histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.address_history_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        AddrHistory history = (AddrHistory) getItem(position);
        holder.addressTV.setText(history.getSnippet());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.history_address_tv)
        TextView addressTV;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Removes the first element equal to history from the held list, which is the same list object
     * the caller passed to setHistories, then redraws. Only that in-memory list is changed here.
     */
    public void removeHistory(AddrHistory history) {
        histories.remove(history);
        notifyDataSetChanged();
    }
}
