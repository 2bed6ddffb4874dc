/*
 * Shows a countdown as days, hours, minutes and seconds in four text views inflated from a layout.
 * startCountDown records the current time and a duration. A Runnable on the view's Handler then
 * recomputes the remaining time from the wall clock, reposts itself every second until the
 * remainder runs out, and then tells the optional listener. Detaching removes pending ticks but
 * leaves the running flag set, and attaching restarts them, so the display catches up with elapsed
 * time rather than pausing.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.priberix.framework.R;

public class CountDownDayView extends LinearLayout {
    private TextView dayView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private CountDownDayFinishListener listener;

    private Handler handler = new Handler();
    private long startTimeMillis;
    private long endTimeMillis;
    private boolean running;

    public void setCountDownListener(CountDownDayFinishListener listener) {
        this.listener = listener;
    }

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The argument to startCountDown is a duration, so the remainder is that duration
            // minus the time since the call; e.g. 90,061,000 ms shows 01 days, 01 hours, 01
            // minutes, 01 seconds.
            long remainMillis = endTimeMillis - (System.currentTimeMillis() - startTimeMillis);
            int remainSeconds = (int) (remainMillis / 1000);
            dayView.setText(formatTwoDigits((remainSeconds / (3600 * 24))));
            hourView.setText(formatTwoDigits((remainSeconds / (3600)) % 24));
            minuteView.setText(formatTwoDigits((remainSeconds / (60)) % 60));
            secondView.setText(formatTwoDigits((remainSeconds) % 60));

            // The listener fires on the first tick whose remaining time is zero or less, and no
            // further tick is posted after it.
            if (remainMillis <= 0) {
                if (listener != null) {
                    listener.onCountDownFinish();
                }
                running = false;
                handler.removeCallbacks(tickRunnable);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownDayView(Context context) {
        this(context, null);
    }

    public CountDownDayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownDayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private String formatTwoDigits(int number) {
        if (number == 0) {
            return "00";
        } else if (number < 10) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    private void initView() {
        LinearLayout.inflate(getContext(), R.layout.common_count_down_day_layout, this);
        dayView = findViewById(R.id.day_view);
        hourView = findViewById(R.id.hours_view);
        minuteView = findViewById(R.id.minute_view);
        secondView = findViewById(R.id.second_view);
    }

    public void startCountDown(long millis) {
        endTimeMillis = millis;
        startTimeMillis = System.currentTimeMillis();
        running = true;
        // Removing first keeps a restart from leaving two tick chains running, which would update
        // the text twice a second.
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(tickRunnable);
            handler.post(tickRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tickRunnable);
        super.onDetachedFromWindow();
    }

    public interface CountDownDayFinishListener {
        void onCountDownFinish();
    }
}
