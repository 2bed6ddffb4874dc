/*
 * ListView that caps its height at 260dp. It replaces the height spec the parent passes with an
 * AT_MOST spec, then measures as usual.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.priberix.framework.utils.AndroidUtil;

public class MaxHeightListView extends ListView {
	public MaxHeightListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// At 3x density this is 780px; the list wraps its rows up to that height and scrolls past
		// it.
		int maxHeight = AndroidUtil.dp2px(getContext(), 260);
		if (maxHeight > -1) {
			// This discards the parent's own height constraint, even an EXACTLY spec.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public MaxHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
