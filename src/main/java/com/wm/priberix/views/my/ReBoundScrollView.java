/*
 * A NestedScrollView whose first child follows the finger when a drag starts at the top or bottom
 * edge, then springs back on release. onLayout saves the child's resting bounds.
 * dispatchTouchEvent samples the edge state on ACTION_DOWN, shifts the child through moveContent
 * on ACTION_MOVE, and on ACTION_UP or ACTION_CANCEL plays an elastic animation and restores the
 * layout. The listener gets progress on release and on over-scroll, and a drag signal when the
 * finger moves up. maxDeltaY keeps its default of 0 until set, and with 0 no drag ever shifts the
 * content.
 */
package com.wm.priberix.views.my;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

import com.priberix.garouter.view.DMViewUtil;

public class ReBoundScrollView extends NestedScrollView {
    private View contentView;
    /**
     * Child bounds from the last layout; every offset and reset is measured from these.
     */
    private Rect originalRect = new Rect();
    private boolean atTop, atBottom, rebounding;
    private float downY;
    private float touchSlop;
    private float maxDeltaY; //下来最大距离
    private ReboundListener listener;
    /**
     * Last drag distance that passed the slop and max checks, reported to the listener on release.
     */
    private int lastDeltaY;
    //标记当前触摸是撞击顶部，底部触发的
    private boolean reboundActive;

    public ReBoundScrollView(Context context) {
        super(context);
    }

    public ReBoundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReBoundScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Drags shorter than 5dp, converted to pixels, are ignored.
        touchSlop = DMViewUtil.dip2px(5.0F);
        setFocusable(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        if (null == contentView) {
            return;
        }
        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null == contentView) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a release after the content was actually shifted animates and notifies.
                if (rebounding) {
                    // Runs before resetContentLayout so the animation reads the shifted top.
                    startReboundAnimation();
                    atTop = false;
                    atBottom = false;
                    rebounding = false;

                    resetContentLayout();
                    if (null != listener) {
                        listener.onReboundProgress(ev.getAction(), lastDeltaY);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                atTop = isAtTop();
                atBottom = isAtBottom();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (atTop || atBottom) {
                    // Positive when the finger moved down.
                    int deltaY = (int) (ev.getY() - downY);
                    // The drag must be at least touchSlop and below maxDeltaY; with a slop of 5dp
                    // and maxDeltaY 300px, a 200px drag qualifies and a 300px one does not.
                    if (Math.abs(deltaY) >= touchSlop && Math.abs(deltaY) < maxDeltaY) {
                        if (deltaY < 0) {
                            setNestedScrollingEnabled(false);
                            if (null != listener) {
                                listener.onDragActive(true);
                            }
                        }
                        lastDeltaY = deltaY;
                        // Pulling down at the top, pushing up at the bottom, or any direction when
                        // the content counts as both at the top and at the bottom.
                        this.reboundActive = (atBottom && deltaY < 0) || (atBottom && atTop) || (atTop && deltaY > 0);
                        if (reboundActive) {
                            moveContent(deltaY);
                            rebounding = true;
                        }
                    }
                    return super.dispatchTouchEvent(ev);
                } else {
                    // Off the edge, downY and the edge flags are re-sampled, so a drag is measured
                    // from where the edge was reached.
                    downY = ev.getY();
                    atTop = isAtTop();
                    atBottom = isAtBottom();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (null != this.listener) {
            // Action -1 marks over-scroll progress, with scrollY as the value.
            this.listener.onReboundProgress(-1, scrollY);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void fling(int delta) {
        // Halves the fling velocity before the normal fling runs.
        delta = delta / 2;
        super.fling(delta);
    }

    /**
     * 下拉时按 0.3 的比例偏移内容布局
     */
    public void moveContent(int deltaY) {
        // The content moves 0.3 of the drag, so a 100px drag moves it 30px.
        int offset = (int) (deltaY * 0.3f);
        contentView.layout(originalRect.left, originalRect.top + offset,
                originalRect.right, originalRect.bottom + offset);
    }

    private boolean isAtTop() {
        // Content shorter than the visible area plus the scroll offset also counts as at the top.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    private boolean isAtBottom() {
        // Padding is removed from the viewport height before comparing with the child height.
        return getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() >= contentView.getHeight();
    }

    private void resetContentLayout() {
        contentView.layout(originalRect.left, originalRect.top,
                originalRect.right, originalRect.bottom);
    }

    private void startReboundAnimation() {
        int fromY = contentView.getTop();
        // Y values are pixel deltas, from the current top to the resting top.
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                fromY, originalRect.top);
        animation.setDuration(800);
        animation.setInterpolator(new ElasticInterpolator());
        contentView.startAnimation(animation);
    }

    public void setListener(ReboundListener listener) {
        this.listener = listener;
    }

    public float getMaxDeltaY() {
        return maxDeltaY;
    }

    public void setMaxDeltaY(float maxDeltaY) {
        this.maxDeltaY = maxDeltaY;
    }

    public interface ReboundListener {
        void onReboundProgress(int action, float deltaY);

        void onDragActive(boolean down);
    }

    class ElasticInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // A decaying sine: input 0 gives sin(-π/2)+1 = 0, and input 1 gives about 1.001, so
            // the curve overshoots and settles near 1.
            return
                    (float) (Math.pow(2, input * -10.0) * Math.sin((input - 0.1f) * (2 * Math.PI) / 0.4f) + 1);
        }
    }
}
