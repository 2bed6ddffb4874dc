/*
 * Draws grouped section headers for a RecyclerView whose rows come from the BrandGroupItem list,
 * indexed by layout position. getItemOffsets reserves headerHeight pixels above the first row and
 * above each row whose non-empty title differs from the previous row's, and onDraw paints a header
 * into that reserved space. onDrawOver adds a sticky header for the first visible row's section,
 * found through a LinearLayoutManager. The shared Paint and Rect are reused by every draw, so each
 * draw sets its colour first.
 */
package com.wm.priberix.pages.member.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.pages.member.brand.BrandGroupItem;

import java.util.List;

public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
	/**
	 * Read by layout position in every callback, so it must hold one entry per adapter row, in the
	 * same order.
	 */
	private List<BrandGroupItem> items;

	private Paint paint;
	private Rect textBounds;
	private int headerHeight;
	private int textPadding;
	private int headerBackgroundColor;
	private int headerTextColor;
	private int headerTextSize;

	public SectionHeaderDecoration(Context context, List<BrandGroupItem> items) {
		this.items = items;
		init(context);
	}

	private void init(Context context) {
		paint = new Paint();
		textBounds = new Rect();
		textPadding = AndroidUtil.dp2px(context, 15);
		headerHeight = AndroidUtil.dp2px(context, 22);
		headerTextSize = AndroidUtil.sp2px(context, 14);
		headerBackgroundColor = Color.parseColor("#f5f5f5");
		headerTextColor = Color.parseColor("#666666");

		paint.setTextSize(headerTextSize);
		paint.setAntiAlias(true);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);

		int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
		// A view with no layout position (-1) keeps the default offsets from super.
		if (position > -1) {
			if (position == 0) {
				// the first view should always be a section header
				outRect.set(0, headerHeight, 0, 0);
			} else {
				// other view. check if its name equals the prev section
				String currentLabel = items.get(position).title;
				String prevLabel = items.get(position - 1).title;
				// This condition must match the one in onDraw, or a header is drawn over a row or
				// a blank gap is left. Example: titles A, A, B give top offsets of headerHeight,
				// 0, headerHeight.
				if (StringUtil.isEmpty(currentLabel) || currentLabel.equals(prevLabel)) {
					outRect.set(0, 0, 0, 0);
				} else {
					outRect.set(0, headerHeight, 0, 0);
				}
			}
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);

		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		for (int i = 0; i < parent.getChildCount(); i++) {
			View view = parent.getChildAt(i);

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
			int position = params.getViewLayoutPosition();

			if (position > -1) {
				if (position == 0) {
					drawHeader(c, left, right, view, params, position);
				} else {
					String currentLabel = items.get(position).title;
					String prevLabel = items.get(position - 1).title;
					if (!StringUtil.isEmpty(currentLabel) && !currentLabel.equals(prevLabel)) {
						drawHeader(c, left, right, view, params, position);
					}
				}
			}
		}
	}

	/**
	 * 悬浮的
	 */
	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// A position of -1 means no row is visible, so no sticky header is drawn.
		int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
		if (pos == -1) {
			return;
		}
		String tag = items.get(pos).title;
		View child = parent.findViewHolderForLayoutPosition(pos).itemView;

		// 需要推开的情况
		// 1，不是最后一个
		// 2，当前的标签不等于下一个标签，即两个分类临界点
		// 3，view的底部高于标题高度时
		boolean hasNextTag = pos + 1 < items.size() && tag != null && !tag.equals(items.get(pos + 1).title);
		// The header is pushed up when the next row starts a new section and the first visible
		// row's bottom has scrolled above headerHeight. Example: with headerHeight 66px and a
		// child bottom at 40, the canvas shifts up by 26px, so the old header slides out as the
		// next section arrives.
		boolean needTranslate = hasNextTag && child.getHeight() + child.getTop() < headerHeight;
		if (needTranslate) {
			// 需要推移
			c.save();
			c.translate(0, child.getHeight() + child.getTop() - headerHeight);
		}

		paint.setColor(headerBackgroundColor);
		c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(),
				parent.getPaddingTop() + headerHeight, paint);
		paint.setColor(headerTextColor);
		if (tag != null) {
			paint.getTextBounds(tag, 0, tag.length(), textBounds);
			// The baseline sits (headerHeight/2 - textHeight/2) above the header's bottom, which
			// centres the text bounds. With headerHeight 66 and text height 30, the baseline is
			// 18px above the bottom, so the text spans from 48 to 18 above it.
			c.drawText(tag, textPadding, parent.getPaddingTop() + headerHeight - (headerHeight / 2 - textBounds.height() / 2), paint);
		}

		if (needTranslate) {
			c.restore();
		}
	}

	private void drawHeader(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
		paint.setColor(headerBackgroundColor);
		// The header fills the headerHeight band just above the child's top margin, which is the
		// space reserved by getItemOffsets.
		c.drawRect(left, child.getTop() - params.topMargin - headerHeight, right, child.getTop() - params.topMargin, paint);

		paint.setColor(headerTextColor);
		// A null title becomes an empty string, so position 0 still gets a blank header bar.
		String title = items.get(position).title == null ? "" : items.get(position).title;
		paint.getTextBounds(title, 0, title.length(), textBounds);
		c.drawText(title, textPadding, child.getTop() - params.topMargin - (headerHeight / 2 - textBounds.height() / 2), paint);
	}
}
