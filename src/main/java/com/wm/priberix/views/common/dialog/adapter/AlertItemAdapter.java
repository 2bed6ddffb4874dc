/*
 * Feeds a dialog list with alert items, each row showing the item's message and a radio-style icon
 * that reflects its checked flag. Rows are inflated once and reused through a holder kept in the
 * view tag, so selection changes appear when the owner updates the flags and re-binds the list.
 */
package com.wm.priberix.views.common.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.checkout.AlertItemVO;

import java.util.List;

public class AlertItemAdapter extends BaseAdapter {

    private Context context;

    /**
     * A null list yields zero rows from getCount; getItem and getView index it directly.
     */
    private List<AlertItemVO> alertItems;

    public AlertItemAdapter(Context context, List<AlertItemVO> alertItems) {
        this.context = context;
        this.alertItems = alertItems;
    }

    @Override
    public int getCount() {
        return alertItems == null ? 0 : alertItems.size();
    }

    @Override
    public AlertItemVO getItem(int position) {
        return alertItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlertViewHolder holder;
        // Only a new row is inflated and has its message and icon views found; a reused row gets
        // them back from its tag.
        if (convertView == null) {
            holder = new AlertViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.checkout_dialog_alert_item_layout, parent, false);
            holder.msgView = (TextView) convertView.findViewById(R.id.message_view);
            holder.checkView = (ImageView) convertView.findViewById(R.id.check_view);
            convertView.setTag(holder);
        } else {
            holder = (AlertViewHolder) convertView.getTag();
        }

        AlertItemVO item = alertItems.get(position);

        holder.msgView.setText(item.msg);

        // The icon is set on each bind so a reused row does not keep the checked state of the item
        // it showed before.
        holder.checkView.setImageResource(item.checked ? R.drawable.weex_c_reject_button_checked : R.drawable.weex_radio_normal);

        return convertView;
    }

    static class AlertViewHolder {
        TextView msgView;
        ImageView checkView;
    }
}
