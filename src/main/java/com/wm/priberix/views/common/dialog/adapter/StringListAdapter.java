/*
 * Shows a list of plain strings in a dialog, highlighting the row whose position equals the shared
 * static ShipTimeDialog.selectedDateIndex. Because that index lives outside the adapter, a row
 * changes its highlight only when the list re-binds it after the index is updated.
 */
package com.wm.priberix.views.common.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wm.priberix.R;
import com.wm.priberix.views.common.dialog.ShipTimeDialog;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    private Context context;

    private List<String> items;

    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the string at position as an Object; a null list makes getCount zero, so no position
     * is requested.
     */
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
        StringViewHolder holder;
        // New rows are inflated and their text view cached in a holder on the view tag; reused
        // rows read it back.
        if (convertView == null) {
            holder = new StringViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.checkout_dialog_string_item_layout, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.text_view);
            convertView.setTag(holder);
        } else {
            holder = (StringViewHolder) convertView.getTag();
        }

        // Both branches set a background so a reused row drops the highlight of the position it
        // showed before.
        if(position == ShipTimeDialog.selectedDateIndex){
            convertView.setBackground(context.getResources().getDrawable(R.drawable.shape_confirm_btn));
        }else {
            convertView.setBackground(context.getResources().getDrawable(R.drawable.shape_confirm_btn_yellow));
        }

        holder.textView.setText(items.get(position));

        return convertView;
    }

    static class StringViewHolder {
        TextView textView;
    }
}
