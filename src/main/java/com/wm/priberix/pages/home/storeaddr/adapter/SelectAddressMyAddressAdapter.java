/*
 * Feeds a list view with the user's saved delivery addresses, one row per RespAddress.
 * setAddresses swaps in a new list and triggers a redraw. getView takes a row's ViewHolder from
 * the view tag, or inflates a new row, and then fills in the name, the phone and an address line.
 * That line carries a colored tag when the normalized alias is company, home or school. The row
 * marks the address that matches AddressCache's current addrBean as in use. An address flagged
 * needUpdate shows the invalid icon.
 */
package com.wm.priberix.pages.home.storeaddr.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.business.dto.RespAddress;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.pages.home.storeaddr.util.AddressAliasUtil;

import java.util.List;

public class SelectAddressMyAddressAdapter extends BaseAdapter {

    private List<RespAddress> addresses;
    private Context context;

    public SelectAddressMyAddressAdapter(Context context) {
        this.context = context;
        PriberixApplication.getPriberixApplication();
    }

    /**
     * The list is stored by reference, so later edits to it show only after another call here or
     * to notifyDataSetChanged.
     */
    public void setAddresses(List<RespAddress> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view rather than an error.
        return this.addresses != null ? this.addresses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Expects setAddresses to have run and position to lie in 0..getCount()-1.
        return this.addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the address.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows keep the ViewHolder that is set as the tag below, so view lookups run once
        // per inflated row.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_select_address_my_address, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        RespAddress myAddress = addresses.get(position);
        viewHolder.nameTV.setText(myAddress.consigneeName);
        viewHolder.telTV.setText(myAddress.consigneeMobile);

        // The normalized alias is written back onto the item, so the caller's list now holds the
        // localized alias or "无".
        myAddress.addressAlias = AddressAliasUtil.normalizeAlias(myAddress.addressAlias);
        // With no tag, the text is just the community plus the address, made bold through the
        // paint because a plain string carries no spans.
        if (StringUtil.isEmpty(myAddress.addressAlias) || "无".equals(myAddress.addressAlias)) {
            viewHolder.addressTV.setText(myAddress.communityName + " " + myAddress.consigneeAddress);
            viewHolder.addressTV.getPaint().setFakeBoldText(true);
        } else {
            // Example: with English active, alias Home, community A and address B give "HomeA B".
            // Characters 0 to 3 get the tag span and 11sp size, and the rest is bold.
            SpannableString mSpannableString = new SpannableString(myAddress.addressAlias + myAddress.communityName + " " + myAddress.consigneeAddress);
            mSpannableString.setSpan(AddressAliasUtil.createAliasSpan(context, myAddress.addressAlias), 0,
                    myAddress.addressAlias.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new AbsoluteSizeSpan(11, true), 0, myAddress.addressAlias.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new StyleSpan(Typeface.BOLD), myAddress.addressAlias.length(), mSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Fake bold is turned off because a recycled row may still have it on from the branch
            // above.
            viewHolder.addressTV.getPaint().setFakeBoldText(false);
            viewHolder.addressTV.setText(mSpannableString);
        }

        // 正在使用
        if (AddressCache.getInstance().addrBean != null && TextUtils.equals(AddressCache.getInstance().addrBean.addressId, myAddress.addressId)) {
            // INVISIBLE keeps the icon's space, so text does not shift between rows that are in
            // use and rows that are not.
            viewHolder.usedIV.setVisibility(View.VISIBLE);
        } else {
            viewHolder.usedIV.setVisibility(View.INVISIBLE);
        }

        // 地址过期
        if (myAddress.needUpdate) {
            // Both branches set the visibility and all three colors, because a recycled row keeps
            // the values of the address it showed before.
            viewHolder.invalidIV.setVisibility(View.VISIBLE);
            viewHolder.nameTV.setTextColor(context.getResources().getColor(R.color.color_text_annotation));
            viewHolder.telTV.setTextColor(context.getResources().getColor(R.color.color_text_annotation));
            viewHolder.addressTV.setTextColor(context.getResources().getColor(R.color.color_text_annotation));
        } else {
            // Unlike INVISIBLE above, GONE frees the icon's space for addresses that need no
            // update.
            viewHolder.invalidIV.setVisibility(View.GONE);
            viewHolder.nameTV.setTextColor(context.getResources().getColor(R.color.color_text_annotation));
            viewHolder.telTV.setTextColor(context.getResources().getColor(R.color.color_text_annotation));
            viewHolder.addressTV.setTextColor(context.getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important));
        }

        return convertView;
    }

    /**
     * Caches the row's views so getView finds them without repeated lookups.
     */
    static class ViewHolder {
        @BindView(R.id.nameTV)
        TextView nameTV;
        @BindView(R.id.telTV)
        TextView telTV;
        @BindView(R.id.addressTV)
        TextView addressTV;
        @BindView(R.id.invalidIv)
        ImageView invalidIV;
        @BindView(R.id.usedIv)
        ImageView usedIV;

        public ViewHolder(View view) {
            // ButterKnife.bind fills the @BindView fields through the generated
            // SelectAddressMyAddressAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
