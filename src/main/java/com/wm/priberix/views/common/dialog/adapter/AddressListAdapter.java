/*
 * Binds a list of checkout address entries to rows of a dialog list, inflating each row once and
 * reusing it through a view holder stored in the row's tag. Each row shows the address with its
 * alias, an optional consignee line and a check icon chosen from the entry's checked flag. To
 * change the selection, the owner updates those flags and re-binds the list.
 */
package com.wm.priberix.views.common.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.checkout.AddrList;
import com.wm.priberix.business.dto.checkout.CheckoutAddr;
import com.wm.priberix.pages.home.storeaddr.util.AddressAliasUtil;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Backing entries; may be null, which getCount reports as zero rows so the list requests none.
     */
    private List<AddrList> addrList;

    public AddressListAdapter(Context context, List<AddrList> addrList) {
        this.context = context;
        this.addrList = addrList;
    }

    @Override
    public int getCount() {
        return addrList == null ? 0 : addrList.size();
    }

    @Override
    public AddrList getItem(int position) {
        return addrList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        // A recycled row already carries its holder in its tag, so only a fresh row is inflated
        // and has its child views looked up, which keeps findViewById off the scrolling path.
        if (convertView == null) {
            holder = new AddressViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.checkout_dialog_address_item_layout, parent, false);
            holder.aliasView = (TextView) convertView.findViewById(R.id.address_alias_view);
            holder.consigneeView = (TextView) convertView.findViewById(R.id.consignee_name_view);
            holder.checkView = (ImageView) convertView.findViewById(R.id.address_choise_check);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }

        AddrList addrItem = addrList.get(position);
        // The entry's addr must be non-null, since the alias, full address and consignee fields
        // are all read from it.
        CheckoutAddr addr = addrItem.addr;

        String addressAlias = addrItem.addr.addressAlias;

        String currentFullAddress = addr.currentFullAddress;

        // Hands the alias view, alias and full address to AddressAliasUtil to render.
        AddressAliasUtil.showAddressWithAlias(context, holder.aliasView, addressAlias, currentFullAddress);

        // hide the consignee line when both name and mobile phone are empty
        if (StringUtil.isEmpty(addrItem.addr.consignee) && StringUtil.isEmpty(addrItem.addr.mobilPhone)) {
            holder.consigneeView.setVisibility(View.GONE);
        } else {
            holder.consigneeView.setVisibility(View.VISIBLE);
            // The name and masked phone are separated by four spaces; a null name is shown as
            // empty when only the phone is set.
            holder.consigneeView.setText((addrItem.addr.consignee == null ? "" : addrItem.addr.consignee) + "    " + StringUtil.hidePhone(addrItem.addr.mobilPhone));
        }

        // Set on every bind, not only when checked, because a recycled row may still show the
        // previous entry's icon.
        holder.checkView.setImageResource(addrItem.checked ? R.drawable.weex_c_reject_button_checked : R.drawable.weex_radio_normal);

        return convertView;
    }

    static class AddressViewHolder {
        TextView aliasView;
        TextView consigneeView;
        ImageView checkView;
    }

}
