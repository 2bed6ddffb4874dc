/*
 * Renders one address row: a saved address (non-empty addressId) shows the name, phone and a
 * formatted address with an optional alias tag. An address without an id shows only its consignee
 * address, in a separate block of the same layout. A check mark marks the chosen entry. The view
 * fields come from item_available_address_layout and are filled by
 * AvailableAddressViewHolder_ViewBinding, and bindData fills them from each item.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.utils.LanguageSelectUtil;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.RespAddress;
import com.wm.priberix.pages.home.storeaddr.util.AddressAliasUtil;
import com.wm.priberix.views.common.holder.BaseHolderView;

public class AvailableAddressViewHolder extends BaseHolderView {

	@BindView(R.id.address_created_view)
	View mCreatedView;

	@BindView(R.id.tv_name)
	TextView mNameTV;

	@BindView(R.id.tv_tel)
	TextView mTelTV;

	@BindView(R.id.tv_area)
	TextView mCreatedAddressTV;

	@BindView(R.id.address_located_view)
	View mLocatedView;

	@BindView(R.id.tv_chose_detail_address)
	TextView mLocatedAddressTV;

	@BindView(R.id.iv_selected)
	ImageView mCheckIV;


	public AvailableAddressViewHolder(Context context) {
		super(context, R.layout.item_available_address_layout);
	}

	@Override
	protected void bindData(BasePo data, int index) {
		// The cast expects a RespAddress item; any other BasePo type throws ClassCastException
		// here.
		RespAddress address = (RespAddress) data;

		// 该地址为已创建地址
		if (!TextUtils.isEmpty(address.addressId)) {
			mCreatedView.setVisibility(View.VISIBLE);
			mLocatedView.setVisibility(View.GONE);

			mNameTV.setText(address.consigneeName);
			mTelTV.setText(address.consigneeMobile);
			// The default order is area and community joined directly, then a space and the street
			// detail; in English the order is reversed with comma separators, e.g. "12 Main St,
			// Park, North".
			String addressStr = address.areaName + address.communityName + " " + address.consigneeAddress;
			if (LanguageSelectUtil.isCurrentEnglish()) {
				addressStr = address.consigneeAddress + ", " + address.communityName + ", " + address.areaName;
			}

			// The normalized alias is written back into the item, so binding changes the model
			// itself.
			address.addressAlias = AddressAliasUtil.normalizeAlias(address.addressAlias);
			if (StringUtil.isEmpty(address.addressAlias) || "无".equals(address.addressAlias)) {
				mCreatedAddressTV.setText(addressStr);
			} else {
				// The alias is put directly before the address text. Both spans cover only 0 to
				// the alias length, so for an alias of 4 characters only those 4 get the alias
				// style and an 11dp size (true means dip units).
				SpannableString spannableString = new SpannableString(address.addressAlias + addressStr);
				spannableString.setSpan(AddressAliasUtil.createAliasSpan(getContext(), address.addressAlias), 0, address.addressAlias.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(11, true), 0, address.addressAlias.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				mCreatedAddressTV.setText(spannableString);
			}
		}
		// 该地址为当前定位地址
		else {
			mCreatedView.setVisibility(View.GONE);
			mLocatedView.setVisibility(View.VISIBLE);

			mLocatedAddressTV.setText(address.consigneeAddress);
		}

		if (address.isChoosed) {
			mCheckIV.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the icon's space, so the row layout does not shift between chosen
			// and unchosen entries.
			mCheckIV.setVisibility(View.INVISIBLE);
		}
	}
}
