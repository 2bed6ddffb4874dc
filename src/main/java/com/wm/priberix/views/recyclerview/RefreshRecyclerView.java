package com.wm.priberix.views.recyclerview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.views.refreshlayout.SimpleAnimatorListener;
import com.google.android.material.appbar.AppBarLayout;
import com.obvotec.intl.R;

/**
 * RecyclerView with a pull-to-refresh header shown as adapter position 0 through WrapperAdapter.
 * The header height follows the drag and a ValueAnimator. Status goes NORMAL, PULL, RELEASE,
 * REFRESH, then back to NORMAL.
 */
public class RefreshRecyclerView extends RecyclerView {

	/** The id of current active pointer */
	private int activePointerId = -1;
	/** Position of the last motion event */
	private int lastPointerX = 0;
	private int lastPointerY = 0;

	/** Offset state of the AppBarLayout, 0 when it is fully expanded */
	private int appBarOffset = 0;
	/** AppBarLayout being watched and its offset listener, kept to remove on detach */
	private AppBarLayout appBarLayout;
	private AppBarOffsetListener appBarListener;

	/** True while a refresh is requested through setRefreshing */
	private boolean refreshing;

	/** Status of the RefreshRecyclerView */
	private int status;

	/** A frame view to hold the refresh header */
	private FrameLayout headerContainer;
	/** Refresh header view */
	private View refreshHeader;

