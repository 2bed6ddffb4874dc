/*
 * A LinearLayout whose dispatchDraw paints a stored bitmap at the top-left corner instead of
 * drawing its children. It does so only while useCache is set and the bitmap exists and is not
 * recycled; otherwise the children draw normally. Each draw logs which path it took.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.priberix.framework.utils.DMLog;

public class CacheLinearLayout extends LinearLayout {
	private boolean useCache = false;
	private Bitmap cacheBitmap = null;

	public CacheLinearLayout(Context context) {
		super(context);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// All three conditions must hold. A missing or recycled bitmap falls back to normal child
		// drawing.
		if (useCache && cacheBitmap != null && !cacheBitmap.isRecycled()) {
		    DMLog.i("CacheLinearLayout", "dispatchDraw drawCache");
			canvas.drawBitmap(cacheBitmap, 0, 0, new Paint());
		} else {
            DMLog.i("CacheLinearLayout", "dispatchDraw");
			super.dispatchDraw(canvas);
		}
	}

	public CacheLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CacheLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
