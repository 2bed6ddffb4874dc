/*
 * A frame layout that moves its descendant views between two layouts as the user drags
 * horizontally. A handler arranges the views into a left state and a right state; prepareStates
 * records each view's frame in both states. setOffsetX then blends position, size, alpha and
 * visibility by offsetX/scrollLength. Dragging sets the offset directly, and on release the offset
 * is flung to one end with constant deceleration. Layout requests are gathered into a single
 * posted rebuild of the states.
 */
package com.priberix.garouter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.gacommon.log.GALog;

import java.util.ArrayList;

public class DMMagicScrollView extends FrameLayout {
    private static GALog logger = new GALog(DMMagicScrollView.class);
	private DMMagicScrollHandler handler;
	/**
	 * True while a posted rebuild is pending; updateStates clears it so runnables that are already
	 * posted do nothing.
	 */
	private boolean requestUpdateStatus = false;
	/**
	 * Current offset, kept within 0..scrollLength by setOffsetX; 0 is the left state.
	 */
	private float offsetX = 0;
	private float scrollLength = 0;
	/**
	 * Lowest fling speed in px/s (256 dip) used by both fly methods.
	 */
	private float minScrollV = 0;
	private float normalScrollV = 0;
	private float touchDownPointX;
	private float touchDownPointY;
	private float touchDownOffsetX;
	private float iDownX;
	private float iDownY;
	private ArrayList<DMMagicViewInfo> magicState = new ArrayList<>();
	/**
	 * True during updateStates, so the requestLayout calls it triggers do not post another
	 * rebuild.
	 */
	private boolean updatingStatus = false;
	private VelocityTracker vTracker = VelocityTracker.obtain();
	private boolean touching;

	public DMMagicScrollView(Context context) {
		super(context);
		initSelf();
	}

	/**
	 * Records each view's current frame as fromState and drops views whose two states are equal.
	 * Because equals ignores visibility, a view that differs only in visibility is dropped as
	 * well.
	 */
	private void collectFromFrames() {
		ArrayList<DMMagicViewInfo> newMagicState = new ArrayList<>();
		for (DMMagicViewInfo viewInfo : magicState) {
			viewInfo.fromState = getFrame(viewInfo.view);
			if (!viewInfo.isUseless()) {
				newMagicState.add(viewInfo);
			}
		}
		magicState = newMagicState;
	}

	/**
	 * Depth-first walk that starts with rootView itself and records each view's current frame as
	 * its toState.
	 */
	private void collectToFrameForView(View rootView) {
		DMMagicViewInfo viewInfo = new DMMagicViewInfo();
		viewInfo.view = rootView;
		viewInfo.toState = getFrame(rootView);
		magicState.add(viewInfo);
		if (!(rootView instanceof ViewGroup)) {
			return;
		}
		ViewGroup group = (ViewGroup) rootView;
		for (int i = 0; i < group.getChildCount(); i++) {
			collectToFrameForView(group.getChildAt(i));
		}
	}

