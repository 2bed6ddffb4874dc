/*
 * Shows activity images in a five-column floor. Every fourth item from index 0 is a large cell two
 * columns wide, and the rest are one column wide, all at the same height. initViews sizes the
 * cells from columnWidth and calls createItems, which builds nothing at first because itemCount is
 * still 0. setData rebuilds the lazy frames when the count changes. It then gives each frame a
 * populator that styles its NetImageView and loads the image at the cell's size, with clicks going
 * to the parent's onItemClick.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.view.DMLazyLoadFrameLayout;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.homepage.GroupFeaturePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

import java.util.ArrayList;
import java.util.List;

/**
 * L1R3活动
 */

public class HomePageListItemL1R3ActivityFloor extends HomePageListItemView implements View.OnClickListener {

	private int largeWidth;
	private int largeHeight;

	private int smallWidth;
	private int smallHeight;

	private FrameLayout.LayoutParams firstParams;

	private FrameLayout.LayoutParams otherParams;

	private int itemCount;

	private List<DMLazyLoadFrameLayout> itemLayouts = new ArrayList<>();

	public HomePageListItemL1R3ActivityFloor(Context context) {
		super(context);
		// Set before initViews, because the cell sizes come from columnWidth.
		this.setColumnCount(5);
		this.initViews(getContext());
	}

	/**
	 * 构造item
	 */
	private void createItems() {
		itemLayouts.clear();
		for (int i = 0; i < itemCount; i++) {
			FrameLayout imageLayout = getImageViewFromCache();
			// Indices 0, 4 and 8 get the large params, and all others get the small ones.
			imageLayout.setLayoutParams(i % 4 == 0 ? firstParams : otherParams);
			addView(imageLayout);
			((List) itemLayouts).add(imageLayout);
		}
	}

	@Override
	public void onClick(View v) {
		super.onItemClick(v);
	}

	public void setData(List<IndexConfigPo> dataSource) {

		// itemCount must be updated before createItems, which builds exactly that many frames.
		if (itemLayouts.size() != dataSource.size()) {
			this.itemCount = dataSource.size();
			recycleChildViews();
			this.clearContent();
			this.createItems();
		}

		for (int i = 0; i < dataSource.size(); i++) {
			final IndexConfigPo item = dataSource.get(i);
			final DMLazyLoadFrameLayout layout = itemLayouts.get(i);
			final int index = i;
			layout.setViewPopulator(new DMLazyLoadFrameLayout.ViewPopulator() {

				@Override
				public void populate() {
					NetImageView spImageView = (NetImageView) layout.getInnerView();

					GroupFeaturePo groupFeature = item.groupFeature;
					// Frames can be repopulated, so the else branch resets the background and
					// padding; otherwise a previous item's hole-bar style would remain.
					if (groupFeature != null && groupFeature.showHoleBar) {
						layout.setBackgroundResource(R.drawable.hot_label_floor_item_bg);
						spImageView.setPadding(0,0,1,1);
					} else {
						layout.setBackgroundResource(0);
						spImageView.setPadding(0,0,0,0);
					}
					spImageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);

					spImageView.setTag(item);
					// The same index % 4 test as in createItems picks the load size, so each image
					// matches its frame.
					spImageView.setImageUrl(item.spImgUrl, index % 4 == 0 ? largeWidth : smallWidth, index % 4 == 0 ? largeHeight : smallHeight);
					spImageView.setOnClickListener(HomePageListItemL1R3ActivityFloor.this);
				}
			});
		}
	}

	@Override
	protected void initViews(Context context) {
		super.initViews(context);
		this.clearContent();
		largeWidth = columnWidth * 2;
		largeHeight = this.scaleByRatio(375, 230, largeWidth);

		smallWidth = columnWidth;
		// Small cells share the large height so every cell in a row is aligned.
		smallHeight = largeHeight;

		firstParams = createLayoutParams(largeWidth, largeHeight);
		otherParams = createLayoutParams(smallWidth, smallHeight);
		this.createItems();
	}

}
