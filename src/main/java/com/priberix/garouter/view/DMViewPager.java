/*
 * Horizontal counterpart: children are laid side by side as full-size pages and moved together by
 * one offsetX between 0 and minus (pageCount - 1) times the width. onInterceptTouchEvent takes any
 * drag more horizontal than vertical. onTouchEvent makes the pages follow the finger and, on
 * release, picks the current or the next page from fling speed and position. flyTo then
 * decelerates to that page. currentPage is updated inside setOffsetX whenever the offset crosses
 * into another page, so the listener hears page changes during drags and animations.
 */
package com.priberix.garouter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

/**
 * 侧滑切换View
 */
public class DMViewPager extends FrameLayout {

    private VelocityTracker vTracker = VelocityTracker.obtain();
    private boolean         touching = false;
    private boolean         enableBounces = false;

    private float    offsetX;
    private float    touchDownOffsetX;
    private float    touchDownPointX;
    private float    touchDownPointY;
    private int      currentPage = 0;
    private boolean  enableGesture = true;

    public DMViewPager(Context context) {
        super(context);
        initSelf();
    }

    public DMViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    /**
     * Same motion model as the vertical pager: a = -v²/(2d) brings the speed to zero exactly at
     * the target after 2d/v seconds. A zero or wrong-way velocity becomes ±1, and speeds below
     * 2d/0.6 are raised, capping the duration at 0.6 s. Example: moving 1000 px at 1000 px/s is
     * raised to about 3333 px/s and takes 0.6 s.
     */
    private void flyTo(double velocity, float destOffsetX) {
        double v;
        if ((destOffsetX < offsetX) != (velocity < 0) || velocity == 0) {
            if (destOffsetX < offsetX) {
                v = -1;
            } else {
                v = 1;
            }
        } else {
            v = velocity;
        }
        clearAnimation();

        final double fromOffsetX = offsetX;
        final double t;
        final double a;
        final double initialVelocity;
        final double distance = destOffsetX - fromOffsetX;
        // Nothing to animate; this also keeps s nonzero for the divisions below.
        if (distance == 0) {
            return;
        }
        double s = distance * 2;
        t = 0.6;
        double v1 = s / t;
        if (Math.abs(v1) > Math.abs(v)) {
            v = v > 0 ? Math.abs(v1) : -Math.abs(v1);
        }
        initialVelocity = v;
        a = -initialVelocity * initialVelocity / s;
        final double duration = -initialVelocity / a;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                double time = duration * interpolatedTime;
                double s = initialVelocity * time + 0.5 * a * time * time;
                // Each frame sets the offset from the kinematic distance at the scaled time,
                // truncated to whole pixels.
                setOffsetX((int)(fromOffsetX + s));
            }
        };
        animation.setDuration((long)(duration * 1000));
        startAnimation(animation);
    }

    /**
     * Offset that shows the last page, e.g. 4 pages of width 1000 give -3000.
     */
    private int getMinPageOffset() {
        int pageCount = getChildCount();
        if (pageCount == 0) {
            return 0;
        } else {
            return -(pageCount - 1) * getWidth();
        }
    }

    private void initSelf() {
    }

    /**
     * the view of specified page changeTo center
     *
     * @param page
     *            0-based
     *
     */
    public void changePageTo(int page) {
        // Only starts the animation; currentPage and onPageChangeTo follow from setOffsetX as the
        // offset passes page boundaries.
        int destPageOffsetX = getPageOffset(page);
        flyTo(0, destPageOffsetX);
    }

    /**
     * @return the page index for the current offset, 0 when the view has no width
     */
    public int culCurrentPage() {
        int mMasterWidth = getWidth();
        if(mMasterWidth==0) return 0;
        // Truncation toward zero gives the page covering the view's left edge: with width 1000,
        // offsetX -1999 gives page 1.
        int currentId = (int) (-offsetX / mMasterWidth);
        return currentId;
    }

    /**
     * get the id for current page.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * E.g. page 2 at width 1000 gives -2000.
     */
    public int getPageOffset(int page) {
        return -page * getWidth();
    }

    public boolean isEnableGesture() {
        return enableGesture;
    }

    /**
     * Touch-down point recorded only for interception decisions.
     */
    private float                                          iDownX;
    private float                                          iDownY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            iDownX = ev.getX();
            iDownY = ev.getY();
        }
        else {
            // Movement with more horizontal than vertical travel is taken from the children,
            // sending the remaining events to onTouchEvent; ties stay with the child.
            if(Math.abs(iDownX - ev.getX()) > Math.abs(iDownY - ev.getY())){
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;

        // Page i is placed at offsetX + i·width, so a relayout keeps the current position.
        int pageOffsetX = (int) offsetX;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            int left = pageOffsetX;
            int top = 0;
            child.layout(left, top, left + width, height);
            pageOffsetX += width;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (! enableGesture) {
            return false;
        }

        vTracker.addMovement(event);
        // A MOVE arriving without a DOWN here (the DOWN went to a child before interception) is
        // treated as a DOWN so the start point is captured.
        if (!touching && event.getAction() == MotionEvent.ACTION_MOVE) {
            event.setAction(MotionEvent.ACTION_DOWN);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clearAnimation();

            touchDownPointX = event.getX();
            touchDownPointY = event.getY();
            touchDownOffsetX = offsetX;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float deltaX = event.getX() - touchDownPointX;
            // The offset follows the finger's horizontal travel since the touch-down point.
            setOffsetX(touchDownOffsetX + deltaX);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            vTracker.computeCurrentVelocity(1000);
            float velocityX = vTracker.getXVelocity();
            float mMasterWidth = getWidth();
            // Speeds are compared in density-scaled pixels per second. Faster than 512 dp/s
            // leftward counts as a fling to the next page, and under 512 dp/s in either direction
            // counts as slow.
            boolean movingToLeft = (velocityX < DMViewUtil.dip2px(-512));
            boolean velocityLTBaseSpeed= (Math.abs(velocityX) < DMViewUtil.dip2px(512));
            // True when less than half of the page at culCurrentPage has moved out to the left.
            boolean isClosetToRight = ((-offsetX % mMasterWidth) < (mMasterWidth / 2));

            // This check comes after the flags, so zero speed counts as slow; ±1 only gives flyTo
            // a direction, which it corrects if needed.
            if (velocityX == 0) {
                if (isClosetToRight)
                    velocityX = -1;
                else
                    velocityX = 1;
            }

            float destPageOffsetX;
            // Stays on culCurrentPage unless flung left fast or released slowly past halfway. With
            // width 1000: slow at -1300 → page 1; slow at -1700 → page 2; fast right fling at
            // -1700 → page 1; fast left fling at -1300 → page 2.
            if (!movingToLeft && (!velocityLTBaseSpeed || isClosetToRight)) {
                destPageOffsetX = getPageOffset( culCurrentPage() );
            } else {
                destPageOffsetX = getPageOffset( culCurrentPage() + 1);
            }

            // The clamp also covers culCurrentPage() + 1 when already on the last page.
            if (destPageOffsetX > 0)
                destPageOffsetX = 0;
            int minPageId = getMinPageOffset();
            if (destPageOffsetX < minPageId) {
                destPageOffsetX = minPageId;
            }
            int distanceOrientation = 0;
            if(destPageOffsetX < offsetX){
                //向左
                distanceOrientation = -1;
            }
            else if(destPageOffsetX == offsetX){
                //不变
                distanceOrientation = 0;
            }
            else {
                //向右
                distanceOrientation = 1;
            }
            flyTo(velocityX, destPageOffsetX);
            vTracker.clear();
        }
        // Consumes every event so the whole gesture stays here.
        return true;
    }

    public void setEnableGesture(boolean isEnableGesture) {
        this.enableGesture = isEnableGesture;
    }

    /**
     * Clamps unless bounces are on, then places the pages at once at i·width + offset. currentPage
     * is set to culCurrentPage, with onPageChangeTo fired only when it differs. onOffsetXChangeTo
     * follows on every call.
     */
    public void setOffsetX(float _offsetX) {
        float offsetX = _offsetX;
        if (!enableBounces) {
            int minOffsetX = getMinPageOffset();
            if (offsetX < minOffsetX) {
                offsetX = minOffsetX;
            }
            if (offsetX > 0)
                offsetX = 0;
        }
        this.offsetX = offsetX;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);

            int width = getWidth();
            int height = getHeight();
            int left = (int) (i * width + offsetX);
            int top = 0;
            child.layout(left, top, left + width, top + height);
        }

        int mWipePageId = culCurrentPage();
        if (mWipePageId != currentPage) {
            currentPage = mWipePageId;
            if (listener != null)
                listener.onPageChangeTo(currentPage);
        }
        if (listener != null) {
            listener.onOffsetXChangeTo((int) this.offsetX);
        }
    }

    public void setViewPagerListener(DMViewPageListener listener) {
        this.listener = listener;
    }

    /**
     * May be null; notifications are then skipped.
     */
    private DMViewPageListener listener;

    public interface DMViewPageListener {
        public void onPageChangeTo(int pageId);

        public void onOffsetXChangeTo(int f);
    }
}
