/*
 * A cart icon that inflates view_cart_logo, binds a Lottie animation view and a count text, and
 * points the animation at a zip asset. It exposes both views through the LottieCartItemView
 * interface, so a LottieCartAnimation can play the animation and update the count. Every
 * constructor runs the same init.
 */
package com.wm.priberix.pages.category.waredetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.priberix.framework.BasePage;
import com.priberix.framework.views.DMLottieAnimationForZipView;
import com.wm.priberix.R;
import com.wm.priberix.views.cart.LottieCartAnimation;

public class CartLogoView extends FrameLayout implements LottieCartAnimation.LottieCartItemView {

	@BindView(R.id.lottie_view)
	public DMLottieAnimationForZipView lottieView;
	@BindView(R.id.count_view)
	public TextView countView;

	public CartLogoView(@NonNull Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.view_cart_logo, this);
		ButterKnife.bind(this, this);
		// This call must come after bind, because lottieView is null until binding fills it.
		lottieView.setupAssertZipPath("lottie/ware/add_cart.zip");
	}

	public CartLogoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CartLogoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void setPage(BasePage page) {}

	/**
	 * Always true, telling callers that getLottieView returns a usable animation view.
	 */
	@Override
	public boolean hasLottie() {
		return true;
	}

	@Override
	public LottieAnimationView getLottieView() {
		return lottieView;
	}

	@Override
	public TextView getCountView() {
		return countView;
	}
}
