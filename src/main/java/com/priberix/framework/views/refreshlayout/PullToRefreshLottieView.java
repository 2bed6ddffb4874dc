/*
 * A FrameLayout that adds a pull-down header with two Lottie animations above its content child.
 * It takes over vertical drags when the content is scrolled to the top. dispatchTouchEvent turns
 * finger movement into a pull offset, and updatePullOffsetY clamps that offset and moves both the
 * content and the header through layoutMePlease. When the finger is released, the view either
 * animates open and calls onRefresh, or animates closed. The caller must call notifyDataLoaded to
 * close it after a refresh. Touches are ignored while an open or close animation runs, and the
 * header reports the start and end of each pull to the listener.
 */
package com.priberix.framework.views.refreshlayout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieResult;
import com.df.lib.ui.widget.DMLottieAnimationView;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.LottieUtils;

public class PullToRefreshLottieView extends FrameLayout {

    public final static String TAG = PullToRefreshLottieView.class.getSimpleName();

    private PullToRefreshViewScrollChangeListener pullToRefreshViewScrollChangeListener;

    private PullToRefreshViewListener pullToRefreshViewListener;

    /**
     * False while expand or unexpand is running. dispatchTouchEvent then drops every event.
     */
    private boolean touchEnable = true;

    /**
     * Current pull distance in pixels, kept between 0 and the header height. It sets both the
     * content's top and the header's bottom edge.
     */
    private int pullOffsetY = 0;

    private int touchSlop;

    /**
     * Y position where the current pull is measured from. It is reset on ACTION_DOWN and on every
     * event while the content is scrolled away from the top.
     */
    private int touchDownY = 0;

    private int touchDownX = 0;

    /**
     * Pull offset at the moment of touch-down. When it is above 0, a gesture that starts on an
     * open header keeps driving the pull without passing the slop test.
     */
    private int touchDownPullOffsetY = 0;

    private Header header;
    // 手指是否已抬起
    private boolean isUp;

    /**
     * True from the moment a release opens the header until notifyDataLoaded.
     */
    private boolean loading = false;

    private boolean pullEnable = true;

    public PullToRefreshLottieView(Context context) {
        super(context);
        createInnerViews();
    }

