/*
 * Renders time entries as rows with a title, an optional tip label, an expense text and a check
 * mark. The layout of the tip depends on the mode string fixed at construction and on each entry's
 * data. The highlighted row is chosen from static indexes held by ShipTimeDialog, so those indexes
 * must be updated and the list re-bound, for instance through setTimeList, before the change
 * shows. Rows are reused via a holder in the view tag, which is why each branch sets the tip
 * properties it relies on.
 */
package com.wm.priberix.views.common.dialog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.checkout.FreightExpenseInfo;
import com.wm.priberix.business.dto.checkout.TimeList;
import com.wm.priberix.views.common.dialog.ShipTimeDialog;

import java.util.List;

public class TimeListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Compared with "1" on every bind, so it must be non-null; in mode "1" entries with exactly
     * two display strings get the two-line layout.
     */
    private String mode;

    private List<TimeList> timeList;

    public TimeListAdapter(Context context, String mode, List<TimeList> timeList) {
        this.context = context;
        this.mode = mode;
        this.timeList = timeList;
    }

    /**
     * Replaces the entries and notifies the list so the visible rows are re-bound with the new
     * data.
     */
    public void setTimeList(List<TimeList> timeList) {
        this.timeList = timeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return timeList == null ? 0 : timeList.size();
    }

    @Override
    public TimeList getItem(int position) {
        return timeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeViewHolder holder;
        if (convertView == null) {
            holder = new TimeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.checkout_dialog_time_item_layout, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.select_time_view);
            holder.tipView = (TextView) convertView.findViewById(R.id.tip_view);
            holder.expenseView = (TextView) convertView.findViewById(R.id.select_time_expense);
            holder.checkView = (ImageView) convertView.findViewById(R.id.check_view);
            convertView.setTag(holder);
        } else {
            holder = (TimeViewHolder) convertView.getTag();
        }

        TimeList timeListItem = timeList.get(position);

        List<String> timeDisplays = timeListItem.timeDisplays;
        // Two-line case: the first string becomes the title and the second a plain tip with no
        // background, 11dp text, zero padding and zero left margin. Example: mode "1" with
        // displays ["A","B"] gives title A and tip B; three strings, or mode "2", fall to the else
        // branch.
        if (timeDisplays != null && timeDisplays.size() == 2 && mode.equals("1")) {
            holder.titleView.setText(timeListItem.timeDisplays.get(0));

            holder.tipView.setVisibility(View.VISIBLE);
            holder.tipView.setText(timeListItem.timeDisplays.get(1));
            holder.tipView.setBackground(null);
            holder.tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            holder.tipView.setPadding(0, 0, 0, 0);

            // The cast assumes the tip view sits inside a LinearLayout in the row layout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.tipView.getLayoutParams();
            lp.leftMargin = 0;
            holder.tipView.setLayoutParams(lp);
        } else {
            holder.titleView.setText(timeListItem.value);
            FreightExpenseInfo expenseInfo = timeListItem.freightExpenseInfo;
            // freightExpenseInfo must be non-null here; type 1 with a non-empty ticket description
            // shows that text as a 10dp label on bg_time_label with 4px side padding and a 4px
            // left margin, otherwise the tip is hidden.
            if (expenseInfo.type == 1 && !TextUtils.isEmpty(expenseInfo.ticketDesc)) {
                holder.tipView.setVisibility(View.VISIBLE);
                holder.tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                holder.tipView.setPadding(4, 0, 4, 0);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.tipView.getLayoutParams();
                lp.leftMargin = 4;
                holder.tipView.setLayoutParams(lp);

                holder.tipView.setText(timeListItem.freightExpenseInfo.ticketDesc);
                holder.tipView.setBackground(context.getResources().getDrawable(R.drawable.bg_time_label));
            } else {
                holder.tipView.setVisibility(View.GONE);
            }
        }

        holder.expenseView.setText(timeListItem.expenseDisplay);

        // The check mark and highlight color appear only when ShipTimeDialog.initialDateIndex
        // equals selectedDateIndex and this position equals selectedTimeIndex; every other row
        // gets the other text color and a hidden check.
        if (ShipTimeDialog.initialDateIndex == ShipTimeDialog.selectedDateIndex
                && position == ShipTimeDialog.selectedTimeIndex) {
            holder.titleView.setTextColor(Color.parseColor("#005B48"));
            holder.expenseView.setTextColor(Color.parseColor("#005B48"));
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setTextColor(Color.parseColor("#666666"));
            holder.expenseView.setTextColor(Color.parseColor("#666666"));
            holder.checkView.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class TimeViewHolder {
        TextView titleView;
        TextView tipView;
        TextView expenseView;
        ImageView checkView;
    }

}
