/*
 * A floor that counts down to the start or the end of a timed window described by the first config
 * entry, using colours taken from that entry. The current time is the server's "current" value
 * plus the SystemClock.elapsedRealtime time passed since it arrived, so changes to the device
 * clock do not shift it. refreshCountDown picks the phase and runs a CountDownTimer for the rest
 * of that phase. When the timer finishes it calls refreshCountDown again to move to the next
 * phase. The timer is cancelled on detach and rebuilt on attach.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.ColorUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

import java.util.List;

public class HomePageListItemCountDownFloor extends HomePageListItemView {
    private CountDownTimer countDownTimer;

    /**
     * currentTime is the server time passed in, plus the time elapsed since it was received. It is
     * advanced to each phase boundary so that the
     * next refresh sees the following phase.
     */
    private long currentTime;
    /**
     * The window bounds from the config, compared against currentTime on the server's time base.
     */
    private long startTime;
    private long endTime;
    /**
     * The length of the current phase in ms, which becomes the timer's total.
     */
    private long remainingMillis;
    /**
     * serverTime and baseElapsed form the clock baseline. A baseElapsed of 0 means no data has
     * arrived yet, and onAttachedToWindow then does nothing.
     */
    private long serverTime;
    private long baseElapsed;

    private int floorBgColor;
    private int floorFontColor;
    private int numBgColor;
    private int numFontColor;

    @BindView(R.id.countdown_container)
    RelativeLayout mCountDownContainer;
    @BindView(R.id.label)
    TextView mCountDownLabel;
    @BindView(R.id.hour)
    TextView mCountDownHour;
    @BindView(R.id.hour_label)
    TextView mCountDownHourLabel;
    @BindView(R.id.minute)
    TextView mCountDownMinute;
    @BindView(R.id.minute_label)
    TextView mCountDownMinuteLabel;
    @BindView(R.id.second)
    TextView mCountDownSecond;

    public HomePageListItemCountDownFloor(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Pads values to two digits: 0 gives "00", 7 gives "07" and 42 gives "42". Values of 100 or
     * more keep all their digits, so 125 hours shows "125".
     */
    private String formatTime(int time) {
        String format;
        if (time == 0) {
            format = "00";
        } else if (time < 10) {
            format = "0" + time;
        } else {
            format = String.valueOf(time);
        }

        return format;
    }

    private Drawable createBgDrawable(@ColorInt int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(AndroidUtil.dp2px(getContext(), 5));
        return bg;
    }

    /**
     * Floor colours go to the container and the text labels. Number colours go to the three digit
     * fields, and each of those gets its own drawable.
     */
    private void applyColors() {
        mCountDownContainer.setBackgroundColor(floorBgColor);
        mCountDownLabel.setTextColor(floorFontColor);
        mCountDownHourLabel.setTextColor(floorFontColor);
        mCountDownMinuteLabel.setTextColor(floorFontColor);

        // Each number field gets its own drawable instance as its background.
        Drawable bg = createBgDrawable(numBgColor);

        mCountDownHour.setBackground(bg);
        mCountDownMinute.setBackground(createBgDrawable(numBgColor));
        mCountDownSecond.setBackground(createBgDrawable(numBgColor));

        mCountDownHour.setTextColor(numFontColor);
        mCountDownMinute.setTextColor(numFontColor);
        mCountDownSecond.setTextColor(numFontColor);
    }

    /**
     * Any running timer is cancelled first, so at most one timer ticks. Before the start, it
     * counts the gap and moves currentTime up to startTime. During the window, it counts to the
     * end and moves currentTime to endTime. At or after the end, it shows zeros and starts no
     * timer. For example, with start 1000, end 5000 and current 400, it counts 600ms, then
     * re-enters with current at 1000 and counts 4000ms.
     */
    private void refreshCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (currentTime < startTime) {
            mCountDownLabel.setText("距开始");
            remainingMillis = startTime - currentTime;
            currentTime = startTime;
        } else if (currentTime >= endTime) {
            mCountDownLabel.setText("已结束");
            mCountDownHour.setText(formatTime(0));
            mCountDownMinute.setText(formatTime(0));
            mCountDownSecond.setText(formatTime(0));
            return;
        } else {
            mCountDownLabel.setText("距结束");
            remainingMillis = endTime - currentTime;
            currentTime = endTime;
        }

        // Ticks once per second over the remaining phase length.
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millis) {
                // For example, 3725000ms gives 3725s, which is 1h 2m 5s and shows as "01" "02"
                // "05". Hours are not wrapped at 24.
                final int since = (int) (millis / 1000);
                int hh = since / 3600;
                int mm = (since / 60) % 60;
                int ss = since % 60;
                mCountDownHour.setText(formatTime(hh));
                mCountDownMinute.setText(formatTime(mm));
                mCountDownSecond.setText(formatTime(ss));
            }

            @Override
            public void onFinish() {
                // currentTime was already moved to the phase boundary, so this call selects the
                // next phase.
                refreshCountDown();
            }
        };

        countDownTimer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recomputes the time from the server baseline, so time spent detached is counted before
        // the timer restarts.
        if (baseElapsed != 0) {
            currentTime = serverTime + (SystemClock.elapsedRealtime() - baseElapsed);
            refreshCountDown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the timer is stopped. The stored times stay in place for onAttachedToWindow.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        FrameLayout.inflate(context, R.layout.home_page_floor_count_down, contentLayout);
        ButterKnife.bind(this, this);
    }

    /**
     * Only the first entry is used. A null or empty list returns without changing anything.
     */
    public void setData(List<IndexConfigPo> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }

        IndexConfigPo indexConfigPo = datas.get(0);

        // The baseline is reset only on the first data or when the server's current value changes.
        // Rebinding the same value keeps the original baseline, so elapsed time is not lost.
        if (baseElapsed == 0 || indexConfigPo.current != serverTime) {
            serverTime = indexConfigPo.current;
            baseElapsed = SystemClock.elapsedRealtime();
        }
        currentTime = serverTime + (SystemClock.elapsedRealtime() - baseElapsed);
        startTime = indexConfigPo.start;
        endTime = indexConfigPo.end;

        // Each colour goes through ColorUtil.checkColor with a fallback hex string.
        floorBgColor = ColorUtil.checkColor(indexConfigPo.floorBackgroundColor, "#ffffff");
        floorFontColor = ColorUtil.checkColor(indexConfigPo.floorFontColor, "#36383f");
        numBgColor = ColorUtil.checkColor(indexConfigPo.numBackgroundColor, "#36383f");
        numFontColor = ColorUtil.checkColor(indexConfigPo.numColor, "#ffffff");

        // Cleared here because refreshCountDown recomputes it for whichever phase applies.
        remainingMillis = 0;

        applyColors();
        refreshCountDown();
    }
}
