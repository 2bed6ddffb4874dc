/*
 * Feeds a ListView of saved addresses. setAddresses swaps in a list and redraws, and getView fills
 * one recycled row from the RespAddress fields. Each row shows the name, phone and address text,
 * with a styled alias prefix when one is set. It also marks the address that matches the one held
 * in AddressCache, greys out entries flagged needUpdate and opens the edit page from its edit
 * icon. Rows reuse a holder kept in the view tag, so each visual property is set on both branches
 * of its condition.
 */
package com.wm.priberix.pages.home.storeaddr.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.business.dto.RespAddress;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.pages.home.storeaddr.AddressCreatePage;
import com.wm.priberix.pages.home.storeaddr.util.AddressAliasUtil;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import java.util.List;

/**
 * 地址管理列表适配器
 *
 */
public class AddressManageListAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is null until setAddresses is first called, and getCount reports 0 in that state, so no
     * rows are requested.
     */
    private List<RespAddress> addresses;

    public AddressManageListAdapter(Context context) {
        this.context = context;
    }

    public void setAddresses(List<RespAddress> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses != null ? addresses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows carry their holder in the tag, so views are looked up only once per
        // inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, com.priberix.framework.R.layout.address_adapter_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final RespAddress address = addresses.get(position);
        holder.nameTV.setText(address.consigneeName);
        holder.telTV.setText(address.consigneeMobile);
        // The normalized alias is written back into the model object, so later reads of
        // addressAlias see the normalized value too.
        address.addressAlias = AddressAliasUtil.normalizeAlias(address.addressAlias);
        // An empty alias, or the literal 无, falls back to plain text. Otherwise the alias is
        // joined directly to the community name. For example, alias Home with community Park and
        // address 5 Road gives HomePark 5 Road, and both spans below cover indices 0 to 4, styling
        // only the alias.
        if (!StringUtil.isEmpty(address.addressAlias) && !"无".equals(address.addressAlias)) {
            SpannableString spannable = new SpannableString(
                    address.addressAlias + address.communityName + " " + address.consigneeAddress);
            spannable.setSpan(AddressAliasUtil
                            .createAliasSpan(context, address.addressAlias),
                    0,
                    address.addressAlias.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The true flag means the size is in dip, so the alias is drawn at 11dp whatever the
            // view's own text size is.
            spannable.setSpan(new AbsoluteSizeSpan(11, true),
                    0,
                    address.addressAlias.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.addressTV.setText(spannable);
        } else {
            holder.addressTV.setText(address.communityName + " " + address.consigneeAddress);
        }
        // 当前地址
        if (AddressCache.getInstance().addrBean != null && TextUtils
                .equals(AddressCache.getInstance().addrBean.addressId, address.addressId)) {
            // This marks the row whose addressId equals that of the address held in AddressCache;
            // TextUtils.equals also counts two null ids as equal.
            holder.currentIV.setVisibility(View.VISIBLE);
        } else {
            holder.currentIV.setVisibility(View.GONE);
        }
        // A fresh listener is set on every bind, so a recycled edit icon opens the address of the
        // row it now shows, not the row it was first built for.
        holder.editIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressCreatePage.actionToEdit(HomePageGotoManager.getInstance().getNavigator(),
                        address.addressId);
            }
        });
        // Entries flagged needUpdate get the invalid icon and annotation-coloured text. The else
        // branch restores the normal colour, because a recycled row may still carry the grey.
        if (address.needUpdate) {
            holder.invalidIV.setVisibility(View.VISIBLE);
            holder.nameTV.setTextColor(
                    context.getResources().getColor(R.color.color_text_annotation));
            holder.telTV.setTextColor(
                    context.getResources().getColor(R.color.color_text_annotation));
            holder.addressTV.setTextColor(
                    context.getResources().getColor(R.color.color_text_annotation));
        } else {
            holder.invalidIV.setVisibility(View.GONE);
            holder.nameTV.setTextColor(context.getResources()
                    .getColor(com.priberix.module.msgcenter.R.color.color_title_important));
            holder.telTV.setTextColor(context.getResources()
                    .getColor(com.priberix.module.msgcenter.R.color.color_title_important));
            holder.addressTV.setTextColor(context.getResources()
                    .getColor(com.priberix.module.msgcenter.R.color.color_title_important));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(com.priberix.framework.R.id.name_tv)
        TextView nameTV;
        @BindView(com.priberix.framework.R.id.tel_tv)
        TextView telTV;
        @BindView(com.priberix.framework.R.id.address_tv)
        TextView addressTV;
        @BindView(com.priberix.framework.R.id.address_invalid_iv)
        ImageView invalidIV;
        @BindView(com.priberix.framework.R.id.edit_iv)
        ImageView editIV;
        @BindView(com.priberix.framework.R.id.current_tv)
        TextView currentIV;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
