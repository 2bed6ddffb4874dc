/*
 * A tappable row that updateRange either hides or fills with a title and a count hint. A tap
 * records a click through CartTracker with a fixed label, then forwards to the shopcart page with
 * showOutRange=true.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wm.priberix.R;
import com.wm.priberix.business.tracking.CartTracker;
import com.wm.priberix.views.homepage.HomePageGotoManager;

public class CartOutRangeView extends LinearLayout {

	@BindView(R.id.cart_out_range_root_item)
	View root;
	@BindView(R.id.cart_out_range_item_title)
	TextView itemTitle;
	@BindView(R.id.cart_out_range_item_status_disable)
	TextView wareCount;


	/**
	 * Stored so the click listener can construct a CartTracker.
	 */
	private Context context;

	public CartOutRangeView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		View.inflate(context, R.layout.view_cart_out_range, this);
		ButterKnife.bind(this, this);

		root.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new CartTracker(CartOutRangeView.this.context).trackCartClick("\u4e0d\u5728\u914d\u9001\u8303\u56f4");
				HomePageGotoManager.getInstance().getNavigator().forward("app://DMShopcartPage?showOutRange=true");
			}
		});
	}

	public CartOutRangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * When hide is true, title and countHint are ignored and the hidden views keep their previous
	 * text.
	 */
	public void updateRange(boolean hide, String title, String countHint){
		if (hide){
			root.setVisibility(GONE);
		} else {
			root.setVisibility(VISIBLE);
			itemTitle.setText(title);
			wareCount.setText(countHint);
		}
	}
}