	/** True if RefreshRecyclerView is able to be pulled down */
	private boolean refreshEnabled;
	/** Listener which is notified when a user perform refreshing action */
	private OnRefreshListener refreshListener;
	/** Value animator used to scroll */
	private ValueAnimator headerAnimator;
	/** Animator update listener */
	private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// The animated value is the container height in pixels. Each frame resizes the header
			// and reports the offset; inside is true only in REFRESH, i.e. while collapsing after
			// completion.
			final int offset = (int) animation.getAnimatedValue();
			setRefreshHeaderContainerHeight(offset);
			switch (status) {
				case Status.RELEASE:
					refreshHandler.onOffsetChanged(false, true, offset);
					break;
				case Status.PULL:
					refreshHandler.onOffsetChanged(false, true, offset);
					break;
				case Status.REFRESH:
					refreshHandler.onOffsetChanged(true, true, offset);
					break;
			}
		}
	};
	/** Animator end listener */
	private Animator.AnimatorListener animatorEndListener = new SimpleAnimatorListener() {
		@Override
		public void onAnimationEnd(Animator animation) {
			// The branch depends on the status when the animation ends, so the status must be set
			// before animateHeader is called.
			switch (status) {
				case Status.PULL:
					// PULL ends here in two ways: after setRefreshing(true), which set refreshing,
					// or after a release short of full height, which collapsed the header to 0.
					if (refreshing) {
						headerContainer.getLayoutParams().height = refreshHeader.getMeasuredHeight();
						headerContainer.requestLayout();
						setStatus(Status.REFRESH);
						if (refreshListener != null) {
							refreshListener.onRefresh();
							refreshHandler.onRefresh();
						}
					} else {
						headerContainer.getLayoutParams().height = 0;
						headerContainer.requestLayout();
						setStatus(Status.NORMAL);
					}
					break;
				case Status.RELEASE:
					// Released past full height: the header is now fully shown. Enter REFRESH,
					// then notify the listener before the header.
					headerContainer.getLayoutParams().height = refreshHeader.getMeasuredHeight();
					headerContainer.requestLayout();
					setStatus(Status.REFRESH);
					if (refreshListener != null) {
						refreshListener.onRefresh();
						refreshHandler.onRefresh();
					}
					break;
				case Status.REFRESH:
					// The completed refresh has collapsed to 0. Clear the flag, return to NORMAL
					// and reset the header.
					refreshing = false;
					headerContainer.getLayoutParams().height = 0;
					headerContainer.requestLayout();
					setStatus(Status.NORMAL);
					refreshHandler.onReset();
					break;
			}
		}
	};

	/** Callback handler to respond refreshing action */
	private RefreshHeaderCallback refreshHandler = new RefreshHeaderCallback() {
		// Forwards each call to the header only if it implements the interface. refreshHeader is
		// null until a header is set.
		@Override
		public void onRefreshStart(boolean inside, int height) {
			if (refreshHeader instanceof RefreshHeaderCallback) {
				((RefreshHeaderCallback) refreshHeader).onRefreshStart(inside, height);
			}
		}

		@Override
		public void onReset() {
			if (refreshHeader instanceof RefreshHeaderCallback) {
				((RefreshHeaderCallback) refreshHeader).onReset();
			}
		}

		@Override
		public void onComplete() {
			if (refreshHeader instanceof RefreshHeaderCallback) {
				((RefreshHeaderCallback) refreshHeader).onComplete();
			}
		}

		@Override
		public void onRefresh() {
			if (refreshHeader instanceof RefreshHeaderCallback) {
				((RefreshHeaderCallback) refreshHeader).onRefresh();
			}
		}

		@Override
		public void onOffsetChanged(boolean inside, boolean isAnim, int height) {
			if (refreshHeader instanceof RefreshHeaderCallback) {
				((RefreshHeaderCallback) refreshHeader).onOffsetChanged(inside, isAnim, height);
			}
		}

		@Override
		public void onReleaseToRefresh() {
			if (refreshHeader instanceof RefreshHeaderCallback) {
				((RefreshHeaderCallback) refreshHeader).onReleaseToRefresh();
			}
		}
	};

	public RefreshRecyclerView(Context context) {
		this(context, null);
	}

	public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Attributes are read by index: 0 is refresh enabled, 1 is the header layout. The indices
		// must match the order in R.styleable.RefreshRecyclerView. The array is recycled even if
		// reading throws.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RefreshRecyclerView, defStyleAttr, 0);
		boolean refreshEnabled = false;
		// -1 means no header layout was given.
		int headerLayout = -1;
		try {
			refreshEnabled = a.getBoolean(0, false);
			headerLayout = a.getResourceId(1, -1);
		} finally {
			a.recycle();
		}

		setRefreshEnabled(refreshEnabled);
		if (headerLayout != -1) {
			setRefreshHeaderView(headerLayout);
		}

		setStatus(Status.NORMAL);
	}

	/**
	 * Set refresh status
	 */
	private void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Get the refresh header
	 */
	public View getRefreshHeaderView() {
		return refreshHeader;
	}

	/**
	 * Override attach action to find AppBarLayout
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Get CoordinatorLayout
		ViewParent coordinatorLayout = getParent();
		// Finds the nearest CoordinatorLayout ancestor. Without one, appBarOffset stays 0 and
		// never blocks pulling.
		while (coordinatorLayout != null && !(coordinatorLayout instanceof CoordinatorLayout)) {
			coordinatorLayout = coordinatorLayout.getParent();
		}

		if (coordinatorLayout != null) {
			// Get AppBarLayout
			CoordinatorLayout coordinator = (CoordinatorLayout) coordinatorLayout;
			final int coordinatorCount = coordinator.getChildCount();
			AppBarLayout appBar = null;
			// Only the first AppBarLayout among the coordinator's direct children is watched.
			for (int i = 0; i < coordinatorCount; i++) {
				View child = coordinator.getChildAt(i);
				if (child instanceof AppBarLayout) {
					appBar = (AppBarLayout) child;
					break;
				}
			}
			if (appBar != null) {
				appBarLayout = appBar;
				appBarListener = new AppBarOffsetListener() {
					@Override
					void onStateChanged(AppBarLayout appBarLayout, int state) {
						// Holds a Status.OFFSET_* value, not pixels. Pulling is allowed only at
						// OFFSET_EXPANDED (0).
						appBarOffset = state;
					}
				};
				appBar.addOnOffsetChangedListener(appBarListener);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (appBarLayout != null) {
			appBarLayout.removeOnOffsetChangedListener(appBarListener);
			appBarLayout = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		final int action = e.getActionMasked();
		final int actionIndex = e.getActionIndex();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Tracking the pointer here too keeps lastPointerY current when a child, not this
				// view, receives the DOWN.
				activePointerId = e.getPointerId(0);
				lastPointerX = getPointerX(e, actionIndex);
				lastPointerY = getPointerY(e, actionIndex);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				activePointerId = e.getPointerId(actionIndex);
				lastPointerX = getPointerX(e, actionIndex);
				lastPointerY = getPointerY(e, actionIndex);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				onPointerUp(e);
				break;
		}
		return super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		final int action = e.getActionMasked();
		switch (action) {
			// CANCEL is treated like UP, so the header still settles or collapses.
			case MotionEvent.ACTION_CANCEL:
				onTouchRelease();
				break;

			case MotionEvent.ACTION_UP:
				onTouchRelease();
				break;

			case MotionEvent.ACTION_DOWN: {
				final int pointerIndex = e.getActionIndex();
				activePointerId = e.getPointerId(0);
				lastPointerX = getPointerX(e, pointerIndex);
				lastPointerY = getPointerY(e, pointerIndex);
				break;
			}

			case MotionEvent.ACTION_POINTER_DOWN: {
				final int index = e.getActionIndex();
				activePointerId = e.getPointerId(index);
				lastPointerX = getPointerX(e, index);
				lastPointerY = getPointerY(e, index);
				break;
			}

			case MotionEvent.ACTION_POINTER_UP:
				onPointerUp(e);
				break;

			case MotionEvent.ACTION_MOVE: {
				// A stale active pointer id yields -1; the move is then ignored.
				final int index = e.findPointerIndex(activePointerId);
				if (index < 0) {
					return false;
				}
				final int x = getPointerX(e, index);
				final int y = getPointerY(e, index);

				// Positive dy means the finger moves down. The last position is updated before the
				// checks, so a later pull does not jump.
				int dy = y - lastPointerY;

				lastPointerX = x;
				lastPointerY = y;

				// Pulling needs all of: view enabled, refresh enabled, a header, an active drag,
				// the list at its top and the app bar fully expanded.
				if (isEnabled() && refreshEnabled && refreshHeader != null && isDragging() && isAtTop() && appBarOffset == 0) {

					final int offset = headerContainer.getMeasuredHeight();
					final int height = refreshHeader.getMeasuredHeight();

					if (dy > 0 && status == Status.NORMAL) {
						setStatus(Status.PULL);
						refreshHandler.onRefreshStart(false, height);
					} else if (dy < 0) {
						// Pushing up after the header is fully hidden hands the gesture back to
						// normal scrolling.
						if (status == Status.PULL && offset <= 0) {
							setStatus(Status.NORMAL);
						}
						if (status == Status.NORMAL) {
							return super.onTouchEvent(e);
						}
					}

					// RELEASE once the container reaches the header height. With a 120 px header,
					// 130 gives RELEASE and 80 gives PULL. Returning true consumes the move so the
					// list does not scroll as well.
					if (status == Status.PULL || status == Status.RELEASE) {
						if (offset >= height) {
							setStatus(Status.RELEASE);
						} else {
							setStatus(Status.PULL);
						}
						moveHeader(dy);
						return true;
					}
				}
				break;
			}
		}
		return super.onTouchEvent(e);
	}

	/**
	 * Handle the id of current active pointer when a pointer id changed
	 */
	private void onPointerUp(MotionEvent e) {
		final int index = e.getActionIndex();
		final int pointerId = e.getPointerId(index);
		if (pointerId == activePointerId) {
			// This was our active pointer going up. Choose a new
			// active pointer and adjust accordingly.
			final int newPointerIndex = index == 0 ? 1 : 0;
			activePointerId = e.getPointerId(newPointerIndex);
			lastPointerX = getPointerX(e, newPointerIndex);
			lastPointerY = getPointerY(e, newPointerIndex);
		}
	}

	/**
	 * Set an {@link OnRefreshListener} to listen to the refresh action
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * Control whether this RecyclerView is able to be pulled down ot not
	 */
	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	/**
	 * Set the header view to be used as a refresh indicator
	 */
	public void setRefreshHeaderView(@LayoutRes int layout) {
		ensureHeaderContainer();
		// Inflated with the container as parent only for layout params; the overload below
		// attaches it.
		final View header = LayoutInflater.from(getContext()).inflate(layout, headerContainer, false);
		if (header != null) {
			setRefreshHeaderView(header);
		}
	}

	/**
	 * Set the header view, which must implement {@link RefreshHeaderCallback}
	 */
	public void setRefreshHeaderView(View view) {
		// Throws before any state changes if the view lacks RefreshHeaderCallback.
		if (!(view instanceof RefreshHeaderCallback)) {
			throw new ClassCastException("Refresh header view must be an implement of RefreshHandler");
		}
		// The old header is removed first, so the container holds at most one header.
		if (refreshHeader != null && refreshHeader != view) {
			removeHeaderView();
		}
		if (refreshHeader != view) {
			refreshHeader = view;
			ensureHeaderContainer();
			headerContainer.addView(refreshHeader);
		}
	}

	/**
	 * Set the adapter with implicit support of header view
	 */
	public void setWrapperAdapter(RecyclerView.Adapter adapter) {
		// The same container is shared with the adapter, so a header set later still appears.
		ensureHeaderContainer();
		final WrapperAdapter wrapperAdapter = new WrapperAdapter(adapter, headerContainer);
		setAdapter(wrapperAdapter);
	}

	/**
	 * Get the original adapter
	 */
	public RecyclerView.Adapter getWrapperAdapter() {
		// Throws ClassCastException if the adapter was not set through setWrapperAdapter.
		final WrapperAdapter wrapper = (WrapperAdapter) getAdapter();
		return wrapper.getWrappedAdapter();
	}

	/**
	 * Manual control the refresh state
	 */
	public void setRefreshing(boolean refreshing) {
		// Acts only for NORMAL to refreshing and REFRESH to done; any other call, e.g. during a
		// drag, just clears the flag.
		if (status == Status.NORMAL && refreshing) {
			this.refreshing = true;
			// PULL with refreshing set makes the end listener enter REFRESH when the expand
			// finishes.
			setStatus(Status.PULL);
			startRefreshing();
		} else if (status == Status.REFRESH && !refreshing) {
			this.refreshing = false;
			collapseAfterComplete();
		} else {
			this.refreshing = false;
		}
	}

	/**
	 * Ensure that the header container has been created
	 */
	private void ensureHeaderContainer() {
		if (headerContainer == null) {
			headerContainer = new FrameLayout(getContext());
			// Starts at height 0, so the header stays hidden until pulled.
			headerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		}
	}

	/**
	 * Remove the header view from container
	 */
	private void removeHeaderView() {
		if (headerContainer != null) {
			headerContainer.removeView(refreshHeader);
		}
	}

	/**
	 * Expand the header to its full height to start refreshing
	 */
	private void startRefreshing() {
		refreshHandler.onRefreshStart(true, refreshHeader.getMeasuredHeight());

		final int height = refreshHeader.getMeasuredHeight();
		final int offset = headerContainer.getMeasuredHeight();
		// Expands from the current height to the full header height over 400 ms.
		animateHeader(400, new AccelerateInterpolator(), offset, height);
	}

	/**
	 * Scroll to position of pull down to refresh when user release manually
	 */
	private void settleAtRefreshHeight() {
		refreshHandler.onReleaseToRefresh();

		final int height = refreshHeader.getMeasuredHeight();
		final int offset = headerContainer.getMeasuredHeight();
		animateHeader(300, new DecelerateInterpolator(), offset, height);
	}

	/**
	 * Collapse header view when released before reaching its full height
	 */
	private void collapseHeader() {
		final int offset = headerContainer.getMeasuredHeight();
		animateHeader(300, new DecelerateInterpolator(), offset, 0);
	}

	/**
	 * Collapse header after complete
	 */
	private void collapseAfterComplete() {
		refreshHandler.onComplete();

		final int offset = headerContainer.getMeasuredHeight();
		animateHeader(400, new DecelerateInterpolator(), offset, 0);
	}

	/**
	 * Handle the {@link MotionEvent#ACTION_UP} and {@link MotionEvent#ACTION_CANCEL} events
	 */
	private void onTouchRelease() {
		// NORMAL and REFRESH ignore the release.
		if (status == Status.RELEASE) {
			settleAtRefreshHeight();
		} else if (status == Status.PULL) {
			collapseHeader();
		}
	}

	/**
	 * Move the header by half of the dragged distance, never below zero height
	 */
	private void moveHeader(int dy) {
		// Moves by half the finger distance, rounded: dy 7 gives 4, dy -7 gives -3. Then clamps so
		// the height never goes below 0: at offset 10, dy -15 becomes -10.
		dy = (int) (dy * 0.5f + 0.5f);
		int offset = headerContainer.getMeasuredHeight();
		if (offset + dy < 0) {
			dy = -offset;
		}
		if (dy != 0) {
			offset = headerContainer.getMeasuredHeight() + dy;
			setRefreshHeaderContainerHeight(offset);
			refreshHandler.onOffsetChanged(false, false, offset);
		}
	}

	/**
	 * Set the height for refresh header container
	 */
	private void setRefreshHeaderContainerHeight(int height) {
		headerContainer.getLayoutParams().height = height;
		headerContainer.requestLayout();
	}

	/**
	 * Use a value animator to scroll the header
	 */
	private void animateHeader(int duration, Interpolator interpolator, int startY, int endY) {
		// One animator is reused. Listeners are removed before cancel, because cancel also fires
		// onAnimationEnd, which would otherwise run the state switch for the interrupted
		// animation.
		if (headerAnimator == null) {
			headerAnimator = new ValueAnimator();
		}
		headerAnimator.removeAllUpdateListeners();
		headerAnimator.removeAllListeners();
		headerAnimator.cancel();
		headerAnimator.setIntValues(startY, endY);
		headerAnimator.setDuration(duration);
		headerAnimator.setInterpolator(interpolator);
		headerAnimator.addUpdateListener(animatorUpdateListener);
		headerAnimator.addListener(animatorEndListener);
		headerAnimator.start();
	}

	/**
	 * Get the y position of pointer in active dispatch event
	 *
	 * @param pointerIndex
	 *            the index of current pointer which must be less than the result of {@link MotionEvent#getPointerCount()}
	 */
	private int getPointerY(MotionEvent e, int pointerIndex) {
		// Adding 0.5 rounds non-negative coordinates to the nearest int.
		return (int) (e.getY(pointerIndex) + 0.5f);
	}

	/**
	 * Get the x position of pointer in active dispatch event
	 *
	 * @param pointerIndex
	 *            the index of current pointer which must be less than the result of {@link MotionEvent#getPointerCount()}
	 */
	private int getPointerX(MotionEvent e, int pointerIndex) {
		return (int) (e.getX(pointerIndex) + 0.5f);
	}

	/**
	 * @return true if this view is dragging
	 */
	private boolean isDragging() {
		return getScrollState() == SCROLL_STATE_DRAGGING;
	}

	/**
	 * @return true if this RecyclerView scrolls to its first item
	 */
	public boolean isAtTop() {
		final Adapter adapter = getAdapter();
		// A missing or empty adapter counts as at the top.
		if (adapter == null || adapter.getItemCount() <= 0) {
			return true;
		}
		final View firstChild = getChildAt(0);
		// The first laid-out child must be position 0, the header container under WrapperAdapter.
		return getChildLayoutPosition(firstChild) == 0 && firstChild.getTop() == headerContainer.getTop();
	}

}