    public PullToRefreshLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createInnerViews();
    }

    private void createInnerViews() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The header is 100dp high and sits entirely above the view through a negative top margin.
        // Because it is added first, a content child added later ends up at index 1.
        int headerHeight = PullToRefreshLottieView.dip2px(getContext(), 100);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        lp.topMargin = -headerHeight;
        header = new Header(getContext());
        header.setBackgroundColor(Color.TRANSPARENT);
        addView(header, lp);
    }

    /**
     * Animates the offset from its current value to the full header height over 400ms. The
     * Animation is used only for its applyTransformation ticks. A Handler posted for the same
     * duration then clears the animation, runs the callback and turns touch back on.
     */
    private void expand(final Runnable callback) {
        final float totalPullOffset = pullOffsetY;
        final float targetPullOffset = header.getHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                float value = totalPullOffset + (targetPullOffset - totalPullOffset) * interpolatedTime;
                updatePullOffsetY((int) value);
            }
        };
        animation.setInterpolator(new DecelerateInterpolator(1.2f));
        animation.setDuration(400);
        touchEnable = false;
        startAnimation(animation);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clearAnimation();
                callback.run();
                touchEnable = true;
            }
        }, animation.getDuration());
    }

    /**
     * Index 1 is the first child added after the header, which the constructor places at index 0.
     */
    private View getContentView() {
        return getChildAt(1);
    }

    /**
     * Estimates how far the content is scrolled, counting each row as tall as the first visible
     * one. Position 3 with rows 100px tall and a top of -20 gives 3*100+20 = 320. Any result above
     * 0 means the content is not at its top. Views other than lists use getScrollY().
     */
    private int getContentViewScrollY() {
        View child = getContentView();
        if (child instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) child;
            int firstVisPos = absListView.getFirstVisiblePosition();
            View firstVisChild = absListView.getChildAt(0);
            if (firstVisChild == null) {
                return 0;
            }
            return firstVisPos * firstVisChild.getHeight() - firstVisChild.getTop();
        }
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View firstVisChild = layoutManager.findViewByPosition(firstVisibleItemPosition);
                if (firstVisChild == null) {
                    return 0;
                }
                return firstVisibleItemPosition * firstVisChild.getHeight() - firstVisChild.getTop();
            }
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // The smallest position across the spans is
                // taken as the first visible item.
                int[] positionArray = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(positionArray);
                int itemPosition = positionArray[0];
                for (int pos : positionArray) {
                    if (itemPosition > pos) {
                        itemPosition = pos;
                    }
                }
                View firstVisChild = staggeredGridLayoutManager.findViewByPosition(itemPosition);
                if (firstVisChild == null) {
                    return 0;
                }
                return itemPosition * firstVisChild.getHeight() - firstVisChild.getTop();
            }
        }
        return child.getScrollY();
    }

    /**
     * With a non-zero height/width ratio the height follows the view's width, so 1080px wide at a
     * ratio of 0.25 gives 270px. Otherwise it returns the same 100dp used when the header was
     * created.
     */
    private int getHeaderHeight() {
        if(Float.compare(0,header.gethwRate())!=0){
            return (int) (getWidth() * header.gethwRate());
        }
        return PullToRefreshLottieView.dip2px(getContext(), 100);
    }

    private void layoutMePlease(int left, int top, int right, int bottom) {
        View child = getContentView();
        if (child != null) {
            // moved, not laid out again: a layout() without measure would drop the content's own
            // pending layout (new rows after a load would never be laid out)
            child.offsetTopAndBottom(pullOffsetY - child.getTop());
        }
        int headerHeight = getHeaderHeight();
        // Puts the header's bottom edge at the pull offset, so it slides down with the content.
        // With a 300px header and a 120px pull, the header spans -180 to 120.
        header.layout(0, -headerHeight + pullOffsetY, right - left, pullOffsetY);
        header.setPullLength(pullOffsetY, isUp);
    }

    /**
     * Animates the offset from its current value to 0 over 400ms with touch turned off. The posted
     * Runnable then sets 0 directly, so the view ends fully closed whatever the last frame
     * reached.
     */
    private void unexpand(final Runnable callback) {
        final float totalPullOffset = pullOffsetY;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                float value = totalPullOffset + (0 - totalPullOffset) * interpolatedTime;
                updatePullOffsetY((int) value);
            }
        };
        animation.setInterpolator(new DecelerateInterpolator(1.2f));
        animation.setDuration(400);
        touchEnable = false;
        startAnimation(animation);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updatePullOffsetY(0);
                clearAnimation();
                callback.run();
                touchEnable = true;
            }
        }, animation.getDuration());
    }

    /**
     * Clamps to 0..header height, so a pull can never open further than the header. Every change
     * re-lays out the children and reports the clamped value to the scroll listener.
     */
    private void updatePullOffsetY(int y) {
        if (y > header.getHeight()) {
            y = header.getHeight();
        }
        if (y < 0) {
            y = 0;
        }
        pullOffsetY = y;
        layoutMePlease(0, 0, getWidth(), getHeight());
        if (null != pullToRefreshViewScrollChangeListener) {
            pullToRefreshViewScrollChangeListener.onScrollChange(y);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!touchEnable) {
            return false;
        }
        if (!pullEnable) {
            return super.dispatchTouchEvent(ev);
        }

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // While the content is scrolled down, the anchor follows the finger, so once the list
        // reaches its top the pull is measured from that point instead of the original touch.
        if (getContentViewScrollY() > 0 || ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = y;
            touchDownX = x;
            touchDownPullOffsetY = pullOffsetY;
            DMLog.d(TAG, "touchDownPY:" + touchDownPullOffsetY);
        } else if (((y - touchDownY) > touchSlop && Math.abs(x - touchDownX) < Math.abs(y - touchDownY)) || touchDownPullOffsetY > 0) {
            // The drag is damped to 30% and added to the offset at touch-down. A 200px drag from
            // closed gives a 60px pull.
            int offsetY = (int) ((y - touchDownY) * 0.3f + touchDownPullOffsetY);
            isUp = false;
            updatePullOffsetY(offsetY);

            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // The header opens if the pull passes two thirds of its height, 200px for a 300px
                // header. It also opens when a refresh is still loading and the gesture started
                // closed, so a small pull shows the running refresh again.
                boolean expand = pullOffsetY > header.getHeight() * 2.0f / 3.0f || (loading && touchDownPullOffsetY == 0);
                DMLog.d(TAG, "expand:" + expand + " loading:" + loading);
                isUp = true;
                if (expand) {
                    loading = true;
                    expand(new Runnable() {
                        @Override
                        public void run() {
                            if (null != pullToRefreshViewListener) {
                                pullToRefreshViewListener.onRefresh();
                            }
                        }
                    });
                } else {
                    unexpand(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }

            // Children receive a copy of the event turned into ACTION_CANCEL, so they give up the
            // gesture while the pull consumes it.
            MotionEvent cancelEvent = MotionEvent.obtain(ev);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancelEvent);
            cancelEvent.recycle();
            return true;
        } else if (pullOffsetY != 0) {
            updatePullOffsetY(0);
        }

        return super.dispatchTouchEvent(ev);
    }

    public boolean isPullEnable() {
        return pullEnable;
    }

    public void notifyDataLoaded() {
        notifyDataLoaded(null);
    }

    /**
     * Ends the loading state. If the content has been scrolled away from the top, the header
     * closes at once with no animation and the callback runs at once. Otherwise the header
     * animates closed and the callback runs after the close.
     */
    public void notifyDataLoaded(final Runnable callback) {
        loading = false;

        if (getContentViewScrollY() > 0) {
            updatePullOffsetY(0);
            header.stopLottieAnimation();
            if (callback != null) {
                callback.run();
            }
            touchEnable = true;
            return;
        }

        unexpand(new Runnable() {
            @Override
            public void run() {
                header.stopLottieAnimation();
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // While the header is pulled open, normal FrameLayout layout is skipped so it does not
        // reset the content to the top. At offset 0 the header stays above the view through its
        // negative margin.
        if (pullOffsetY > 0) {
            layoutMePlease(left, top, right, bottom);
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    public static int dip2px(Context ctx, float dp) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 5dp at density 1.5 gives 7.5+0.5, which
        // truncates to 8.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The first argument feeds the short intro animation and the second the looping one.
     */
    public void setLottieAnimationView(String animationView1, String animationView2) {
        header.setLottieAnimationView(animationView1, animationView2);
    }

    public void setPullEnable(boolean pullEnable) {
        this.pullEnable = pullEnable;
    }

    public void setPullToRefreshViewListener(PullToRefreshViewListener pullToRefreshViewListener) {
        this.pullToRefreshViewListener = pullToRefreshViewListener;
    }

    public void setPullToRefreshViewScrollChangeListener(PullToRefreshViewScrollChangeListener pullToRefreshViewScrollChangeListener) {
        this.pullToRefreshViewScrollChangeListener = pullToRefreshViewScrollChangeListener;
    }

    /**
     * Holds the two animations: a thin strip that plays once and a 50dp icon that loops.
     * setPullLength, which runs on every layout of the outer view, switches between them and turns
     * pull movement into listener calls that fire only on a change.
     */
    private class Header extends FrameLayout {

        private LottieAnimationView lottieAnimationView1;

        private LottieAnimationView lottieAnimationView2;

        private float hwRate;
        private int dp2;
        private int dp5;
        private int dp50;

        public float gethwRate() {
            return hwRate;
        }

        public Header(Context context) {
            super(context);
            createInnerViews();
            dp2 =  dip2px(context, 2);
            dp5 =  dip2px(context, 5);
            dp50 =  dip2px(context, 50);
        }

        private void createInnerViews() {
            lottieAnimationView1 = new DMLottieAnimationView(getContext());
            lottieAnimationView1.setRenderMode(RenderMode.HARDWARE);
            lottieAnimationView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(lottieAnimationView1, new LayoutParams(LayoutParams.MATCH_PARENT, dp5));
            lottieAnimationView2 = new DMLottieAnimationView(getContext());
            lottieAnimationView2.setRenderMode(RenderMode.HARDWARE);
            addView(lottieAnimationView2, new LayoutParams(dp50, dp50));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Offsetting by -top keeps the strip at the outer view's top edge as the header
            // slides. With top at -180, the strip sits at 180 inside the header. The second view
            // is centered in the header.
            lottieAnimationView1.layout(0, -top, right - left, dp5 - top);
            lottieAnimationView2.layout((right - left) / 2 - dp50 / 2, (bottom - top) / 2 - dp50 / 2,
                    (right - left) / 2 + dp50 / 2, (bottom - top) / 2 + dp50 / 2);
        }

        /**
         * Each composition is looked up by name through LottieUtils. A null result or value leaves
         * that view as it was. The first plays once and the second repeats forever.
         */
        public void setLottieAnimationView(String animationView1, String animationView2) {
            LottieResult<LottieComposition> lottieResult = LottieUtils.getZipStreamResultSync(getContext(), animationView1);
            if (lottieResult != null) {
                LottieComposition lottieComposition = lottieResult.getValue();
                if (lottieComposition != null) {
                    lottieAnimationView1.setComposition(lottieComposition);
                    lottieAnimationView1.setRepeatCount(0);
                }
            }

            lottieResult = LottieUtils.getZipStreamResultSync(getContext(), animationView2);
            if (lottieResult != null) {
                LottieComposition lottieComposition = lottieResult.getValue();
                if (lottieComposition != null) {
                    lottieAnimationView2.setComposition(lottieComposition);
                    lottieAnimationView2.setRepeatCount(ValueAnimator.INFINITE);
                }
            }
        }

        private boolean pullBeginNotified = false;

        private boolean pullEndNotified = false;

        /**
         * onPullBegin fires once when the offset first goes above 0, and onPullEnd fires once when
         * it returns to 0, which also stops and hides both animations. Each positive offset asks
         * to start the animation, and startLottieAnimation2 ignores the request while one is
         * already running.
         */
        public void setPullLength(int pullLength, boolean isUp) {
            invalidate();
            if (pullLength > 0) {
                if (!pullBeginNotified) {
                    pullBeginNotified = true;
                    if (null != pullToRefreshViewListener) {
                        pullToRefreshViewListener.onPullBegin();
                    }
                }
                pullEndNotified = false;
                header.startLottieAnimation2();
            } else {
                if (!pullEndNotified) {
                    pullEndNotified = true;
                    if (null != pullToRefreshViewListener) {
                        pullToRefreshViewListener.onPullEnd();
                    }
                    header.stopLottieAnimation();
                }
                pullBeginNotified = false;
            }
        }

        public void startLottieAnimation1(int pullLength) {
            DMLog.d(TAG, "startAnimation---->startLottieAnimation1");
            lottieAnimationView1.setVisibility(VISIBLE);
            lottieAnimationView2.setVisibility(GONE);
            // One frame per 2dp of pull, capped at frame 30. At density 2, a 40px pull gives frame
            // 10.
            int frame = pullLength / dp2;
            // 帧数最大取30
            if (frame < 30) {
                lottieAnimationView1.setFrame(frame);
            } else {
                lottieAnimationView1.setFrame(30);
            }
        }

        /**
         * Skipped while either view is animating, so repeated layout calls do not restart it. Each
         * call that gets through adds an end listener to the first view, which removes itself when
         * it fires.
         */
        public void startLottieAnimation2() {
            if (lottieAnimationView1.isAnimating() || lottieAnimationView2.isAnimating()) {
                return;
            }
            DMLog.d(TAG, "startAnimation---->startLottieAnimation2");
            lottieAnimationView1.setVisibility(VISIBLE);
            // The strip resumes from frame 45. When it ends, it hides itself and the looping icon
            // starts from frame 1.
            lottieAnimationView1.setFrame(45);
            lottieAnimationView1.resumeAnimation();
            lottieAnimationView1.addAnimatorListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    lottieAnimationView1.removeAnimatorListener(this);
                    lottieAnimationView1.setVisibility(GONE);
                    lottieAnimationView2.setVisibility(VISIBLE);
                    lottieAnimationView2.setFrame(1);
                    lottieAnimationView2.resumeAnimation();
                }
            });
        }

        /**
         * Pauses both animations rather than resetting them, and hides both until the next
         * startLottieAnimation2.
         */
        public void stopLottieAnimation() {
            DMLog.d(TAG, "stopAnimation---->pauseAnimation");
            lottieAnimationView1.pauseAnimation();
            lottieAnimationView2.pauseAnimation();
            lottieAnimationView1.setVisibility(GONE);
            lottieAnimationView2.setVisibility(GONE);
        }
    }

    /**
     * onPullBegin and onPullEnd mark the header leaving and returning to fully closed. onRefresh
     * fires once the header has finished opening after a release.
     */
    public interface PullToRefreshViewListener {

        void onPullBegin();

        void onPullEnd();

        void onRefresh();
    }

    public interface PullToRefreshViewScrollChangeListener {
        /**
         * Receives each clamped pull offset in pixels, from 0 up to the header height.
         */
        void onScrollChange(int scrollYOffset);
    }
}
