/*
 * Builds the promotion popup's content by inflating its layout and making the close button hide
 * the popup with an animation. The inflated view is returned from the overridden getContentView.
 * Both constructors run the same setup.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.wm.priberix.R;

public class WareDetailPromotionPopupView extends WareBasePopupView{
	
	ImageView closeButton;

	View contentView;
	
	public WareDetailPromotionPopupView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		 // The layout is inflated without a parent, so it is not attached here. It is handed out
		 // only as the value of getContentView.
		 contentView = inflater.inflate(R.layout.ware_detail_promotion_popupview, null);
		 View disableView = contentView.findViewById(R.id.view_ware_detail_promotion_popupview_disable);
		 closeButton = (ImageView)contentView.findViewById(R.id.iv_ware_detail_promotion_popupview_close);
		 DetailPromotionListPopupView promotionListView = (DetailPromotionListPopupView)contentView.findViewById(R.id.id_detailPromotionListPopupView);
		 
		 closeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// animateHide comes from WareBasePopupView, so closing goes through the base
				// class's hide path.
				animateHide();
			}
		});
		 setFromBottomOrTop(true);
	}
	
	@Override
	public View getContentView() {
		return contentView;
	}


	public WareDetailPromotionPopupView(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
}
