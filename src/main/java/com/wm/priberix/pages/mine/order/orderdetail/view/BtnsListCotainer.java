/*
 * Lays out a row of order action buttons built by OrderButtonBuilder. The builder calls back into
 * this view to add each button and, when needed, a "more" button. Margins chosen before setData
 * decide both the spacing and whether views are appended or inserted at the front. Clicks go to
 * the OnBtnClickListener. Buttons tagged 11 or 12 count down to the end time given to the
 * four-argument setData; when the countdown ends, OnCountdownFinishListener is told and the end
 * time is cleared.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.garouter.view.DMViewUtil;
import com.wm.priberix.StyledString;
import com.wm.priberix.business.dto.OrderBtnInfoVO;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.views.order.OrderBtnTags;
import com.wm.priberix.views.order.OrderButtonBuilder;
import com.wm.priberix.views.order.OrderStyleUtil;

import java.util.List;

public class BtnsListCotainer extends LinearLayout implements OrderButtonBuilder.OrderButtonListener {

	private OrderButtonBuilder btnManager;
	private TextView moreBtnView;

	private OnBtnClickListener btnClickListener;
	/**
	 * -1 means no override, so the more button keeps the background from its layout.
	 */
	private int moreBtnBackground = -1;
	private CountdownTimer countdownHelper;
	private long countdownEndTime;
	private OnCountdownFinishListener countdownListener;

	public List<BusinessInfo> getBtnListData() {
		return btnManager.getBusinessInfos();
	}

	/**
	 * Null until the builder has asked for the more button through onBusinessInfoFull.
	 */
	public TextView getMoreBtnView()
	{
		return moreBtnView;
	}

	public BtnsListCotainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		btnManager = new OrderButtonBuilder(context);
		btnManager.setListener(this);
	}


	/**
	 * Left and right margins are exclusive: setting one zeroes the other. A non-zero left margin
	 * also reverses insertion order in the callbacks below.
	 */
	public void setBtnLeftMargin() {
		leftMargin = AndroidUtil.dp2px(getContext(), 7);
		rightMargin = 0;
	}

	public void setBtnRightMargin() {
		rightMargin = AndroidUtil.dp2px(getContext(), 7);
		leftMargin = 0;
	}

	private Context context;
	private int leftMargin;
	private int rightMargin;

	public void setBtnLeftMargin(int margin) {
		this.leftMargin = margin;
		this.rightMargin = 0;
	}

	public void setBtnRightMargin(int margin) {
		this.rightMargin = margin;
		this.leftMargin = 0;
	}

	public void setData(List<OrderBtnInfoVO> orderBtnInfoVOList, int lineNum) {
		btnManager.buildButtons(orderBtnInfoVOList, this);
	}

	public void setData(List<OrderBtnInfoVO> button2List, long endTimeInSec, int lineNum, OnCountdownFinishListener listener) {
		// Stored before buildButtons, because styling of countdown buttons, reached from the
		// builder's callbacks, reads the end time and listener.
		this.countdownEndTime = endTimeInSec;
		this.countdownListener = listener;
		btnManager.buildButtons(button2List, this);
	}

	public void setListener(OnBtnClickListener listener) {
		btnClickListener = listener;
	}

	public void setMoreBtnViewBackgroudResource(int resId) {
		moreBtnBackground = resId;
	}

	public void cancelCountdown() {
		if (countdownHelper != null) {
			countdownHelper.cancel();
		}
	}

	@Override
	public void onButtonOverflow(OrderBtnInfoVO btnInfo, int index) {
		TextView tv = createButtonView(btnInfo);
		// Inflating with this view as parent but not attached gives the view
		// LinearLayout.LayoutParams, so the cast holds.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
		params.leftMargin = leftMargin;
		params.rightMargin = rightMargin;
		// With no left margin, views are appended in callback order. With one, each view goes to
		// index 0, so buttons A then B read B, A.
		if (leftMargin == 0) {
			this.addView(tv);
		} else {
			this.addView(tv, 0);
		}
	}

	@Override
	public void onBusinessInfoFull() {
		moreBtnView = (TextView) LayoutInflater.from(context).inflate(R.layout.order_btns_list_item_more, this, false);
		// The resource set through setMoreBtnViewBackgroudResource is applied only if one was
		// given before the builder asked for this view.
		if (-1 != moreBtnBackground) {
			moreBtnView.setBackgroundResource(moreBtnBackground);
		}
		moreBtnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != btnClickListener) {
					btnClickListener.onMoreClicked();
				}
			}
		});

		if (leftMargin == 0) {
			this.addView(moreBtnView);
		} else {
			this.addView(moreBtnView, 0);
		}
	}

	private TextView createButtonView(final OrderBtnInfoVO btnInfo) {
		TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.order_btns_list_item, this, false);

		// Tags 11 and 12 get the countdown style and tag 22 a filled style. All other tags get a
		// border and text color chosen by btnColorType.
		if(OrderBtnTags.isTag11(btnInfo.btnTag) || OrderBtnTags.isTag12(btnInfo.btnTag)) {
			styleCountdownButton(btnInfo, tv);
		} else if(OrderBtnTags.isTag22(btnInfo.btnTag)) {
			tv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
			tv.setBackgroundResource(R.drawable.common_005b48_4);
		} else {
			tv.setBackground(OrderStyleUtil.getBorderDrawable(context, btnInfo.btnColorType));
			tv.setTextColor(OrderStyleUtil.getTitleColor(context, btnInfo.btnColorType));
		}
		tv.setText(btnInfo.btnTitle);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != btnClickListener) {
					btnClickListener.onBtnClicked(btnInfo);
				}
			}
		});
		return tv;
	}

	private void styleCountdownButton(final OrderBtnInfoVO btnInfo, final TextView tv) {
		tv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
		tv.setWidth(DMViewUtil.dip2px(130));
		tv.setBackgroundResource(R.drawable.common_005b48_4);
		// Without a positive end time, the button gets only the countdown look and no timer.
		if (countdownEndTime > 0) {
			if (countdownHelper != null) {
				// Any earlier timer is cancelled first, so only one timer updates a button's text.
				countdownHelper.cancel();
			}
			countdownHelper = new CountdownTimer(countdownEndTime);
			countdownHelper.setListener(new CountdownTimer.CountdownListener(4) {
				@Override
				public void onTick(String showTime) {
					// For title "Pay" and showTime "14:59", the text is "Pay 14:59", and
					// characters 3 to 9 (the space and the time) are bold.
					String text = btnInfo.btnTitle.concat(" " + showTime);
					StyledString styledString = new StyledString(text);
					styledString.setBoldSpan(btnInfo.btnTitle.length(), text.length());
					tv.setText(styledString);
				}

				@Override
				public void onEnd() {
					if (countdownListener != null) {
						countdownListener.onCountdownFinished();
					}
					// Cleared so that a later rebuild does not start a new timer for a countdown
					// that is already over.
					countdownEndTime = 0;
				}
			});
		}
	}

	public interface OnBtnClickListener {
		void onBtnClicked(OrderBtnInfoVO disdo);
		void onMoreClicked();
	}

	public interface OnCountdownFinishListener {
		void onCountdownFinished();
	}
}
