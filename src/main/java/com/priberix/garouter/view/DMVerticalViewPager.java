/*
 * Lays out each child as a full-size page, stacked vertically, and moves all pages together by one
 * shared offsetY. That offset runs from 0 (first page) down to minus (pageCount - 1) times the
 * height. Touch moves shift the offset directly. On release, culCurrentPage picks a target page
 * from the offset, the offset at touch-down and sThresHold, and flyTo then decelerates there.
 * onInterceptTouchEvent takes a vertical drag from a child only when the current page's
 * InnerScrollView (the page itself or a descendant tagged "innerScrollView") is already at the
 * edge in that direction.
 */
package com.priberix.garouter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public class DMVerticalViewPager extends FrameLayout {

    /**
     * Collects every event passed to onTouchEvent so the release velocity can be read; it is
     * cleared after each release.
     */
    private VelocityTracker vTracker   = VelocityTracker.obtain();
    /**
     * True between a DOWN, real or synthesized, and the following UP or CANCEL.
     */
    private boolean         touching   = false;
    /**
     * While false, setOffsetY clamps the offset so no page can be dragged past the first or last.
     */
    private boolean         enableBounces = false;

    /**
     * Vertical shift of the page stack in pixels: 0 shows page 0, and -height shows page 1.
     */
    private float    offsetY;
    private float    touchDownOffsetY;
    private float    touchDownPointX;
    private float    touchDownPointY;
    private int      currentPage        = 0;
    private boolean  enableGesture      = true;

    public DMVerticalViewPager(Context context) {
        super(context);
        initSelf();
    }

    public DMVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    /**
     * For a drag toward the top it asks whether the inner scroll view is at its top, otherwise
     * whether it is at its bottom. A page without an InnerScrollView, or no page at all, always
     * lets the pager take over.
     */
    private boolean canScrollOver(boolean isScrollingTop)
    {
        View view = getChildAt(currentPage);
        if (view != null && view instanceof InnerScrollView)
        {
            InnerScrollView innerScrollView = (InnerScrollView)view;
            if (isScrollingTop)
                return innerScrollView.isTop();
            else
                return  innerScrollView.isBottom();
        }
        else if (view != null)
        {
            InnerScrollView innerScrollView = (InnerScrollView)view.findViewWithTag("innerScrollView");
            if (innerScrollView != null)
            {
                if (isScrollingTop)
                    return innerScrollView.isTop();
                else
                    return innerScrollView.isBottom();
            }
        }
        return true;
    }

    /**
     * Animates offsetY to destOffsetY under constant deceleration, so the speed reaches zero
     * exactly at the target: starting speed v over distance d gives a = -v²/(2d) and duration
     * 2d/v. A zero or wrong-way velocity becomes ±1 toward the target, and any speed below 2d/0.6
     * is raised to it, so the animation lasts at most 0.6 s. Example: 0 to -600 at -500 px/s gives
     * v = -2000, a ≈ 3333 and 0.6 s; at -4000 px/s it takes 0.3 s.
     */
    private void flyTo(double velocity, float destOffsetY) {
        double v;
        if ((destOffsetY < offsetY) != (velocity < 0) || velocity == 0) {
            if (destOffsetY < offsetY) {
                v = -1;
            } else {
                v = 1;
            }
        } else {
            v = velocity;
        }
        // Stops a running fly animation so it no longer drives setOffsetY from its old start
        // point.
        clearAnimation();

        final double fromOffsetY = offsetY;
        final double t;
        final double a;
        final double initialVelocity;
        final double distance = destOffsetY - fromOffsetY;
        // Already at the target; returning also keeps s nonzero for the divisions below.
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
                // Maps animation progress onto the physical time span and applies v·t + a·t²/2,
                // which equals the full distance at t = duration; the offset is truncated to whole
                // pixels.
                double time = duration * interpolatedTime;
                double s = initialVelocity * time + 0.5 * a * time * time;
                setOffsetY((int)(fromOffsetY + s));
            }
        };
        // duration is in seconds, matching the pixels-per-second velocity, so it is converted to
        // milliseconds here.
        animation.setDuration((long)(duration * 1000));
        startAnimation(animation);
    }

    /**
     * Offset that shows the last page; e.g. 3 pages 800 px tall give -1600, and no pages give 0.
     */
    private int getMinPageOffset() {
        int pageCount = getChildCount();
        if (pageCount == 0) {
            return 0;
        } else {
            return -(pageCount - 1) * getHeight();
        }
    }

    /**
     * Static, so each new instance rewrites the value shared by all instances, using the current
     * display density.
     */
    private static int sThresHold;
    private void initSelf() {
        sThresHold = DMViewUtil.dip2px(60);  //翻页判定阈值
    }

    /**
     * the view of specified page changeTo the center
     *
     * @param page
     *            0-based
     *
     */
    public void changePageTo(int page) {
        int destPageOffsetY = getPageOffset(page);
        // currentPage and the listener are updated before the animation starts, so they already
        // report the target page while the pages move.
        if (page != currentPage)
        {
            currentPage = page;
            if (listener != null)
                listener.onPageChangeTo(currentPage);
        }
        // Velocity 0 lets flyTo choose the direction and its minimum speed.
        flyTo(0, destPageOffsetY);
    }

    /**
     * compute the page index from the current offset, taking the drag direction and sThresHold into account
     */
    public int culCurrentPage() {
        int mMasterHeight = getHeight();
        int currentId = 0;
        // A view not yet laid out has height 0; returning early avoids dividing by it.
        if(mMasterHeight==0) return currentId;
        float mOffsetY =0;
        // Dragging up (offset no higher than at touch-down) advances only past the threshold: with
        // height 800 and threshold 180, offset -100 gives 720 → page 0, while -200 gives 820 →
        // page 1.
        if(offsetY<=touchDownOffsetY){
            mOffsetY = Math.abs(-(mMasterHeight-sThresHold) + offsetY);
        }
        else{
            // Dragging down goes back only past the threshold: from page 1 at -800, offset -700
            // gives 880 → page 1, while -600 gives 780 → page 0.
            mOffsetY = Math.abs(offsetY)+sThresHold;
        }
        currentId = (int) (mOffsetY / mMasterHeight);

        return currentId;
    }

    /**
     * get the id for current page.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Offset that brings the page to the top, e.g. page 2 at height 800 gives -1600.
     */
    public int getPageOffset(int page) {
        return -page * getHeight();
    }

    public boolean isEnableGesture() {
        return enableGesture;
    }

    /**
     * Touch-down point used only for interception, separate from the touchDown fields used by
     * onTouchEvent.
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
            float mOffysetX = Math.abs(iDownX - ev.getX());
            float mOffysetY = Math.abs(iDownY - ev.getY());
            // Only drags more vertical than horizontal qualify. A finger moving up needs the inner
            // scroll at its bottom, and moving down needs it at its top. Returning true routes the
            // rest of the gesture to onTouchEvent.
            if(mOffysetX < mOffysetY){
                if (iDownY > ev.getY()
                        && canScrollOver(false))
                    return true;
                if (iDownY < ev.getY()
                        && canScrollOver(true))
                    return true;
            }
        }

        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Page i is placed at offsetY + i·height, so a normal layout pass keeps the current scroll
        // position.
        int pageOffsetY = (int) offsetY;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);

            int left = 0;
            int top = pageOffsetY;
            child.layout(left, top, width, top + height);

            pageOffsetY += height;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (! enableGesture) {
            return false;
        }

        vTracker.addMovement(event);
        // After an intercept the DOWN went to a child, so the first MOVE seen here is treated as a
        // DOWN to record the start point and offset.
        if (!touching && event.getAction() == MotionEvent.ACTION_MOVE) {
            event.setAction(MotionEvent.ACTION_DOWN);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any fly animation so the finger takes over from the current
            // offset.
            clearAnimation();

            touchDownPointX = event.getX();
            touchDownPointY = event.getY();
            touchDownOffsetY = offsetY;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float deltaY = event.getY() - touchDownPointY;
            // The offset follows the finger by its travel since touch-down, added to the offset at
            // that moment.
            setOffsetY(touchDownOffsetY + deltaY);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Pixels per second, the unit flyTo expects.
            vTracker.computeCurrentVelocity(1000);
            float velocityY = vTracker.getYVelocity();
            float mMasterHeight = getHeight();
            boolean isClosetToUp = false;
            float canculateOffset = (-offsetY % mMasterHeight);
            if (canculateOffset < (mMasterHeight / 2))
            {
                isClosetToUp = true;
            }
            Log.i("velocityY","velocityY:"+velocityY);
            // A zero velocity becomes -1 when less than half a page has scrolled past, else 1;
            // flyTo still corrects the sign to point at the target.
            if (velocityY == 0) {
                if (isClosetToUp)
                    velocityY = -1;
                else
                    velocityY = 1;
            }
            float destPageOffsetY;
            // The target comes from the drag-threshold logic in culCurrentPage; the fling speed
            // only affects how fast flyTo moves.
            int destPage = culCurrentPage();
            destPageOffsetY = getPageOffset(destPage);

            if (destPage != currentPage)
            {
                currentPage = destPage;
                if (listener != null)
                    listener.onPageChangeTo(currentPage);
            }
            // Keeps the target between the first and last page.
            if (destPageOffsetY > 0)
                destPageOffsetY = 0;
            int minPageOffset = getMinPageOffset();
            if (destPageOffsetY < minPageOffset) {
                destPageOffsetY = minPageOffset;
            }
            flyTo(velocityY, destPageOffsetY);
            vTracker.clear();
        }
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }

    public void setEnableGesture(boolean isEnableGesture) {
        this.enableGesture = isEnableGesture;
    }

    /**
     * Unless bounces are on, the value is clamped to [getMinPageOffset(), 0]. Children are then
     * placed right away at i·height + offset, without waiting for a layout pass, so drags and
     * animation frames show at once. Each call reports culCurrentPage as the upcoming page and the
     * truncated offset, but it leaves currentPage unchanged.
     */
    public void setOffsetY(float offsetY) {
        if (!enableBounces)
        {
            int minOffsetY = getMinPageOffset();
            if (offsetY < minOffsetY)
            {
                offsetY = minOffsetY;
            }
            if (offsetY > 0)
                offsetY = 0;
        }
        Log.i("DMVerticalViewPager", "minPageOffset:"+getMinPageOffset()+" Height():"+getHeight()+" offsetY:"+offsetY+" touchDownOffsetY:"+touchDownOffsetY);
        this.offsetY = offsetY;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);

            int width = getWidth();
            int height = getHeight();

            int left = 0;
            int top = (int) (i * height + offsetY);
            child.layout(left, top, left + width, top + height);
        }

        int mWipePageId = culCurrentPage();
        if (listener != null)
        {
            listener.onPageWillChangeTo(mWipePageId);
        }

        if (listener != null) {
            listener.onOffsetYChangeTo((int) this.offsetY);
        }
    }

    public void setViewPagerListener(DMViewPageListener listener) {
        this.listener = listener;
    }

    /**
     * May be null, in which case every notification is skipped.
     */
    private DMViewPageListener listener;
    /**
     * onPageChangeTo fires when currentPage changes, on release or in changePageTo.
     * onPageWillChangeTo and onOffsetYChangeTo fire on every offset change.
     */
    public interface DMViewPageListener {
        public void onPageChangeTo(int pageId);

        public void onPageWillChangeTo(int pageId);

        public void onOffsetYChangeTo(int f);

    }
}
