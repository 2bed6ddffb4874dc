/*
 * A small row that shows a promotion tag and slogan from either a PromotionInfo or an
 * OfflinePromotionInfo. Both overloads write the same two inflated TextViews, so the latest call
 * sets what is shown.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.PromotionInfo;
import com.wm.priberix.business.dto.homepage.OfflinePromotionInfo;

public class PromotionSloganView extends RelativeLayout {
	private TextView tagText;
	private TextView sloganText;

	public PromotionSloganView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.home_promotion_slogan_view, this);

		tagText = findViewById(R.id.home_promotion_slogan_tag_text);
		sloganText = findViewById(R.id.home_promotion_slogan_text);
	}

	public void setData(PromotionInfo proInfo) {
		tagText.setText(proInfo.proTag);
		sloganText.setText(proInfo.proSlogan);
	}

	/**
	 * For offline promotions, the type name fills the tag and the promotion name fills the slogan.
	 */
	public void setData(OfflinePromotionInfo proInfo) {
		tagText.setText(proInfo.promotionTypeName);
		sloganText.setText(proInfo.promotionName);
	}

}
