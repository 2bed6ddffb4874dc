/*
 * Forwards each size change of this RelativeLayout to an optional OnKeyboardChangeListener,
 * passing the new and old width and height. For example, the listener might see the height drop
 * from 1800 to 1000 px. onLayout and onMeasure only delegate to the superclass.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

@SuppressLint("NewApi")
public class AddCarInLayout extends RelativeLayout {

	private OnKeyboardChangeListener keyboardListener;

	public AddCarInLayout(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass handles the change first, so the listener sees the view already at its
		// new size. With no listener set, the change is not reported.
		super.onSizeChanged(w, h, oldw, oldh);
		if (keyboardListener != null) {
			keyboardListener.onKeyboardChange(w, h, oldw, oldh);
		}
	}

	/**
	 * Passing null stops further notifications.
	 */
	public void setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
		keyboardListener = listener;
	}

	public interface OnKeyboardChangeListener {
		public void onKeyboardChange(int w, int h, int oldw, int oldh);
	}

	public AddCarInLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddCarInLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
