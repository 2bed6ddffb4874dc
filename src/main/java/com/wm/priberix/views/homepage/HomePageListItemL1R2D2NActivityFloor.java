/*
 * Lays out a pool of NetImageViews as one large image on the left, two small images stacked to its
 * right, and further tiny images in two columns below. initViews computes all sizes once from the
 * screen width. setData resizes the pool through updateChildren only when the item count changes,
 * and updateChildren positions each view. setData then loads each item's image at the size of its
 * slot and sends clicks to the parent's onItemClick.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.util.ScreenDimens;

import java.util.LinkedList;
import java.util.List;

/**
 * L1R2D2N
 */

public class HomePageListItemL1R2D2NActivityFloor extends HomePageListItemView implements View.OnClickListener {

	private int itemCount;

	private int firstItemWidth;
	private int firstItemHeight;

	private int smallWidth;
	private int smallHeight;

	private int tinyWidth;
	private int tinyHeight;

	private int gap;
	private int itemSpacing;

	private LinkedList<NetImageView> childViews;

	public HomePageListItemL1R2D2NActivityFloor(Context context) {
		super(context);
		this.initViews(getContext());
	}

	/**
	 * 更新子元素格式
	 */
	private void updateChildren() {
		// The three branches bring the pool to exactly itemCount views: an empty pool is filled, a
		// large pool is trimmed and a small pool is extended.
		if (childViews.isEmpty()) {
			for (int i = 0; i < itemCount; i++) {
				childViews.add(getChildView());
			}
		} else if (itemCount < childViews.size()) {
			int deltaChild = childViews.size() - itemCount;
			for (int i = 0; i < deltaChild; i++) {
				// LinkedList.remove() drops views from the head of the list.
				childViews.remove();
			}
		} else if (itemCount > childViews.size()) {
			int deltaChild = itemCount - childViews.size();
			for (int i = 0; i < deltaChild; i++) {
				childViews.add(getChildView());
			}
		}

		FrameLayout.LayoutParams params = null;
		// These are the strides for the tiny grid. The right column starts tinyWidth + 16dp from
		// the left, and each row steps down smallHeight + 6dp.
		int cellLeftPosition = tinyWidth + AndroidUtil.dp2px(getContext(), 13);
		int cellTopPosition = smallHeight + AndroidUtil.dp2px(getContext(), 6);

		for (int i = 0; i < itemCount; i++) {

			if (i == 0) {
				params = createLayoutParams(firstItemWidth, firstItemHeight);
				params.leftMargin = gap;
				params.topMargin = AndroidUtil.dp2px(getContext(), 3);
				params.rightMargin = AndroidUtil.dp2px(getContext(), 3);
				params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
			} else if (i == 1) {
				params = createLayoutParams(smallWidth, smallHeight);
				params.leftMargin = gap + firstItemWidth + AndroidUtil.dp2px(getContext(), 6);
				params.topMargin = AndroidUtil.dp2px(getContext(), 3);
				params.rightMargin = gap;
				params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
			} else if (i == 2) {
				params = createLayoutParams(smallWidth, smallHeight);
				params.leftMargin = gap + firstItemWidth + AndroidUtil.dp2px(getContext(), 6);
				params.topMargin = smallHeight + AndroidUtil.dp2px(getContext(), 9);
				params.rightMargin = gap;
				params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
			} else {
				params = createLayoutParams(tinyWidth, tinyHeight);
				// Odd indices go to the left column and even indices to the right. Indices 3 and 4
				// share top 3dp + stride * 2, and 5 and 6 share stride * 3, so tiny rows begin
				// below the small pair.
				if (i % 2 == 1) {
					params.leftMargin = AndroidUtil.dp2px(getContext(), 10);
					params.topMargin = AndroidUtil.dp2px(getContext(), 3) + cellTopPosition * (i / 2 + 1);
					params.rightMargin = AndroidUtil.dp2px(getContext(), 3);
					params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
				} else {
					params.leftMargin = cellLeftPosition + AndroidUtil.dp2px(getContext(), 3);
					params.topMargin = AndroidUtil.dp2px(getContext(), 3) + cellTopPosition * (i / 2);
					params.rightMargin = AndroidUtil.dp2px(getContext(), 10);
					params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
				}
			}
			addContentView(childViews.get(i), params);
		}

	}

	private NetImageView getChildView() {
		NetImageView imageView = new NetImageView(getContext());
		imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	protected void initViews(Context context) {
		super.initViews(context);
		clearContent();

		childViews = new LinkedList<>();

		// The small images are half the width left after the given dp subtraction. Their height
		// comes from scaleByRatio.
		smallWidth = ScreenDimens.getInstance().subtractDp(30) / 2;
		smallHeight = this.scaleByRatio(175, 100, smallWidth);

		// Two small heights plus the 6dp gap make the large image end where the second small image
		// ends. For example, the second small image has top smallHeight + 9dp, so its bottom is 2
		// * smallHeight + 9dp, which matches 3dp + firstItemHeight.
		firstItemHeight = smallHeight * 2 + AndroidUtil.dp2px(getContext(), 6);
		firstItemWidth = ScreenDimens.getInstance().scaleFromReference(175, 205, firstItemHeight);

		// The leftover width is split evenly on both sides, centering the large and small pair.
		gap = (screenWidth - firstItemWidth - smallWidth - AndroidUtil.dp2px(getContext(), 6)) / 2;

		tinyWidth = ScreenDimens.getInstance().subtractDp(26) / 2;
		tinyHeight = this.scaleByRatio(175, 100, tinyWidth);

		itemSpacing = AndroidUtil.dp2px(getContext(), 8);
	}

	@Override
	public void onClick(View v) {
		super.onItemClick(v);
	}

	public void setData(IndexConfigPo config) {
		List<IndexConfigPo> dataSource = config.subConfigList;

		// The pool is rebuilt only when its size differs. itemCount is set first because
		// updateChildren uses it to size the pool. An empty list on first use matches the empty
		// pool and loads nothing.
		if (childViews.size() != dataSource.size()) {
			this.itemCount = dataSource.size();
			this.clearContent();
			this.updateChildren();
		}

		for (int i = 0; i < itemCount; i++) {
			IndexConfigPo item = dataSource.get(i);
			NetImageView imageView = childViews.get(i);
			// The item is kept as the view's tag for the click handler.
			imageView.setTag(item);

			int imageWidth, imageHeight;

			if (i == 0) {
				imageWidth = firstItemWidth;
				imageHeight = firstItemHeight;
			} else if (i == 1 || i == 2) {
				imageWidth = smallWidth;
				imageHeight = smallHeight;
			} else {
				imageWidth = tinyWidth;
				imageHeight = tinyHeight;
			}

			// Corners are applied before each load, using the 8dp itemSpacing.
			applyCornerRadius(config, imageView, itemSpacing);
			imageView.setImageUrl(item.spImgUrl, imageWidth, imageHeight, NetImageView.NetImageType.DEFAULT_SQUARE_150);
			imageView.setOnClickListener(this);
		}
	}
}
