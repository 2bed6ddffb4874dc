/*
 * Draws one tab header: a 1×1 transparent anchor view that can take focus, and a vertically
 * centred title with 10dp left and 15dp right margins. Color strings from setColor or setData go
 * through ColorUtil.checkColor with "#ffffff" as the second argument. applyStyle then shows the
 * title as bold 18dip in the selected color, or normal 16dip in the unselected color.
 */
package com.wm.priberix.pages.focus.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.ColorUtil;
import com.wm.priberix.business.dto.focus.FocusTabInfo;

public class FocusBusinessTabView extends RelativeLayout {

	private TextView titleView;
	private int unselectedColor;
	private int selectedColor;

	public FocusBusinessTabView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		View anchor = new View(getContext());
		anchor.setBackgroundColor(Color.TRANSPARENT);
		anchor.setFocusable(true);
		// Focusable even in touch mode, so this tiny view can hold focus.
		anchor.setFocusableInTouchMode(true);
		LayoutParams anchorParams = new LayoutParams(1, 1);
		addView(anchor, anchorParams);

		titleView = new TextView(getContext());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.leftMargin = AndroidUtil.dp2px(getContext(), 10);
		params.rightMargin = AndroidUtil.dp2px(getContext(), 15);
		addView(titleView, params);
	}

	/**
	 * Only stores the colors; the title keeps its look until the next setSelected or setData.
	 */
	public void setColor(String unselectedColor, String selectedColor) {
		this.unselectedColor = ColorUtil.checkColor(unselectedColor, "#ffffff");
		this.selectedColor = ColorUtil.checkColor(selectedColor, "#ffffff");
	}

	public void setData(FocusTabInfo tabInfo) {
		titleView.setText(tabInfo.name);
		unselectedColor = ColorUtil.checkColor(tabInfo.otherColor, "#ffffff");
		selectedColor = ColorUtil.checkColor(tabInfo.tabColor, "#ffffff");
		// Restyles using the current selection state, so data that arrives after selection keeps
		// the selected look.
		applyStyle(isSelected());
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		applyStyle(selected);
	}

	private void applyStyle(boolean selected) {
		if (selected) {
			titleView.setTextColor(selectedColor);
			titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		} else {
			titleView.setTextColor(unselectedColor);
			titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
	}
}
