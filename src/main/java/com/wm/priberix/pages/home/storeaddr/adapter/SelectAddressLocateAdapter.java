/*
 * Feeds a ListView of nearby places for picking an address, in one of two modes fixed at
 * construction. With showDetail on, the first row gets a locate icon and a green title, and every
 * row shows its address line. With it off, the address line is hidden. The place that matches the
 * address without an id held in AddressCache is moved to the top by setPois and marked with the
 * used icon in getView.
 */
package com.wm.priberix.pages.home.storeaddr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.googlemap.bean.GoogleMapPoi;
import com.wm.priberix.views.homepage.storeaddr.IconSpan;

import java.util.List;

/**
 * 选择地址定位列表适配器
 *
 */
public class SelectAddressLocateAdapter extends BaseAdapter {

    private Context context;
    /**
     * Set once in the constructor; getView and moveUsedPoiToTop both branch on it.
     */
    private boolean showDetail = true;
    private List<GoogleMapPoi> pois;

    public SelectAddressLocateAdapter(Context context, boolean showDetail) {
        this.context = context;
        this.showDetail = showDetail;
    }

    /**
     * The given list is reordered in place before the redraw. Callers must therefore pass a
     * mutable list, and they will see the new order through their own reference.
     */
    public void setPois(List<GoogleMapPoi> pois) {
        this.pois = pois;
        moveUsedPoiToTop();// 如果已选poi, 放到首位, 特殊提示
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
            convertView = View.inflate(context, R.layout.map_select_address_locate_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        GoogleMapPoi poi = pois.get(position);
        holder.detailTV.setText(poi.getAddress());
        if (showDetail && position == 0) {
            // The two leading spaces give the icon a character to replace. The IconSpan covers
            // index 0 only, and index 1 stays as a gap before the name.
            SpannableString spannable = new SpannableString("  " + poi.getName());
            spannable.setSpan(new IconSpan(context, com.priberix.framework.R.drawable.ic_addr_locate),
                    0,
                    1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.titleTV.setText(spannable);
            holder.titleTV.setTextColor(Color.parseColor("#005b48"));
        } else {
            holder.titleTV.setText(poi.getName());
            holder.titleTV.setTextColor(Color.parseColor("#222222"));
        }
        if (showDetail) {
            holder.detailTV.setVisibility(View.VISIBLE);
        } else {
            holder.detailTV.setVisibility(View.GONE);
        }
        // Same test as in moveUsedPoiToTop. It applies only in the mode without details, and only
        // when the cached address has no addressId and its poiId equals this place's id.
        if (!showDetail && AddressCache.getInstance().addrBean != null && TextUtils
                .isEmpty(AddressCache.getInstance().addrBean.addressId) && TextUtils
                .equals(AddressCache.getInstance().addrBean.poiId, poi.getPlaceId())) {
            holder.usedIV.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or
            // not a row is marked.
            holder.usedIV.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Moves the first matching place to index 0 and shifts the rest down; for example, [A, B, C]
     * with C matching becomes [C, A, B]. With no match, or in detail mode, the order is left as it
     * was.
     */
    private void moveUsedPoiToTop() {
        if (pois != null && pois.size() > 0) {
            GoogleMapPoi target = null;
            for (GoogleMapPoi poi : pois) {
                if (!showDetail && AddressCache.getInstance().addrBean != null && TextUtils
                        .isEmpty(AddressCache.getInstance().addrBean.addressId) && TextUtils
                        .equals(AddressCache.getInstance().addrBean.poiId, poi.getPlaceId())) {
                    target = poi;
                    break;
                }
            }
            if (target != null) {
                pois.remove(target);
                pois.add(0, target);
            }
        }
    }


    static class ViewHolder {
        @BindView(R.id.address_locate_title_tv)
        TextView titleTV;
        @BindView(R.id.address_locate_detail_tv)
        TextView detailTV;
        @BindView(R.id.address_locate_used_iv)
        ImageView usedIV;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
