/*
 * Dialog shown after an order is submitted. setOrderInfo fills the pay type, delivery and delivery
 * time texts, picks the time label and starts a chain of three slides. Each slide moves an overlay
 * image right by slideDistance over 800 ms, and its end handler hides that overlay and starts the
 * next slide, in order pay type, delivery, delivery time. ButterKnife binds the views in onCreate,
 * which runs when the dialog is first shown, so setOrderInfo must be called after show.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wm.priberix.R;

public class OrderSubmitDialog extends Dialog{
	@BindView(R.id.view_iew_pay_type)
	View mViewiewPayType;
	@BindView(R.id.view_delivery)
	View mViewDelivery;
	@BindView(R.id.view_delevery_time)
	View mViewDeleveryTime;
	@BindView(R.id.text_pay_type)
	TextView mTextPayType;
	@BindView(R.id.text_delivery)
	TextView mTextDelivery;
	@BindView(R.id.text_delivery_time)
	TextView mTextDeliveryTime;
	@BindView(R.id.text_label_time)
	TextView mTextLabelTime;
	@BindView(R.id.view_anim_pay_type)
	ImageView viewAnimaPayType;
	@BindView(R.id.view_anim_deliver)
	ImageView viewAnimaDeliver;
	@BindView(R.id.view_anim_delivery_time)
	ImageView viewAnimaDeliertyTime;
	/**
	 * Horizontal slide offset in pixels, read from a dimension resource in the constructor.
	 */
	int slideDistance;

	public OrderSubmitDialog(Context context) {
		super(context, R.style.dialog);
		slideDistance = context.getResources().getDimensionPixelSize(R.dimen.sign_tip_distance);
	}

	/**
	 * Last step of the chain; its end handler only hides its own overlay.
	 */
	private void animateDeliveryTime(){
		TranslateAnimation slide = createSlideAnimation();
		slide.setAnimationListener(new TranslateAnimation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewAnimaDeliertyTime.setVisibility(View.GONE);
				viewAnimaDeliertyTime.clearAnimation();
			}
		});
		viewAnimaDeliertyTime.startAnimation(slide);
	}
	private void animatePayType(){
		TranslateAnimation slide = createSlideAnimation();
		slide.setAnimationListener(new TranslateAnimation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Starts the delivery slide from this end handler, which is what chains the steps;
				// the pay-type overlay is then hidden.
				animateDelivery();
				viewAnimaPayType.setVisibility(View.GONE);
				viewAnimaPayType.clearAnimation();
			}
		});
		viewAnimaPayType.startAnimation(slide);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_submit_tip_dialog);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ButterKnife.bind(this);
	}

	private void animateDelivery(){
		TranslateAnimation slide = createSlideAnimation();
		slide.setAnimationListener(new TranslateAnimation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Starts the final delivery-time slide, then hides the delivery overlay.
				animateDeliveryTime();
				viewAnimaDeliver.setVisibility(View.GONE);
				viewAnimaDeliver.clearAnimation();
			}
		});
		viewAnimaDeliver.startAnimation(slide);
	}
	public void setOrderInfo(String strPayType,String strDelivery,String strDelevry,String strDeleveryTime){
		mTextPayType.setText(strPayType);
		mTextDelivery.setText(strDelivery);
		mTextDeliveryTime.setText(strDeleveryTime);
		// strDelevry only selects the time label and is never displayed; it must be non-null. The
		// value "2" picks one string resource, and any other value picks the other.
		if (strDelevry.equals("2")){
			mTextLabelTime.setText(getContext().getString(R.string.deliver_time_for_online_pay));
		}else{
			mTextLabelTime.setText(getContext().getString(R.string.delever_type_time));
		}
		animatePayType();
	}
	private TranslateAnimation createSlideAnimation() {
		// Moves from x 0 to slideDistance with no vertical change. fillAfter is not set, so the
		// view would jump back when the slide ends, which is why each end handler hides its
		// overlay.
		TranslateAnimation an = new TranslateAnimation(0.0F, (float) this.slideDistance, 0.0F, 0.0F);
		an.setDuration(800L);
		return an;
	}
}
