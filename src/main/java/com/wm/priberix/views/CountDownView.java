/*
 * Displays a countdown as hours, minutes and seconds in three text views. startCountDown stores a
 * duration and the start time. A Runnable posted to the view's Handler recomputes the remainder
 * from the wall clock, formats it through DateUtil and reposts itself every second until the
 * remainder reaches zero, then notifies the optional listener. The counting flag lets
 * onAttachedToWindow resume ticking after onDetachedFromWindow has removed the pending callback.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.priberix.framework.utils.DateUtil;
import com.priberix.framework.R;

public class CountDownView extends LinearLayout {
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private CountDownFinishListener listener;

    private Handler handler = new Handler();
    private long startTimeMillis;
    private long endTimeMillis;
    private boolean counting;

    public void setCountDownListener(CountDownFinishListener listener) {
        this.listener = listener;
    }

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The remainder is the duration given to startCountDown minus the time elapsed since
            // that call, so a late tick still shows the correct value.
            long remainMillis = endTimeMillis - (System.currentTimeMillis() - startTimeMillis);
            int remainSeconds = (int) (remainMillis / 1000);
            String time = DateUtil.secondToTimeString(remainSeconds);
            // The formatted string must split on colons into at least three parts, read as hours,
            // minutes and seconds; fewer parts would throw ArrayIndexOutOfBoundsException.
            String[] array = time.split(":");
            hourView.setText(array[0]);
            minuteView.setText(array[1]);
            secondView.setText(array[2]);

            if (remainMillis <= 0) {
                if (listener != null) {
                    listener.onCountDownFinish();
                }
                counting = false;
                handler.removeCallbacks(tickRunnable);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LinearLayout.inflate(getContext(), R.layout.common_count_down_layout, this);
        hourView = findViewById(R.id.hours_view);
        minuteView = findViewById(R.id.minute_view);
        secondView = findViewById(R.id.second_view);
    }

    public void startCountDown(long millis) {
        endTimeMillis = millis;
        startTimeMillis = System.currentTimeMillis();
        counting = true;
        // Clearing any pending tick before posting keeps a single tick chain running even when the
        // countdown is restarted.
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (counting) {
            handler.removeCallbacks(tickRunnable);
            handler.post(tickRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tickRunnable);
        super.onDetachedFromWindow();
    }

    public interface CountDownFinishListener {
        void onCountDownFinish();
    }
}