	/**
	 * Animates offsetX down to 0 with constant deceleration so that speed reaches zero exactly at
	 * 0. velocityX is clamped to at most -minScrollV, so the fling always moves left at least that
	 * fast.
	 */
	private void flyToLeft(float velocityX) {
		final double vx = velocityX > -minScrollV ? -minScrollV : velocityX;
		clearAnimation();
		final double fromOffsetX = offsetX;
		final double toOffsetX = 0;
		// Already at 0: nothing to animate.
		if((toOffsetX - fromOffsetX) >= 0) {
			return;
		}

		// Uses v² = 2as. With vx = -512 px/s and a distance of -100: a = 512·(-512)/(2·-100) =
		// 1310.72 px/s², and t = 512/1310.72 ≈ 0.39 s.
		final double a = (-vx)*(vx) / (2 * (toOffsetX - fromOffsetX));
		final double t = (-vx) / a;
		Animation ani = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation transformation) {
				// Turns the animation's 0..1 progress into seconds and applies s = v·t + a·t²/2.
				double xInMS = t * interpolatedTime;
				double sInMS = vx * xInMS + a * xInMS * xInMS / 2;
				setOffsetX((float) (fromOffsetX + sInMS));
			}
		};
		ani.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Snaps to the exact target, since the last frame may not land on it.
				setOffsetX((float) (toOffsetX));
			}
		});
		// t is in seconds, but setDuration takes milliseconds.
		ani.setDuration((long) (t * 1000));
		startAnimation(ani);
	}

	/**
	 * Mirror of flyToLeft toward scrollLength, with the speed raised to at least minScrollV to the
	 * right.
	 */
	private void flyToRight(float velocityX) {
		final double vx = velocityX < minScrollV ? minScrollV : velocityX;
		clearAnimation();
		final double fromOffsetX = offsetX;
		final double toOffsetX = scrollLength;
		if((toOffsetX - fromOffsetX) <= 0) {
			return;
		}

		// Example: vx = 512 and distance 100 give a = -1310.72 and t ≈ 0.39 s.
		final double a = -vx*vx / (2 * (toOffsetX - fromOffsetX));
		final double t = -vx / a;
		Animation ani = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation transformation) {
				double xInMS = t * interpolatedTime;
				double sInMS = vx * xInMS + a * xInMS * xInMS / 2;
				// Truncates to whole pixels; the end listener rounds the target up with ceil.
				setOffsetX((int) (fromOffsetX + sInMS));
			}
		};
		ani.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setOffsetX((int) Math.ceil(toOffsetX));
			}
		});
		ani.setDuration((long) (t * 1000));
		startAnimation(ani);
	}

	private DMViewState getFrame(View v) {
		return new DMViewState(v.getLeft(), v.getTop(), v.getWidth(),
				v.getHeight(), v.getAlpha(), v.getVisibility());
	}

	private void initSelf() {
		minScrollV = DMViewUtil.dip2px(256);
		normalScrollV = DMViewUtil.dip2px(1500);
	}

	/**
	 * The order matters. The right layout is applied and recorded as toState first, then the left
	 * layout is applied and recorded as fromState. The views are left in the left layout until
	 * setOffsetX re-applies the current offset.
	 */
	private void prepareStates() {
		if(handler == null) {
			return;
		}
		magicState.clear();
		setupRightState();
		collectToFrameForView(this);
		setupLeftState();
		collectFromFrames();
		setOffsetX(offsetX);
	}

	private void setupLeftState() {
        logger.debug("setupLeftState");
		if(handler == null) {
			return;
		}
		handler.setupLeftState(this);
		
		updateLayout();
	}

	private void setupRightState() {
        logger.debug("setupRightState");
		if(handler == null) {
			return;
		}
		handler.setupRightState(this);
		
		updateLayout();
	}

	private void updateLayout() {
		// 需要强刷
		int w = getWidth();
		int h = getHeight();
		// Measures and lays out synchronously at the current size, so getFrame reads the handler's
		// new arrangement at once.
		this.measure(
				View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		this.layout(getLeft(), getTop(), getLeft() + w, getTop() + h);

	}

	private void updateStates() {
		updatingStatus = true;
		// Runs with updatingStatus set, so requestLayout calls made during the rebuild do not post
		// again.
		prepareStates();
		setOffsetX(offsetX);
		updatingStatus = false;
		requestUpdateStatus = false;
	}

	/**
	 * Gives 0 at the left state and 1 at the right. If scrollLength is 0, the float division gives
	 * NaN or infinity instead of throwing.
	 */
	public float getScrollRate() {
		return offsetX / scrollLength;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			iDownX = event.getX();
			iDownY = event.getY();
		} else {
			float dx = Math.abs(iDownX - event.getX());
			float dy = Math.abs(iDownY - event.getY());
			// Takes the gesture from the children once it moves more than 10 raw pixels
			// horizontally and further horizontally than vertically.
			if (dx > 10 && dx > dy) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Half the width is only a first default; any length already set is kept.
		if(scrollLength == 0) {
			scrollLength = getWidth() / 2;
		}

		// Rebuild only when the size actually changed.
		if(w == oldw && h == oldh) {
			return;
		}
		updateStates();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		vTracker.addMovement(event);
		// Treats a MOVE with no earlier DOWN seen here, as happens after interception, as a DOWN
		// so the drag starting point gets set.
		if (!touching && event.getAction() == MotionEvent.ACTION_MOVE) {
			event.setAction(MotionEvent.ACTION_DOWN);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touching = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			touching = false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			clearAnimation();
			touchDownPointX = event.getX();
			touchDownPointY = event.getY();
			touchDownOffsetX = offsetX;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = event.getX() - touchDownPointX;
			// The offset follows the finger from its value at touch-down; setOffsetX clamps the
			// result.
			setOffsetX(touchDownOffsetX + dx);
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			vTracker.computeCurrentVelocity(1000);
			float xV = vTracker.getXVelocity();
			// Flings right on a rightward speed above 256 dip/s, or on a slow release past half
			// the range. Example: scrollLength 400, offsetX 250, xV 100 px/s gives a slow release
			// past 200, so flyToRight runs.
			boolean bigSpeedShouldShowFinal = xV > DMViewUtil.dip2px(256);
			boolean normalSpeedShouldShowFinal = Math.abs(xV) < DMViewUtil
					.dip2px(256)
					&& offsetX >= scrollLength / 2;
			if (!bigSpeedShouldShowFinal && !normalSpeedShouldShowFinal) {
				flyToLeft(xV);
			} else {
				flyToRight(xV);
			}
			// Resets the tracker so the next gesture starts fresh.
			vTracker.clear();
		}
		return true;
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
		// coalesce repeated layout requests into a single state update
		if (!updatingStatus) {
			requestUpdateStatus = true;
			// Every request posts a runnable, but the first one to run clears the flag, so the
			// rest skip unless a new request sets it again.
			ThreadUtils.postOnUIThread(new Runnable() {

				@Override
				public void run() {
					if (requestUpdateStatus) {
						updateStates();
					}
				}
			});
		}
	}

	public void scrollToFinalState() {
		// Programmatic fling to the right state at 1500 dip/s.
		flyToRight(normalScrollV);
	}

	public void scrollToInitState() {
		flyToLeft(-normalScrollV);
	}

	public void setMagicScrollHandler(DMMagicScrollHandler handler) {
		this.handler = handler;
	}

	/**
	 * Clamps the offset, reports the rate to the handler, then either snaps to an end layout or
	 * interpolates every recorded view.
	 */
	public void setOffsetX(float offsetX) {
		// Falls back to the full width when no length is set. If the view is still unmeasured, the
		// offset is stored and the method returns early.
		if (scrollLength <= 0) {
			scrollLength = getWidth();
		}
		if (offsetX < 0) {
			offsetX = 0;
		}
		if (offsetX > scrollLength) {
			offsetX = scrollLength;
		}
		this.offsetX = offsetX;
		if (scrollLength <= 0) {
			return;
		}
		if (handler != null) {
			handler.onUpdateScrollRate(offsetX / scrollLength);
		}
		// Within 0.001 of either end, the handler's own arrangement is applied instead of
		// interpolated frames.
		if (offsetX < 0.001) {
			setupLeftState();
			requestLayout();
		} else if (scrollLength - offsetX < 0.001) {
			setupRightState();
			requestLayout();
		} else if (magicState != null && scrollLength > 0) {
			float rate = offsetX / scrollLength;
			for (DMMagicViewInfo viewInfo : magicState) {
				viewInfo.setRate(rate);
			}
		}
	}

	/**
	 * The value is not clamped, and the current offset is not re-applied.
	 */
	public void setScrollLength(float length) {
		scrollLength = length;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("=====MagicScrollView Debug Info Begin=====");
		for (DMMagicViewInfo viewInfo : magicState) {
			builder.append(viewInfo);
			builder.append("\n");
		}
		builder.append("=====MagicScrollView Debug Info End=====");
		return builder.toString();
	}

	public DMMagicScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSelf();
	}

	/**
	 * The two setup methods must rearrange the views into each end state; prepareStates lays out
	 * after each call before reading frames. onUpdateScrollRate receives a value from 0 to 1.
	 */
	public static interface DMMagicScrollHandler {
		void setupLeftState(DMMagicScrollView scrollView);

		void setupRightState(DMMagicScrollView scrollView);

		void onUpdateScrollRate(float rate);
	}

	private static class DMMagicViewInfo {
		public DMViewState fromState;
		public DMViewState toState;
		public float rate;
		public View view;

		/**
		 * Visibility during the blend: VISIBLE if either end is visible, otherwise INVISIBLE if
		 * either end is invisible, otherwise GONE.
		 */
		private int getRatedVisibity() {
			if(fromState.visibity != View.VISIBLE
					&& toState.visibity != View.VISIBLE) {
				if(fromState.visibity == View.INVISIBLE
						|| toState.visibity == View.INVISIBLE) {
					return View.INVISIBLE;
				}
				else {
					return View.GONE;
				}
			}
			return View.VISIBLE;
		}

		public boolean isUseless() {
			return fromState.equals(toState);
		}

		public void setRate(float rate) {
			this.rate = rate;
			// Linear blend; for example fromState.x 0, toState.x 100 and rate 0.25 give curX 25.
			float curX = fromState.x + (toState.x - fromState.x) * rate;
			float curY = fromState.y + (toState.y - fromState.y) * rate;
			float curW = fromState.width + (toState.width - fromState.width)
					* rate;
			float curH = fromState.height + (toState.height - fromState.height)
					* rate;
			float curA = fromState.alpha + (toState.alpha - fromState.alpha)
					* rate;
			// At either end, the exact recorded visibility is used instead of the blended one.
			if(rate < 0.001) {
				view.setVisibility(fromState.visibity);
			}
			else if(1-rate < 0.001) {
				view.setVisibility(toState.visibity);
			}
			else {
				view.setVisibility(getRatedVisibity());
			}
			// Sets the frame directly and truncates each edge to an int.
			view.layout((int) curX, (int) curY, (int) (curX + curW),
					(int) (curY + curH));
			view.setAlpha(curA);
		}

		@Override
		public String toString() {
			String ret = "";
			ret += view.getClass().toString();
			ret += " fromState:" + fromState;
			ret += " toState:" + toState;
			ret += " rate:" + rate;
			return ret;
		}
	}

	/**
	 * Snapshot of a view's frame, alpha and visibility, as read by getFrame.
	 */
	private static class DMViewState {
		public float x;
		public float y;
		public float width;
		public float height;
		public float alpha;
		public int visibity;

		public DMViewState(float x, float y, float width, float height,
				float alpha, int visibilty) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.alpha = alpha;
			visibity = visibilty;
		}

		/**
		 * Compares position, size and alpha only; visibility is not part of equality.
		 */
		@Override
		public boolean equals(Object o) {
			if(o == null) {
				return false;
			}
			if(!(o instanceof DMViewState)) {
				return false;
			}
			if (this == o)
				return true;

			DMViewState that = (DMViewState) o;

			if (Float.compare(that.x, x) != 0)
				return false;
			if (Float.compare(that.y, y) != 0)
				return false;
			if (Float.compare(that.width, width) != 0)
				return false;
			if (Float.compare(that.height, height) != 0)
				return false;
			return Float.compare(that.alpha, alpha) == 0;

		}
	}
}
