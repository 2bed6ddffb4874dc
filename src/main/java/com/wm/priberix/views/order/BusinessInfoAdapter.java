/*
 * Backs a list with one centred, white, padded TextView per BusinessInfo, showing its name.
 */
package com.wm.priberix.views.order;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;

import java.util.List;

/**
 * Rows of the order's "more" popup: one white text row per business action.
 */
public class BusinessInfoAdapter extends BaseAdapter {

    private final Context context;
    private final List<BusinessInfo> businessInfos;

    public BusinessInfoAdapter(Context context, List<BusinessInfo> businessInfos) {
        this.context = context;
        this.businessInfos = businessInfos;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return businessInfos == null ? 0 : businessInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return businessInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; the styling below is applied every
        // time, so a recycled row keeps no old settings.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 10 dp in pixels, e.g. 30 at density 3.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.WHITE);
        row.setText(businessInfos.get(position).name);
        return row;
    }
}
