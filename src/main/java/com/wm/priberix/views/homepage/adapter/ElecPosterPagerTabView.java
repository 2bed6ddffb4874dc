/*
 * Renders one tab of the poster pager: a centered title, a network label image anchored above the
 * title at the right edge, and a rounded indicator bar near the bottom. setData sizes the label
 * from the promotion's label dimensions, makes the tab 20 dp wider than the measured title text
 * and the bar exactly as wide as that text, then sets the text and the image. Selection state
 * controls bold text and bar visibility, both when setSelected is called and on every rebind.
 */
package com.wm.priberix.views.homepage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.PromotionInfo;

public class ElecPosterPagerTabView extends RelativeLayout {

	private TextView titleView;
	private NetImageView labelImage;
	private View indicator;

	public ElecPosterPagerTabView(Context context){
		super(context);
		initViews();
	}

	private void initViews() {
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(getContext());
		titleView.setTextColor(getResources().getColor(R.color.color_title_important));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		// The fixed id lets the label image's ABOVE rule refer to this title.
		titleView.setId(2000);
		addView(titleView, titleParams);

		labelImage = new NetImageView(getContext());
		labelImage.setScaleType(ScalingUtils.ScaleType.FIT_END);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		imageParams.addRule(RelativeLayout.ABOVE, 2000);
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The negative margin pulls the label 2 dp down, so it overlaps the top edge of the title.
		imageParams.bottomMargin = -AndroidUtil.dp2px(getContext(), 2);
		addView(labelImage, imageParams);

		indicator = new View(getContext());
		// The indicator starts as WRAP_CONTENT with no content; its real size is set in
		// setTabViewParams once the text is known.
		indicator.setBackground(getDrawable());
		RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		indicatorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indicatorParams.bottomMargin = AndroidUtil.dp2px(getContext(), 2);
		addView(indicator, indicatorParams);
	}

	private GradientDrawable getDrawable() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(getResources().getColor(com.priberix.module.msgcenter.R.color.secondary));
		drawable.setCornerRadius(AndroidUtil.dp2px(getContext(), 2));
		return drawable;
	}

	private void setTabViewParams(String text) {
		// The text is measured at 15, the same size as the title, so the bar's width matches the
		// visible text and the tab keeps 20 dp of extra room around it.
		int characterWidth = AndroidUtil.getCharacterWidth(getContext(), text, 15);
		int width = AndroidUtil.dp2px(getContext(), 20) + characterWidth;
		int height = AndroidUtil.dp2px(getContext(), 50);
		// The tab's own layout params are replaced on every bind, always with a 50 dp height.
		setLayoutParams(new RelativeLayout.LayoutParams(width, height));

		RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
		indicatorParams.width = characterWidth;
		indicatorParams.height = AndroidUtil.dp2px(getContext(), 4);
		indicator.setLayoutParams(indicatorParams);
	}

	public void setData(PromotionInfo promotionInfo) {
		setLabelSize(promotionInfo.labelWidth, promotionInfo.labelHeight);
		setTabViewParams(promotionInfo.tabText);
		titleView.setText(promotionInfo.tabText);
		labelImage.setImageUrl(promotionInfo.labelUrl, promotionInfo.labelWidth, promotionInfo.labelHeight);
		// The current selection is applied again, so a rebound tab keeps its bold text and
		// indicator state.
		updateSelected(isSelected());
	}
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		updateSelected(selected);
	}

	private void setLabelSize(int width, int height) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) labelImage.getLayoutParams();
		// Label dimensions are halved before dp conversion, so a 60x30 label becomes 30x15 dp;
		// integer division drops an odd remainder, so 61 also gives 30.
		layoutParams.width = AndroidUtil.dp2px(getContext(), width / 2);
		layoutParams.height = AndroidUtil.dp2px(getContext(), height / 2);
		labelImage.setLayoutParams(layoutParams);
	}

	private void updateSelected(boolean selected) {
		titleView.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
		indicator.setVisibility(selected ? VISIBLE : GONE);
	}
}
