/*
 * Flies a round, semi-transparent snapshot of a tapped view along a two-segment curve to a cart
 * view, shrinking it as it goes. When the path animation ends, DropViewListener and RemoveViewTask
 * detach the snapshot. The static animate entry point picks between the base DropBoxAnimation and
 * this curve, or shows a loading dialog when there is no target. Static gifView, cartItemView and
 * animating are shared by every instance. cleanup, reached through reset or through dismiss,
 * restores the cart and count views and clears the flag.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gabridge.page.Page;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.garouter.animation.DropBoxAnimation;
import com.priberix.garouter.animation.PathAnimation;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.pages.main.Main;

public class CartDropAnimation extends DropBoxAnimation {

	private static NetImageView gifView;
	private static CartItemView cartItemView;

	/**
	 * Cleared only by cleanup and read through isAnimating.
	 */
	private static boolean animating;

	public CartDropAnimation() {
		new Handler();
	}

	public static void animate(View from, View to) {
		// Without a target there is nothing to fly to, so the top page shows its loading dialog if
		// it is a BasePage, and no animation runs.
		if (to == null) {
			Page page = (Page) GANavigator.getInstance().getTopPage();
			if(page instanceof BasePage) {
				((BasePage) page).showLoadingDialog();
			}
			return;
		}

		// the navigation bar cart tab falls back to the default drop animation
		if(to instanceof CartDropAnimation.CartItemView && ((CartItemView) to).type() == 1 && Main.getInstance().getNavBarView().isShowing()) {
			DropBoxAnimation.animate(from, to);
		}
		else {
			new CartDropAnimation().animateDropView(from, to, null);
		}
	}

	static void reset() {
		cleanup();
	}

	private static void cleanup() {
		if(gifView != null) {
			gifView.stopGif();
			gifView.setVisibility(View.GONE);
			if(gifView.getParent() != null) {
				((ViewGroup) gifView.getParent()).removeView(gifView);
			}
			gifView = null;
		}
		// The count badge is shown again only when it holds text, so an empty count keeps whatever
		// visibility it had.
		if(cartItemView != null && !TextUtils.isEmpty(cartItemView.getCountView().getText())) {
			cartItemView.getCountView().setVisibility(View.VISIBLE);
		}
		// cartItemView is released only when it has a cart view; one whose getCartView returns
		// null stays referenced.
		if(cartItemView != null && cartItemView.getCartView() != null) {
			cartItemView.getCartView().setVisibility(View.VISIBLE);
			cartItemView = null;
		}
		animating = false;
	}

	public static boolean isAnimating() {
		return animating;
	}

	/**
	 * Maps pField, given relative to view, into container coordinates by adding view's screen
	 * offset and subtracting container's: view at (100, 300), container at (0, 80) and pField (40,
	 * 20) give (140, 240).
	 */
	private PointF convertPoint(ViewGroup container, View view, PointF pField) {
		int[] containerLocation = new int[2];
		view.getLocationOnScreen(containerLocation);
		int startX = containerLocation[0];
		int startY = containerLocation[1];

		container.getLocationOnScreen(containerLocation);
		int containerX = containerLocation[0];
		int containerY = containerLocation[1];

		PointF result = new PointF();
		result.set(pField.x + startX - containerX, pField.y + startY - containerY);
		return result;
	}

	/**
	 * Draws view into a bitmap of its own size through an oval clip, giving a round snapshot;
	 * Bitmap.createBitmap rejects a zero width or height, so view must already be laid out.
	 */
	private ImageView copy(View view) { // 生成bitmap
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Path path = new Path();
		RectF rectF = new RectF(0, 0, view.getWidth(), view.getHeight());
		path.addOval(rectF, Path.Direction.CCW);
		canvas.clipPath(path);
		view.draw(canvas);
		ImageView target = new ImageView(view.getContext());
		target.setImageBitmap(bitmap);
		return target;
	}

	/**
	 * Converts a dp value to pixels, rounding to nearest: density 3 and 50 give (int) 150.5 = 150.
	 */
	public static int dip2px(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue * scale + 0.5f);
	}

	/**
	 * getX and getY are relative to the parent, which is why callers pass the parent to
	 * convertPoint; integer halving drops a pixel for odd sizes, so a width of 41 gives 20.
	 */
	private PointF getCenter(View view) {
		return new PointF(getCenterX(view), getCenterY(view));
	}

	private float getCenterX(View view) {
		return view.getX() + view.getWidth() / 2;
	}

	private float getCenterY(View view) {
		return view.getY() + view.getHeight() / 2;
	}

	/**
	 * Walks up the parent chain to the first GANavigator and returns that navigator's parent;
	 * returns null when no ancestor is a GANavigator.
	 */
	private ViewGroup getContainer(View view) {
		if (view == null) {
			return null;
		}
		if (view instanceof GANavigator) {
			return (ViewGroup) view.getParent();
		}
		return getContainer(view.getParent() instanceof View ? (View) view.getParent() : null);
	}

	@Override
	public void animateDropView(View from, View to, View container) {
		if (from == null || to == null) {
			return;
		}

		final ViewGroup ctr;
		if (container == null) {
			ctr = getContainer(from);
		} else {
			ctr = (ViewGroup) container;
		}
		// No container means there is nothing to attach the snapshot to, so nothing runs.
		if (ctr == null) return;
		final ImageView dropView = copy(from);

		ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(from.getWidth(), from.getHeight());
		ctr.addView(dropView, l);
		dropView.setAlpha(0.8f);

		Path path = new Path();
		// finalPf 为最终目的地,中心点
		PointF startPf = convertPoint(ctr, (View) from.getParent(), getCenter(from));
		PointF finalPf = convertPoint(ctr, (View) to.getParent(), getCenter(to));
		int width = AndroidUtil.getScreenWidth(from.getContext());
		// Wraps a start x beyond the screen width back onto the screen: 2500 on a 1080-wide screen
		// becomes 340.
		if (startPf.x > width) {
			startPf.x = startPf.x % width;
		}
		PointF mPf = new PointF();
		// The apex mPf sits 50dp above whichever end is higher on screen, a quarter of the
		// horizontal gap in from that end: start (100, 200) and final (300, 1000) at density 3
		// give (150, 50).
		if (startPf.y < finalPf.y) {
			mPf.set(startPf.x + (finalPf.x - startPf.x) / 4, startPf.y - dip2px(from.getContext(), 50));
		}
		else {
			mPf.set(finalPf.x - (finalPf.x - startPf.x) / 4, finalPf.y - dip2px(from.getContext(), 50));
		}
		path.moveTo(startPf.x, startPf.y);
		// The first segment rises from the start, with its control directly above it, halfway up
		// to the apex. The second runs from the apex to 10dp above the target centre, with its
		// control at apex height two fifths of the way across.
		path.quadTo(startPf.x, mPf.y + (startPf.y - mPf.y) / 2, mPf.x, mPf.y);
		path.quadTo(finalPf.x - (finalPf.x - mPf.x) * 3 / 5, mPf.y, finalPf.x, finalPf.y - dip2px(from.getContext(), 10));
		// Smallest scale is 10dp over from's width: density 3 and a 120-pixel view give 0.25.
		final float minScale = (float) dip2px(from.getContext(), 10) / from.getWidth();
		PathAnimation pathAnimation = new PathAnimation() {
			@Override
			public void applyAnimate(PointF point, float interpolatedTime) {
				// Centres the snapshot on the path point and pivots at its centre, so shrinking
				// stays centred on the curve.
				dropView.setX(point.x - dropView.getWidth() / 2);
				dropView.setY(point.y - dropView.getHeight() / 2);
				dropView.setPivotX(dropView.getWidth() / 2);
				dropView.setPivotY(dropView.getHeight() / 2);
				// Scale falls linearly with interpolated time and is held at minScale: at 0.9 it
				// would be 0.1, which is raised to 0.25 in the example above.
				float scale = 1 - interpolatedTime;
				if(scale < minScale) {
					scale = minScale;
				}
				dropView.setScaleX(scale);
				dropView.setScaleY(scale);
			}
		};
		// Detaches the snapshot from ctr once the flight ends.
		pathAnimation.setAnimationListener(new DropViewListener(this, ctr, dropView));
		pathAnimation.setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(float t) {
				// The exponent is 1 + 1.1(t - 0.2), so the curve matches linear at 0.2 and lags it
				// afterwards: 0.5 maps to 0.5^1.33 ≈ 0.40, while 0 and 1 stay fixed.
				return (float) Math.pow(t, (t - 0.2f) * 1.1 + 1.0);
			}
		});
		pathAnimation.setPath(path);
		pathAnimation.setDuration(520);
		dropView.startAnimation(pathAnimation);
	}

	/**
	 * Implemented by views that animate can target; type() is compared only to 1, in animate.
	 */
	public interface CartItemView {

		int type();

		View getCartView();

		TextView getCountView();
	}

	/**
	 * Acts only while a gifView is held. With animate it slides the gif vertically by end pixels
	 * over 400 ms and then runs reset on the UI thread; otherwise it cleans up at once.
	 */
	public static void dismiss(boolean animate, final int end) {
		if(gifView != null) {
			if(animate) {
				final TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0, end);
				translateAnimation.setDuration(400);
				translateAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						ThreadUtils.postOnUIThread(new Runnable() {
							@Override
							public void run() {
								reset();
							}
						});
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
				gifView.startAnimation(translateAnimation);
			}
			else {
				cleanup();
			}
		}
	}
}
