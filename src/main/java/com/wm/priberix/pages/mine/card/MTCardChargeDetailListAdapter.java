/*
 * Shows charge records as ListView rows, one per CardChargeRecordItem. Each row is inflated from
 * pm_mt_layout_charge_detail_list_item and caches a ButterKnife ViewHolder in its tag. setRecords
 * swaps the list and redraws. getView fills in the description, order number, amount and formatted
 * time, and colours the amount by the income flag.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.DateUtil;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.cardbag.CardChargeRecordItem;

import java.util.List;

/**
 * @describe 充值记录Adapter
 */
public class MTCardChargeDetailListAdapter extends BaseAdapter {
    private List<CardChargeRecordItem> records;
    private Context context;

    public MTCardChargeDetailListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up on
     * the next redraw.
     */
    public void setRecords(List<CardChargeRecordItem> records) {
        this.records = records;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setRecords, or after a null list is set, the adapter reports zero rows.
        return records != null? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled row already holds its ViewHolder in its tag, so only new rows are inflated
        // and bound.
        if(convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.pm_mt_layout_charge_detail_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.tradeDescribe.setText(records.get(position).tradeTypeDesc);
        holder.tradeId.setText(records.get(position).orderNo);
        holder.tradeMoney.setText(records.get(position).amountDesc);
        // An income value of 1 draws the amount in #e96113; any other value draws it in #36383f.
        if(records.get(position).income == 1) {
            holder.tradeMoney.setTextColor(Color.parseColor("#e96113"));
        } else {
            holder.tradeMoney.setTextColor(Color.parseColor("#36383f"));
        }
        // tradeTime goes through Long.valueOf before DateUtil formats it to the second.
        holder.tradeTime.setText(DateUtil.formatDate(Long.valueOf(records.get(position).tradeTime), "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tradeDescribe)
        TextView tradeDescribe;
        @BindView(R.id.tradeId)
        TextView tradeId;
        @BindView(R.id.tradeMoney)
        TextView tradeMoney;
        @BindView(R.id.tradeTime)
        TextView tradeTime;
        public ViewHolder(View view) {
            // ButterKnife.bind fills the four fields through
            // MTCardChargeDetailListAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
