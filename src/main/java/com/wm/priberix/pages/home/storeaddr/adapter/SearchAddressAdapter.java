/*
 * Feeds a ListView of map place search results. setSearchResults stores the places together with
 * the keyword that produced them and redraws, and getView shows each place's name and address in a
 * recycled row. When the keyword occurs in a name, that occurrence is drawn bold and dark so the
 * match stands out.
 */
package com.wm.priberix.pages.home.storeaddr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.wm.priberix.googlemap.bean.GoogleMapPoi;

import java.util.List;

/**
 * 地图poi搜索列表适配器
 *
 */
public class SearchAddressAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept alongside pois so that highlighting in getView uses the keyword that goes with the
     * current results.
     */
    private String keyword;
    private List<GoogleMapPoi> pois;

    public SearchAddressAdapter(Context context) {
        this.context = context;
    }

    public void setSearchResults(String keyword, List<GoogleMapPoi> pois) {
        this.pois = pois;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pois != null ? pois.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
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
            convertView = View.inflate(context, R.layout.address_search_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        }
        GoogleMapPoi poi = (GoogleMapPoi) getItem(position);
        if (!TextUtils.isEmpty(keyword)) {
            poi.getName();
            // indexOf is case-sensitive and finds only the first occurrence. For example, the name
            // Central Park with the keyword Park gives start 8, so both spans cover indices 8 to
            // 12. A name that lacks the keyword, or differs from it only in case, is shown
            // unstyled.
            int start = poi.getName().indexOf(keyword);
            if (start >= 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#222222"));
                SpannableString spannable = new SpannableString(poi.getName());
                spannable.setSpan(colorSpan, start, keyword.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, keyword.length() + start,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.titleTV.setText(spannable);
            } else {
                holder.titleTV.setText(poi.getName());
            }
        } else {
            holder.titleTV.setText(poi.getName());
        }
        holder.snippetTV.setText(poi.getAddress());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTV;
        @BindView(R.id.snippet_tv)
        TextView snippetTV;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
