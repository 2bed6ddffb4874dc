/*
 * Drives a looping carousel: setAdapter wraps the real adapter and starts on wrapped page 1, a
 * page listener jumps from an extra end page to the matching real page once scrolling stops, and a
 * main-thread runnable moves one page each interval while autoScroll is set. Pressing pauses the
 * runnable and releasing re-arms it; detaching cancels it and attaching restarts it if auto scroll
 * was on. A gesture detector turns single taps into page clicks with the real index.
 */
package com.wm.priberix.views.homepage.carousel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.priberix.framework.views.carousel.AutoScrollFactorScroller;
import com.priberix.framework.views.carousel.AutoScrollPagerAdapter;

import java.lang.reflect.Field;

/**
 * Looping carousel: the adapter is wrapped in an {@link AutoScrollPagerAdapter} (one extra page at
 * each end), so page listeners see the wrapped positions (1 is the first real page) while
 * {@link #setCurrentItem(int)} and the click listener use real indexes. Pages advance by a timer
 * that stops while the user touches the pager.
 */
public class AutoScrollViewPager extends ViewPager {

    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager viewPager, int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PagerAdapter realAdapter;
    private AutoScrollFactorScroller scroller;
    private OnPageClickListener onPageClickListener;
    private GestureDetector tapDetector;
    private int interval = 4000;
    private boolean autoScroll;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // A stopped carousel, or one with at most one real page, neither moves nor re-posts,
            // so the loop ends here.
            if (!autoScroll || getRealCount() <= 1) {
                return;
            }
            // Calling super skips the real-index shift, so the target is the next wrapped page;
            // stepping onto the extra last page lets the idle listener wrap back to page 1.
            AutoScrollViewPager.super.setCurrentItem(getCurrentItem() + 1, true);
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onPageClickListener != null && getRealCount() > 0) {
                    onPageClickListener.onPageClick(AutoScrollViewPager.this, getRealIndex(getCurrentItem()));
                }
                return false;
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int count = getRealCount();
                // Wrapping waits until a scroll has settled and needs more than one page, so no
                // jump cuts into a running animation.
                if (state != SCROLL_STATE_IDLE || count <= 1) {
                    return;
                }
                // The extra end pages jump without animation to the real page they show.
                if (getCurrentItem() == 0) {
                    // With 3 real pages, wrapped page 0 shows real page 3 and becomes page 3, and
                    // page 4 shows real page 1 and becomes page 1.
                    AutoScrollViewPager.super.setCurrentItem(count, false);
                } else if (getCurrentItem() == count + 1) {
                    AutoScrollViewPager.super.setCurrentItem(1, false);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        realAdapter = adapter;
        super.setAdapter(adapter == null ? null : new AutoScrollPagerAdapter(adapter));
        // Page 1 is the first real page only when there is more than one; otherwise the current
        // position is left as it is.
        if (getRealCount() > 1) {
            super.setCurrentItem(1, false);
        }
    }

    /** The adapter given to {@link #setAdapter}, without the looping pages. */
    public PagerAdapter getRealAdapter() {
        return realAdapter;
    }

    public int getRealCount() {
        return realAdapter == null ? 0 : realAdapter.getCount();
    }

    /** Maps a wrapped position to the index of the real page it shows. */
    public int getRealIndex(int position) {
        int count = getRealCount();
        if (count <= 1) {
            return position;
        }
        // Position 1 maps to 0 and the extra pages wrap: with 3 real pages, 0 gives ((-1 % 3) + 3)
        // % 3 = 2 and 4 gives 0; adding count makes Java's negative remainder non-negative.
        return ((position - 1) % count + count) % count;
    }

    /** Shows the real page {@code item}. */
    @Override
    public void setCurrentItem(int item) {
        // Shifts by one for the leading extra page, so setCurrentItem(0) shows wrapped page 1;
        // only this one-argument form is overridden.
        super.setCurrentItem(getRealCount() > 1 ? item + 1 : item);
    }

    /** Scales the duration of every page scroll (the name is the one its callers use). */
    public void setScrollFactgor(double factor) {
        if (scroller == null) {
            try {
                // ViewPager keeps its Scroller in the private field mScroller; this swaps it once
                // for a scroller whose durations the factor scales, and later calls only change
                // the factor.
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                scroller = new AutoScrollFactorScroller(getContext());
                field.set(this, scroller);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        scroller.setFactor(factor);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.onPageClickListener = listener;
    }

    public void startAutoScroll(int interval) {
        this.interval = interval;
        startAutoScroll();
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first leaves a single pending run, so repeated starts do not stack extra moves.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (autoScroll) {
            if (action == MotionEvent.ACTION_DOWN) {
                // A press pauses the timer; a release or cancel posts a full interval again, so a
                // page does not move right after the user lets go.
                handler.removeCallbacks(scrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(scrollTask);
                handler.postDelayed(scrollTask, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending run is cancelled; autoScroll stays set so that onAttachedToWindow can
        // resume.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }
}
