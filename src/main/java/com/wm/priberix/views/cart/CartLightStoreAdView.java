/*
 * Shows a store promotion banner in the cart from a RespCartExpenseDescInfo. setData hides the
 * whole root when the info is null or aroundTip is empty. Otherwise it fills the HTML-rendered tip
 * and the gather text and makes the root tappable. A tap collapses the cart and navigates to
 * aroundUrl, but only when that URL is non-empty.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.cart.RespCartExpenseDescInfo;
import com.wm.priberix.pages.main.Main;

public class CartLightStoreAdView extends FrameLayout {

	@BindView(R.id.cart_light_store_promotion_desc)
	TextView mStorePromotionDescTV;
	@BindView(R.id.cart_light_store_promotion_gather)
	TextView mStorePromotionGatherTV;
	@BindView(R.id.cart_light_store_root)
	View mRootLayout;

	public CartLightStoreAdView(Context context) {
		super(context);
		init(context);
	}

	public CartLightStoreAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Both constructors run this to inflate view_cart_light_store into the frame and bind the
	 * three fields.
	 */
	private void init(Context context) {
		View.inflate(context, R.layout.view_cart_light_store, this);
		ButterKnife.bind(this, this);
	}

	public void setData(RespCartExpenseDescInfo info) {
		// A null info and an empty aroundTip both hide the root; a non-empty aroundDesc alone
		// never shows it.
		if (info == null || TextUtils.isEmpty(info.aroundTip)) {
			mRootLayout.setVisibility(GONE);
		} else {
			mRootLayout.setVisibility(VISIBLE);
			// aroundTip is parsed as HTML, while aroundDesc is set as plain text.
			mStorePromotionDescTV.setText(Html.fromHtml(info.aroundTip));
			mStorePromotionGatherTV.setText(info.aroundDesc);

			// A new listener replaces the old one on each visible setData, so a tap always reads
			// the info from the latest such call.
			mRootLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(info.aroundUrl)) {
						Main.getInstance().unExpandSmartCart();
						Main.getInstance().getGANavigator().forward(info.aroundUrl);
					}
				}
			});
		}
	}
}
