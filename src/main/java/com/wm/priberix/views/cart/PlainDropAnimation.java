/*
 * Flies a round, semi-transparent snapshot of a tapped view to a target the way CartDropAnimation
 * does, but without shared static state or the nav-bar branch. animate shows a loading dialog when
 * there is no target; otherwise animateDropView adds the snapshot and moves and shrinks it along a
 * two-segment curve for 520 ms. PlainDropViewListener and PlainRemoveViewTask then detach the
 * snapshot at the end.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.gabridge.page.Page;
import com.priberix.garouter.animation.DropBoxAnimation;
import com.priberix.garouter.animation.PathAnimation;
import com.priberix.garouter.navigator.GANavigator;

public class PlainDropAnimation extends DropBoxAnimation {

	public static void animate(View from, View to) {
		if (to == null) {
			Page page = (Page) GANavigator.getInstance().getTopPage();
			if(page instanceof BasePage) {
				((BasePage) page).showLoadingDialog();
			}
			return;
		}
		else {
			new PlainDropAnimation().animateDropView(from, to, null);
		}
	}

	/**
	 * Shifts pField from view's coordinates into container's using both screen positions.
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
	 * Round snapshot through an oval clip; a zero-sized view fails in Bitmap.createBitmap.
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
	 * Converts a dp value to pixels, rounding to nearest: density 2.75 and 10 give (int) 28.0 =
	 * 28.
	 */
	public static int dip2px(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue * scale + 0.5f);
	}

	/**
	 * Centre in parent coordinates, which is why the parent is handed to convertPoint.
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
	 * Returns the parent of the nearest GANavigator ancestor, or null if none exists.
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
		// Nothing to attach the snapshot to, so no animation.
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
		// Wraps an off-screen start x by modulo the screen width.
		if (startPf.x > width) {
			startPf.x = startPf.x % width;
		}
		PointF mPf = new PointF();
		// The apex is 50dp above the higher end, a quarter of the gap in from it.
		if (startPf.y < finalPf.y) {
			mPf.set(startPf.x + (finalPf.x - startPf.x) / 4, startPf.y - dip2px(from.getContext(), 50));
		}
		else {
			mPf.set(finalPf.x - (finalPf.x - startPf.x) / 4, finalPf.y - dip2px(from.getContext(), 50));
		}
		path.moveTo(startPf.x, startPf.y);
		// Rise from the start to the apex, then descend to 10dp above the target centre.
		path.quadTo(startPf.x, mPf.y + (startPf.y - mPf.y) / 2, mPf.x, mPf.y);
		path.quadTo(finalPf.x - (finalPf.x - mPf.x) * 3 / 5, mPf.y, finalPf.x, finalPf.y - dip2px(from.getContext(), 10));
		// Floor for the scale: 10dp over from's width.
		final float minScale = (float) dip2px(from.getContext(), 10) / from.getWidth();
		PathAnimation pathAnimation = new PathAnimation() {
			@Override
			public void applyAnimate(PointF point, float interpolatedTime) {
				dropView.setX(point.x - dropView.getWidth() / 2);
				dropView.setY(point.y - dropView.getHeight() / 2);
				dropView.setPivotX(dropView.getWidth() / 2);
				dropView.setPivotY(dropView.getHeight() / 2);
				// Linear shrink with time, clamped at minScale.
				float scale = 1 - interpolatedTime;
				if(scale < minScale) {
					scale = minScale;
				}
				dropView.setScaleX(scale);
				dropView.setScaleY(scale);
			}
		};
		// Removes the snapshot from ctr once the flight ends.
		pathAnimation.setAnimationListener(new PlainDropViewListener(this, ctr, dropView));
		pathAnimation.setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(float t) {
				// Matches linear at 0.2 and lags afterwards; 0.5 maps to about 0.40.
				return (float) Math.pow(t, (t - 0.2f) * 1.1 + 1.0);
			}
		});
		pathAnimation.setPath(path);
		pathAnimation.setDuration(520);
		dropView.startAnimation(pathAnimation);
	}
}
