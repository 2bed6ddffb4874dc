/*
 * Binds one nearby-coupon card and handles its action button. setData fills the quota and limit
 * text and picks the button caption based on whether the coupon is already drawn and has an
 * outside link. It loads a circular 50 dp icon, using a placeholder when no image URL is given,
 * and chooses between a themed look built from the coupon's two background colors and a default
 * look with fixed colors and a badge. Tapping the button first passes through a login gate. After
 * that, a drawn coupon with a link navigates to the link, and any other coupon is requested
 * through CouponDrawManager, whose result updates the coupon and rebinds the card.
 */
package com.wm.priberix.views.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.ColorUtil;
import com.priberix.framework.utils.fresco.CirclePostprocessor;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.AppConfig;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.addrbusiness.CouponInfo;
import com.wm.priberix.business.dto.addrbusiness.CouponState;
import com.wm.priberix.business.tracking.OfflineHomeTracker;
import com.wm.priberix.business.util.CouponDrawManager;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.SpanUtils;
import com.wm.priberix.business.util.UserGate;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.homepage.HomePageGotoManager;

public class NearbyCouponItemView extends RelativeLayout {
	
	private TextView valueText;
	private TextView quotaText;
	private TextView limitText;
	private TextView actionButton;
	private NetImageView iconImage;
	private ImageView badgeView;
	/**
	 * The coupon, activity id and position come from the last setData, so the click handler and
	 * tracking use whatever the card shows when the button is tapped.
	 */
	private CouponInfo coupon;
	private long activityId;
	private int position;

	public NearbyCouponItemView(Context context){
		super(context);
		initViews();
	}

	public void setData(CouponInfo coupon, long activityId, int position) {
		this.coupon = coupon;
		this.activityId = activityId;
		this.position = position;
		quotaText.setText(coupon.quotaRemark);
		limitText.setText(coupon.limitRemark);
		// The go-use caption needs both conditions; a drawn coupon without a link still shows
		// titleFor420.
		if (!TextUtils.isEmpty(coupon.outActivityLink) && coupon.userDrawCoupon) {
			actionButton.setText(coupon.titleGoTuUse);
		} else {
			actionButton.setText(coupon.titleFor420);
		}
		if (TextUtils.isEmpty(coupon.imgUrl)) {
			// The placeholder URL is written back into the CouponInfo itself, so later binds of
			// the same object skip this branch.
			coupon.imgUrl = FrescoUtils.resToUrl(AppConfig.applicationId, R.drawable.coupon_logo_place_holder);
		}
		iconImage.setImageUrl(coupon.imgUrl, ScreenDimens.getInstance().dp50, ScreenDimens.getInstance().dp50, new CirclePostprocessor(), null);
		// The themed look needs both gradient colors; if either one is empty, the whole default
		// look is used, including the badge.
		if (!TextUtils.isEmpty(coupon.bgColor1st) && !TextUtils.isEmpty(coupon.bgColor2ed)) {
			badgeView.setVisibility(GONE);
			// The main color falls back to the secondary color resource when the coupon's value
			// can't be used; it colors both the value span and the button text.
			int mainColor = ColorUtil.checkColor(getContext(), coupon.couponMainColor, com.priberix.module.msgcenter.R.color.secondary);
			valueText.setText(SpanUtils.createColoredSpan(coupon.preValue, coupon.displayValue, coupon.sufValue, getContext(), mainColor));
			actionButton.setBackground(createButtonBackground(Color.WHITE, Color.WHITE));
			actionButton.setTextColor(mainColor);
			// Each gradient end has its own hex fallback, and these match the fixed colors used by
			// the default branch.
			int color1st = ColorUtil.checkColor(coupon.bgColor1st, "#FEF0E8");
			int color2ed = ColorUtil.checkColor(coupon.bgColor2ed, "#FFCDB1");
			setBackground(createGradientBackground(color1st, color2ed));
		} else {
			badgeView.setVisibility(VISIBLE);
			int defaultMainColor = getResources().getColor(com.priberix.module.msgcenter.R.color.secondary);
			valueText.setText(SpanUtils.createColoredSpan(coupon.preValue, coupon.displayValue, coupon.sufValue, getContext(), defaultMainColor));
			// The default look uses a fixed two-color button gradient with white text, instead of
			// the coupon's own colors.
			actionButton.setBackground(createButtonBackground(0xffff8a00, 0xff005b48));
			actionButton.setTextColor(Color.WHITE);
			setBackground(createGradientBackground(0xffFEF0E8, 0xffFFCDB1));
		}
	}

	private GradientDrawable createGradientBackground(int startColor, int endColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColors(new int[]{startColor, endColor});
		drawable.setCornerRadius(AndroidUtil.dp2px(getContext(), 8));
		drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
		return drawable;
	}

	private void initViews() {
		RelativeLayout.inflate(getContext(), R.layout.home_page_nearby_coupon_item_view, this);
		valueText = (TextView) findViewById(R.id.valueText);
		quotaText = (TextView) findViewById(R.id.quotaText);
		limitText = (TextView) findViewById(R.id.limitText);
		actionButton = (TextView) findViewById(R.id.actionButton);
		iconImage = (NetImageView) findViewById(R.id.iconImage);
		badgeView = (ImageView) findViewById(R.id.badgeView);
		actionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The branch is chosen inside the Runnable, so it reads the coupon as it is when
				// the Runnable runs, not at tap time; if no coupon was ever bound, nothing
				// happens.
				UserGate.runAfterLogin(getContext(), Main.getInstance().getGANavigator(), new Runnable() {
					@Override
					public void run() {
						if (coupon != null) {
							if (!TextUtils.isEmpty(coupon.outActivityLink) && coupon.userDrawCoupon) {
								HomePageGotoManager.getInstance().getNavigator().forward(coupon.outActivityLink);
							} else {
								receiveCoupon();
							}
						}
					}
				});
			}
		});
	}
	
	/**
	 * The tracking label is a fixed literal string. Only a non-null result updates the card; it
	 * marks the tapped coupon drawn and, if the card still shows it, rebinds, which switches the
	 * button to its "go use" caption and link behavior.
	 */
	private void receiveCoupon() {
		new OfflineHomeTracker(getContext(),null,null).trackSiteClick(String.valueOf(activityId),String.valueOf(position),"附近优惠");
		// The coupon is captured before the asynchronous draw, so the result is written to the
		// coupon that was tapped even if the card has since been rebound to another one.
		final CouponInfo drawnCoupon = coupon;
		CouponDrawManager.getInstance().drawCoupon(coupon.taskId, coupon.rewardId, new CouponDrawManager.DrawCouponCallback() {
			@Override
			public void onSuccess(CouponState result) {
				if (result != null) {
					drawnCoupon.status = result.state;
					drawnCoupon.titleGoTuUse = result.titleGoTuUse;
					drawnCoupon.userDrawCoupon = true;
					if (drawnCoupon == coupon) {
						setData(coupon, activityId, position);
					}
					// The message in result.result is shown as a toast after the coupon is
					// updated.
					ToastUtils.showError(getContext(), result.result, 0);
				}
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				// A failed draw leaves the coupon unchanged and only shows the error message.
				ToastUtils.showError(getContext(), errorMsg, 0);
			}

			@Override
			public void onLoading() {

			}
		});
	}
	
	private GradientDrawable createButtonBackground(int startColor, int endColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColors(new int[]{startColor, endColor});
		// Buttons use a 10 dp corner radius and cards use 8 dp; both gradients run from left to
		// right.
		drawable.setCornerRadius(AndroidUtil.dp2px(getContext(), 10));
		drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
		return drawable;
	}
}
