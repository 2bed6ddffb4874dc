/*
 * Adapts a list of card trade records to list rows showing description, trade number, amount and
 * formatted time, with the amount colored by whether it is income. Records are set by reference
 * through setRecords, which redraws the list. Each row's holder gets its four text views bound
 * from the row view in its constructor and is kept as the row's tag for reuse.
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
import com.wm.priberix.business.dto.cardbag.CardTradeRecordItem;

import java.util.List;

public class MTCardTradeDetailListAdapter extends BaseAdapter {
    private Context context;
    private List<CardTradeRecordItem> records;

    public MTCardTradeDetailListAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<CardTradeRecordItem> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here: the list only asks for positions below getCount, and
        // getCount is 0 while records is null.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.mt_digital_card_trade_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        viewHolder.tradeDescribe.setText(records.get(position).chanelDesc);
        viewHolder.tradeId.setText(records.get(position).tradeNo);
        viewHolder.tradeMoney.setText(records.get(position).amountDesc);
        // An income value of exactly 1 gets one fixed amount color; any other value, including 0,
        // gets the other color.
        if (records.get(position).income == 1) {
            viewHolder.tradeMoney.setTextColor(Color.parseColor("#e96113"));
        } else {
            viewHolder.tradeMoney.setTextColor(Color.parseColor("#36383f"));
        }
        // create is turned into a long and formatted as date plus 24-hour time. If create is text
        // that is not a whole number, Long.valueOf throws NumberFormatException here.
        viewHolder.tradeTime.setText(DateUtil.formatDate(Long.valueOf(records.get(position).create).longValue(), "yyyy-MM-dd HH:mm:ss"));

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.trade_describe)
        TextView tradeDescribe;
        @BindView(R.id.trade_id)
        TextView tradeId;
        @BindView(R.id.trade_money)
        TextView tradeMoney;
        @BindView(R.id.trade_time)
        TextView tradeTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
