/*
 * Flies a round snapshot of a tapped view along the same curve as CartDropAnimation, then hands
 * off to the cart's own Lottie animation. animate rejects a missing target with a loading dialog,
 * and animateDropView builds and starts the path. A task posted from the path's start callback
 * removes the snapshot and calls playLottie. The static lottieView and cartItemView are shared
 * across instances, so a new play cancels and hides the view of one still running, and the end
 * listener clears both fields.
 */
package com.wm.priberix.views.cart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.gabridge.page.Page;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.garouter.animation.PathAnimation;
import com.priberix.garouter.navigator.GANavigator;

public class LottieCartAnimation {

	private static LottieAnimationView lottieView;
	private static LottieCartItemView cartItemView;

	public LottieCartAnimation() {
		new Handler();
	}

	public static void animate(View from, View to) {
		if (to == null) {
			Page page = (Page) GANavigator.getInstance().getTopPage();
			if(page instanceof BasePage) {
				((BasePage) page).showLoadingDialog();
			}
			return;
		}
		else {
			new LottieCartAnimation().animateDropView(from, to, null);
		}
	}

	/**
	 * Implemented by cart views that can play a Lottie; when hasLottie returns false, playLottie
	 * does nothing.
	 */
	public interface LottieCartItemView {

		boolean hasLottie();

		TextView getCountView();

		LottieAnimationView getLottieView();
	}

	/**
	 * Adds view's screen position and subtracts container's, so a point given relative to view
	 * lands in container coordinates.
	 */
	private PointF convertPoint(ViewGroup container, View view, PointF pField) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int startX = location[0];
		int startY = location[1];

		container.getLocationOnScreen(location);
		int containerX = location[0];
		int containerY = location[1];

		PointF result = new PointF();
		result.set(pField.x + startX - containerX, pField.y + startY - containerY);
		return result;
	}

	/**
	 * Round snapshot of view through an oval clip; view needs a nonzero size, because
	 * Bitmap.createBitmap rejects zero dimensions.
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
	 * Returns the parent of the nearest GANavigator ancestor, or null when there is none.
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

	public void animateDropView(View from, final View to, final View container) {
		if (from == null || to == null) {
			return;
		}

		final ViewGroup containerCopy;
		if (container == null) {
			containerCopy = getContainer(from);
		} else {
			containerCopy = (ViewGroup) container;
		}
		// Without a container the snapshot has nowhere to go, so nothing runs.
		if (containerCopy == null) return;
		final ImageView dropImageView = copy(from);

		ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(from.getWidth(), from.getHeight());
		containerCopy.addView(dropImageView, l);
		dropImageView.setAlpha(0.8f);

		Path path = new Path();
		// finalPf 为最终目的地,中心点
		PointF startPf = convertPoint(containerCopy, (View) from.getParent(), getCenter(from));
		PointF finalPf = convertPoint(containerCopy, (View) to.getParent(), getCenter(to));
		int width = AndroidUtil.getScreenWidth(from.getContext());
		// A start x past the screen width is wrapped by modulo, so 2500 on a 1080-wide screen
		// becomes 340.
		if (startPf.x > width) {
			startPf.x = startPf.x % width;
		}
		PointF mPf = new PointF();
		// The apex sits 50dp above the higher end, a quarter of the horizontal gap in from that
		// end.
		if (startPf.y < finalPf.y) {
			mPf.set(startPf.x + (finalPf.x - startPf.x) / 4, startPf.y - AndroidUtil.dp2px(from.getContext(), 50));
		}
		else {
			mPf.set(finalPf.x - (finalPf.x - startPf.x) / 4, finalPf.y - AndroidUtil.dp2px(from.getContext(), 50));
		}
		path.moveTo(startPf.x, startPf.y);
		path.quadTo(startPf.x, mPf.y + (startPf.y - mPf.y) / 2, mPf.x, mPf.y);
		path.quadTo(finalPf.x - (finalPf.x - mPf.x) * 3 / 5, mPf.y, finalPf.x, finalPf.y - AndroidUtil.dp2px(from.getContext(), 10));
		// Smallest scale is 10dp over from's width; scale falls as 1 minus interpolated time down
		// to this floor.
		final float minScale = (float) AndroidUtil.dp2px(from.getContext(), 10) / from.getWidth();
		PathAnimation pathAnimation = new PathAnimation() {
			@Override
			public void applyAnimate(PointF point, float interpolatedTime) {
				dropImageView.setX(point.x - dropImageView.getWidth() / 2);
				dropImageView.setY(point.y - dropImageView.getHeight() / 2);
				dropImageView.setPivotX(dropImageView.getWidth() / 2);
				dropImageView.setPivotY(dropImageView.getHeight() / 2);
				float scale = 1 - interpolatedTime;
				if(scale < minScale) {
					scale = minScale;
				}
				dropImageView.setScaleX(scale);
				dropImageView.setScaleY(scale);
			}
		};
		pathAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Removal and the Lottie start are posted from the start callback, not the end
				// one; any exception from either step is swallowed, and the end callback does
				// nothing.
				ThreadUtils.postOnUIThread(new Runnable() {
					@Override
					public void run() {
						try {
							containerCopy.removeView(dropImageView);
							playLottie(to, containerCopy);
						}
						catch (Exception e) {
						}
					}
				});
			}
			@Override
			public void onAnimationEnd(Animation animation) {

			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		pathAnimation.setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(float t) {
				// Same easing as the drop animations: 0.5 maps to about 0.40, while 0 and 1 stay
				// fixed.
				return (float) Math.pow(t, (t - 0.2f) * 1.1 + 1.0);
			}
		});
		pathAnimation.setPath(path);
		pathAnimation.setDuration(500);
		dropImageView.startAnimation(pathAnimation);
	}

	/**
	 * Acts only when to is a LottieCartItemView that reports a Lottie; otherwise removing the
	 * snapshot is the whole effect.
	 */
	private void playLottie(View to, ViewGroup rootView) {
		if(to instanceof LottieCartItemView) {
			LottieCartItemView cartView = (LottieCartItemView) to;
			if(cartView.hasLottie()) {
				cartItemView = cartView;
				final TextView textView = cartItemView.getCountView();
				// A previous Lottie still held in the shared field is cancelled and hidden before
				// the new one replaces it.
				if(lottieView != null) {
					lottieView.cancelAnimation();
					lottieView.setVisibility(View.GONE);
				}
				// Stops any view animation running on the count text.
				textView.clearAnimation();
				final LottieAnimationView playingView = cartItemView.getLottieView();
				lottieView = playingView;
				// The listener shows the view when playback starts; on end it removes itself and
				// clears both static fields, and on cancel it leaves them set.
				playingView.addAnimatorListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						lottieView.setVisibility(View.VISIBLE);
					}
					@Override
					public void onAnimationEnd(Animator animation) {
						playingView.removeAnimatorListener(this);
						lottieView = null;
						cartItemView = null;
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
				lottieView.playAnimation();
			}
		}
	}

}
