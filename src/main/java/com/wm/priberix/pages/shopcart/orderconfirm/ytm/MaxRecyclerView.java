/*
 * A RecyclerView that measures its height against a very large upper bound, so it grows to fit all
 * of its rows instead of scrolling within a limited height.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.ytm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 最大化的的Recycler，不可滚动
 */
public class MaxRecyclerView extends RecyclerView {

	public MaxRecyclerView(Context context) {
		super(context);
	}
	
	public MaxRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		// The bound is shifted right by two because MeasureSpec keeps its mode in the top two
		// bits, so the size must fit in the rest; the width spec passes through unchanged.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
		super.onMeasure(widthSpec, expandSpec);
	}

}
