/*
 * Shows an hours, minutes and seconds countdown in three text views inflated from
 * layout_home_page_count_down_view. setCountDownTimes builds a CountdownTimer for a positive
 * duration and attaches a listener. The listener splits each tick string on ':' into the three
 * fields. When the countdown ends, the view hides itself and posts a ClearCacheEvent.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wm.priberix.R;
import com.wm.priberix.business.event.ClearCacheEvent;
import com.wm.priberix.pages.mine.order.orderdetail.view.CountdownTimer;

import de.greenrobot.event.EventBus;

public class SimpleCountDownView extends LinearLayout {

    @BindView(R.id.textHour)
    TextView textHour;

    @BindView(R.id.textMinute)
    TextView textMinute;

    @BindView(R.id.textSecond)
    TextView textSecond;

    private CountdownTimer countDownTimer;

    public void setCountDownTimes(long cuTimes) {
        // Zero or a negative duration creates no timer and leaves any earlier timer in place.
        if (cuTimes > 0) {
            countDownTimer = new CountdownTimer(cuTimes);
            countDownTimer.setListener(new CountdownTimer.CountdownListener(0) {
                @Override
                public void onTick(String timeStr) {
                    if (TextUtils.isEmpty(timeStr)) {
                        return;
                    }
                    // Reads the first three ':' parts, so "01:05:09" shows 01, 05 and 09.
                    String[] times = timeStr.split(":");
                    textHour.setText(times[0]);
                    textMinute.setText(times[1]);
                    textSecond.setText(times[2]);
                }

                @Override
                public void onEnd() {
                    setVisibility(GONE);
                    EventBus.getDefault().post(new ClearCacheEvent());
                }
            });
        }
    }

    public SimpleCountDownView(Context context) {
        this(context, null);
    }

    public SimpleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before ButterKnife can bind its text views.
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout.inflate(context, R.layout.layout_home_page_count_down_view, this);
        ButterKnife.bind(this);
    }

}
