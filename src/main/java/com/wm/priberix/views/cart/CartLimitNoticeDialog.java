/*
 * Dialog listing cart items affected by a purchase limit. The caller sets a batch or single limit
 * before showing. onCreate inflates, binds and calls refreshContent once, so later setter calls do
 * not change what is shown. A batch limit fills title, rule and counts plus two lists: in-range
 * items at discount price and over-limit items at origin price. A single limit shows its one item
 * in the first list and hides the second section. If both are set, batch wins.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.df.lib.ui.dialog.PlainPriorityDialog;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.cart.ProBatchLimitDetailVO;
import com.wm.priberix.business.dto.cart.ProLimitWareVO;
import com.wm.priberix.business.dto.cart.ProSingleLimitDetailVO;
import com.wm.priberix.business.util.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

public class CartLimitNoticeDialog extends PlainPriorityDialog {

	@BindView(R.id.cart_limit_notice_limit_desc)
	TextView limitDesc;
	@BindView(R.id.cart_limit_notice_limit_rule)
	TextView limitRule;
	@BindView(R.id.cart_limit_notice_count)
	TextView limitWareCount;

	@BindView(R.id.cart_limit_notice_inrange_count)
	TextView inRangeCount;
	@BindView(R.id.scroll_in_range)
	View inRangeScroll;
	@BindView(R.id.cart_limit_notice_inrange)
	LinearLayout inRangeLayout;

	@BindView(R.id.cart_limit_notice_outrange_count)
	TextView outRangeCount;
	@BindView(R.id.scroll_out_range)
	View outRangeScroll;
	@BindView(R.id.cart_limit_notice_outrange)
	LinearLayout outRangeLayout;

	/**
	 * Only one of the two limits is rendered; batchLimit takes priority when both are non-null.
	 */
	private ProBatchLimitDetailVO batchLimit;
	private ProSingleLimitDetailVO singleLimit;

	/**
	 * Kept for inflating rows and reading resources in fillRows.
	 */
	private Context context;

	public CartLimitNoticeDialog(Context context) {
		super(context, R.style.dialog);

		this.context = context;

		setLevel(0);
	}

	public void setBatchLimit(ProBatchLimitDetailVO batchLimit) {
		this.batchLimit = batchLimit;
	}

	@OnClick(R.id.cart_limit_notice_close)
	void onClickClose(){
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_cart_limit_notice);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width window whose height
		// fits the content.
		getWindow().setLayout(-1, -2);
		// Binding must follow setContentView so the ids exist, and refreshContent must follow
		// binding because it writes into the bound views.
		ButterKnife.bind(this);


		refreshContent();
	}

	public void setSingleLimit(ProSingleLimitDetailVO singleLimit) {
		this.singleLimit = singleLimit;
	}

	private void refreshContent(){
		if (batchLimit != null) {
			limitDesc.setText(batchLimit.overBatchLimitTitle);
			limitRule.setText(batchLimit.batchLimitRuleDesc);
			limitWareCount.setText(batchLimit.batchCountDesc);

			// A null or empty in-range list hides both its count label and its scroll area.
			if (batchLimit.batchEnjoySkuList != null && !batchLimit.batchEnjoySkuList.isEmpty()) {
				inRangeCount.setVisibility(View.VISIBLE);
				inRangeCount.setText(batchLimit.batchEnjoyCountDesc);

				fillRows(inRangeLayout, batchLimit.batchEnjoySkuList, false);
			} else {
				inRangeCount.setVisibility(View.GONE);
				inRangeScroll.setVisibility(View.GONE);
			}

			outRangeCount.setText(batchLimit.batchOverCountDesc);
			fillRows(outRangeLayout, batchLimit.batchOverSkuList, true);
		} else if(singleLimit != null) {
			limitDesc.setText(singleLimit.overSingleLimitTitle);
			limitRule.setText(singleLimit.limitRuleDesc);
			limitWareCount.setText(singleLimit.enjoyCountDesc);
			// In single mode the in-range label carries overCountDesc, and the lone item is shown
			// at origin price.
			inRangeCount.setText(singleLimit.overCountDesc);

			// The single item is wrapped in a one-element list so fillRows can be shared with the
			// batch path.
			List<ProLimitWareVO> temp = new ArrayList<>();
			temp.add(singleLimit.proLimitWareVO);
			fillRows(inRangeLayout, temp, true);
			outRangeCount.setVisibility(View.GONE);
			outRangeScroll.setVisibility(View.GONE);
		}

	}

	/**
	 * Clears the container and inflates one row per item with its picture, "x" plus the count, and
	 * a labelled price. It then appends a blank 15×10dp view as trailing space. Prices are in
	 * cents divided by 100; for example, 1990 becomes 19.9 before the currency_unit format is
	 * applied.
	 */
	private void fillRows(LinearLayout layoutContainer, List<ProLimitWareVO> wareList, boolean useOriginPrice) {
		layoutContainer.removeAllViews();

		for (ProLimitWareVO ware : wareList) {
			// Inflated with a null parent, so the layout_ parameters on the row's root in XML are
			// not applied.
			View rowItem = LayoutInflater.from(context).inflate(R.layout.layout_cart_limit_ware_row_item, null);

			NetImageView picture = rowItem.findViewById(R.id.ware_img);
			TextView count = rowItem.findViewById(R.id.ware_info);
			TextView price = rowItem.findViewById(R.id.price);

			picture.setImageUrl(ware.imgUrl);
			count.setText("x" + ware.count);

			// useOriginPrice picks the origin price with one label string; otherwise the discount
			// price is shown with a different label.
			if (useOriginPrice) {
				price.setText(context.getResources().getString(R.string.cart_store_promotion_panel_value) + context.getResources().getString(com.priberix.framework.R.string.currency_unit, ware.unitOriginPrice / 100d));
			} else {
				price.setText(context.getResources().getString(R.string.remain_marketing_inventory) +  context.getResources().getString(com.priberix.framework.R.string.currency_unit, ware.unitDiscountPrice / 100d));
			}

			layoutContainer.addView(rowItem);
		}

		View v = new View(context);
		v.setLayoutParams(new LinearLayout.LayoutParams((int) DensityUtil2.dp2px(context, 15.0F), (int) DensityUtil2.dp2px(context, 10.0F)));

		layoutContainer.addView(v);
	}
}
