/*
 * Dialog whose only field is the address list, a JazzyListView bound from lv_list by
 * ConsigneeAddressDialog_ViewBinding.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.app.Dialog;

import butterknife.BindView;

import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.R;

public class ConsigneeAddressDialog extends Dialog {

	// 地址列表
	@BindView(R.id.lv_list)
	JazzyListView listView;

	protected ConsigneeAddressDialog() {
		super(null);
	}
}
