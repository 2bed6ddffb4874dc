package com.wm.priberix.pages.category.waredetail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ware picture pager: once started it moves to the next picture every interval, back to the
 * first after the last, until the pending move is removed.
 */
public class PicViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval;
    private final Runnable nextPicture = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public PicViewPager(Context context) {
        super(context);
    }

    public PicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll(int interval) {
        this.interval = interval;
        handler.removeCallbacks(nextPicture);
        handler.postDelayed(nextPicture, interval);
    }

    public void removeAutoScrollMsg() {
        handler.removeCallbacks(nextPicture);
    }
}
