/*
 * Wraps a horizontally scrolling RecyclerView so that dragging past either end moves the list
 * itself by a damped amount and springs it back on release. An optional vertical hint view slides
 * in from the edge. Children are captured in addView, and the custom touch handling applies only
 * when a RecyclerView child exists. Each drag accumulates hintOffset, which moves the hint and
 * swaps its label and image once the pull reaches minOffset. On release, a pull at or beyond that
 * threshold notifies the OnReleaseListener before a 300 ms animator returns both views to zero.
 */
package com.wm.priberix.views.horizontal;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;

public class ReboundHorizontalScrollView extends RelativeLayout {
    /**
     * Spring-back animator; while it runs, moves and releases are ignored so a new drag does not
     * fight the return.
     */
    private ValueAnimator animator;
    /**
     * Locks the intercept decision: once set, moves stop changing the parent's intercept
     * permission until the next ACTION_DOWN.
     */
    private boolean isHorizontal;
    private float lastRawX;
    private float lastRawY;
    private OnReleaseListener releaseListener;
    private RecyclerView recyclerView;
    private VerticalTextView verticalTextView;
    /**
     * Move events since the last ACTION_DOWN; the third move sets isHorizontal.
     */
    private int moveCount = 0;
    private boolean showMore = true;
    /**
     * Sum of damped horizontal deltas since ACTION_DOWN, updated only while showMore is true and a
     * hint view exists; it is negative for a leftward pull.
     */
    private float hintOffset = 0.0f;
    /**
     * Negative pull distance at which the hint switches to its release state and a release calls
     * the listener. A value of 0 suppresses the listener call.
     */
    private int minOffset = -AndroidUtil.dp2px(getContext(), 70);
    private Bitmap slideBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rebound_slide_hint);
    private Bitmap releaseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rebound_release_hint);

    public interface OnReleaseListener {
        void onRelease();
    }

    public ReboundHorizontalScrollView(Context context) {
        this(context, null);
    }

    /**
     * Example with minOffset of -210 px: damped moves summing to -150 leave the hint at -150 with
     * the slide label and image. A sum of -240 clamps it to -210 and shows the release label and
     * image. Rightward moves add positive deltas, so pulling back above the threshold restores the
     * slide state.
     */
    private void setHintTextTranslationX(float deltaX) {
        VerticalTextView verticalTextView;
        if (this.showMore && (verticalTextView = this.verticalTextView) != null) {
            this.hintOffset += deltaX;
            float translation = this.hintOffset;
            int min = this.minOffset;
            if (translation > min) {
                verticalTextView.setVerticalText("滑动查看全部", this.slideBitmap);
            } else {
                translation = min;
                verticalTextView.setVerticalText("松手查看全部", this.releaseBitmap);
            }
            this.verticalTextView.setTranslationX(translation);
        }
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        view.setLayoutParams(layoutParams);
        addView(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Without a RecyclerView child, none of the rebound or intercept handling applies.
        if (this.recyclerView == null) {
            return super.dispatchTouchEvent(motionEvent);
        }
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts from a clean pull, a zero count and an undecided direction.
            this.hintOffset = 0.0f;
            this.moveCount = 0;
            this.isHorizontal = false;
            this.lastRawX = motionEvent.getRawX();
            this.lastRawY = motionEvent.getRawY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            ValueAnimator valueAnimator = this.animator;
            if (valueAnimator == null || !valueAnimator.isRunning()) {
                float rawX = motionEvent.getRawX() - this.lastRawX;
                float rawY = motionEvent.getRawY() - this.lastRawY;
                // Until the direction locks, the dominant axis of each move decides. A mostly
                // horizontal delta keeps the parent from intercepting; a mostly vertical one hands
                // the gesture back to it.
                if (!this.isHorizontal) {
                    if (Math.abs(rawX) > Math.abs(rawY)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                this.moveCount++;
                if (this.moveCount > 2) {
                    this.isHorizontal = true;
                }
                this.lastRawX = motionEvent.getRawX();
                this.lastRawY = motionEvent.getRawY();
                // damp the finger movement for the rebound effect
                float dampedX = rawX * 0.4f;
                // Rightward pull is allowed when the list is at its start or is currently shifted
                // left from an end pull. A 50 px finger move shifts it by 20 px.
                if (dampedX > 0.0f) {
                    if (!this.recyclerView.canScrollHorizontally(-1) || this.recyclerView.getTranslationX() < 0.0f) {
                        float translationX = this.recyclerView.getTranslationX() + dampedX;
                        // If the list can still scroll left, the shift stops at 0 instead of
                        // crossing it. Pulling back from an end overscroll thus returns the list
                        // to rest rather than overshooting to the other side.
                        if (this.recyclerView.canScrollHorizontally(-1) && translationX >= 0.0f) {
                            translationX = 0.0f;
                        }
                        this.recyclerView.setTranslationX(translationX);
                        setHintTextTranslationX(dampedX);
                    }
                } else if (dampedX < 0.0f && (!this.recyclerView.canScrollHorizontally(1) || this.recyclerView.getTranslationX() > 0.0f)) {
                    // Leftward pull mirrors the case above: it is allowed at the end of the list
                    // or while shifted right, and is clamped at 0 when the list can still scroll
                    // right.
                    float translationX2 = this.recyclerView.getTranslationX() + dampedX;
                    if (translationX2 <= 0.0f && this.recyclerView.canScrollHorizontally(1)) {
                        translationX2 = 0.0f;
                    }
                    this.recyclerView.setTranslationX(translationX2);
                    setHintTextTranslationX(dampedX);
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Release always returns intercept control to the parent.
            getParent().requestDisallowInterceptTouchEvent(false);
            ValueAnimator valueAnimator = this.animator;
            if (valueAnimator == null || !valueAnimator.isRunning()) {
                // The listener fires before the spring-back starts, based on the pull reached at
                // release. A gesture released while the animator is still running neither fires it
                // nor restarts the animation.
                if (this.minOffset != 0 && this.hintOffset <= this.minOffset && this.releaseListener != null) {
                    this.releaseListener.onRelease();
                }
                this.animator = ValueAnimator.ofFloat(1.0f, 0.0f);
                this.animator.setDuration(300L);
                this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
                        // Each frame scales the current translation by the animated value, so the
                        // offset shrinks faster than the fraction itself. It is exactly 0 once the
                        // final value of 0 arrives.
                        ReboundHorizontalScrollView.this.recyclerView.setTranslationX(ReboundHorizontalScrollView.this.recyclerView.getTranslationX() * floatValue);
                        if (ReboundHorizontalScrollView.this.verticalTextView != null) {
                            ReboundHorizontalScrollView.this.verticalTextView.setTranslationX(floatValue * ReboundHorizontalScrollView.this.verticalTextView.getTranslationX());
                        }
                    }
                });
                this.animator.start();
            }
        }
        // keep every ancestor below the enclosing ViewPager from intercepting, except on moves,
        // where the direction check above decides
        ViewParent parent = this;
        // The walk ends only at a ViewPager ancestor. Ancestors passed before it are told not to
        // intercept down, up and cancel events.
        while (true) {
            parent = parent.getParent();
            if (parent instanceof ViewPager) {
                // While the list is displaced, the event is reported as handled without being
                // dispatched to children, so the RecyclerView does not scroll during an
                // overscroll.
                return this.recyclerView.getTranslationX() != 0.0f || super.dispatchTouchEvent(motionEvent);
            }
            if (action != MotionEvent.ACTION_MOVE) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        super.dispatchWindowFocusChanged(hasFocus);
        VerticalTextView verticalTextView = this.verticalTextView;
        if (verticalTextView != null) {
            this.minOffset = -verticalTextView.getWidth();
            int measuredOffset = this.minOffset;
            this.minOffset = measuredOffset == 0 ? -AndroidUtil.dp2px(getContext(), 70) : measuredOffset;
        }
    }

    public void setOnReleaseListener(OnReleaseListener onReleaseListener) {
        this.releaseListener = onReleaseListener;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public ReboundHorizontalScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ReboundHorizontalScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void addView(View view) {
        if (view instanceof RecyclerView) {
            this.recyclerView = (RecyclerView) view;
        } else if (view instanceof VerticalTextView) {
            this.verticalTextView = (VerticalTextView) view;
        }
        super.addView(view);
    }
}
