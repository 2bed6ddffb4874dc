/*
 * Counts down from a fixed duration and reports the time left to a listener about once per second.
 * The handler is created without a looper argument, so ticks run on the thread that builds the
 * timer, and that thread needs a looper. The constructor posts the first tick at once. Each tick
 * reposts itself until the time runs out, then calls onEnd and stops the timer through cancel.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.os.Handler;

import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.DateUtil;

public class CountdownTimer {
    private long durationMillis;
    private long startTime;
    private Handler handler = new Handler();
    private CountdownListener listener;
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Time left is recomputed from the wall clock on every tick, so a late handler
            // delivery does not pile up error. For example, a 5000 ms duration with 1200 ms
            // elapsed gives 3800 ms, shown as 3 seconds.
            long dif = System.currentTimeMillis() - startTime;
            long leftTimeMillis = durationMillis - dif;
            CountdownListener currListener = listener;
            if (currListener != null) {
                currListener.onTick(DateUtil.secondToTimeString((int) (leftTimeMillis / 1000), currListener.format));
            }
            // The final tick with zero or negative time left is still delivered before onEnd.
            if (leftTimeMillis > 0) {
                handler.postDelayed(this, 1000);
            } else {
                if (listener != null) {
                    listener.onEnd();
                    DMLog.e("onEnd() call");
                }
                // After cancel clears the handler and the runnable, this instance cannot be
                // restarted; a new countdown needs a new CountdownTimer.
                cancel();
            }
        }
    };

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * @param durationMillis       这个时间ms】
     */
    public CountdownTimer(long durationMillis) {
        this.durationMillis = durationMillis;
        this.startTime = System.currentTimeMillis();
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    /**
     * Removes any pending tick and drops both references. The null check makes a second call do
     * nothing.
     */
    public void cancel() {
        if (handler != null && tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
            tickRunnable = null;
            handler = null;
        }
    }

    public static abstract class CountdownListener {
        /**
         * Passed to DateUtil.secondToTimeString on every tick to format the seconds left.
         */
        public int format;

        public CountdownListener(int format) {
            this.format = format;
        }

        protected abstract void onTick(String leftTime);

        protected abstract void onEnd();
    }
}
