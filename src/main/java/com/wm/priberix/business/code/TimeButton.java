/*
 * A TextView that counts down the wait before a verification code can be requested again.
 * startCountdown works out how many seconds remain and starts a CountdownThread for them. The
 * count is either the full VerifyCodeManager.COUNTDOWN_TIME or what is left from an earlier send.
 * The thread posts one count message per second to TimeHandler, which updates the text, text size
 * and enabled state. It then posts a timeout message and notifies the TimeoutListener. Starting
 * again cancels any live previous thread first.
 */
package com.wm.priberix.business.code;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.priberix.framework.utils.BaseConfig;
import com.priberix.gacommon.base.ThreadUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.util.CommonUtils2;

import java.lang.ref.SoftReference;

/**
 * 验证码获取时的倒计时控件
 */
public class TimeButton extends TextView {
    /**
     * Created with the button, so it is bound to the Looper of the thread that builds the view;
     * every count and timeout message is handled there.
     */
    private Handler messageHandler = new TimeHandler(this);
    private boolean idle = true;//空闲状态

    /**
     * Seconds shown by the latest count message; reset to zero on timeout.
     */
    private int timeRemainCount;
    private TimeoutListener timeoutListener;
    /**
     * Last countdown started; startCountdown cancels and drops it if it is still alive.
     */
    private CountdownThread countdownThread;
    public TimeButton(Context context) {
        super(context);
        initView();
    }

    public int getTimeRemainCount() {
        return timeRemainCount;
    }

    public void setTimeoutListener(TimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    private void initView() {
        setTextColor(Color.parseColor("#fcfcfc"));
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * @param cleanRightNow 是否立刻切换倒计时内容
     */
    public void startCountdown(CodeRecord record, boolean cleanRightNow) {
        // 防止连续点击
        if (CommonUtils2.isFrequentClick(1000L) && cleanRightNow) {
            // The frequent-click guard only blocks fresh sends; a resume (cleanRightNow false)
            // always gets through.
            return;
        }
        // Computed before any cancel; for example, a send 15 s ago gives 60 - 15 = 45.
        int remainSeconds = computeRemainSeconds(record.type, record.sendTime);
        // The old thread stops posting once it next checks its cancelled flag.
        if (countdownThread != null && countdownThread.isAlive()) {
            countdownThread.cancel();
            countdownThread = null;
        }
        // A fresh send stamps record.sendTime and always runs the full COUNTDOWN_TIME, ignoring
        // remainSeconds.
        if(cleanRightNow) {
          //记录发送时间
           record.sendTime = System.currentTimeMillis();
           countdownThread = new CountdownThread(VerifyCodeManager.COUNTDOWN_TIME);
             countdownThread.start();
        }else if(remainSeconds>0&&remainSeconds<VerifyCodeManager.COUNTDOWN_TIME){
            countdownThread = new CountdownThread(remainSeconds);
            countdownThread.start();
        }
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Falls back to the stored send time only when the record has none and the last send for the
     * type was not voice. With a stored time of 0 the result is far below zero, so nothing
     * resumes.
     */
    private int computeRemainSeconds(int type, long sendTime) {
        if(sendTime<=0&&!VerifyCodeManager.isVoiceEnabled(type)){
            sendTime = VerifyCodeManager.getSendTime(type)  ;
        }
        // Elapsed milliseconds are truncated to whole seconds: 14,900 ms gives 60 - 14 = 46.
        return (int) (VerifyCodeManager.COUNTDOWN_TIME - (System.currentTimeMillis() - sendTime) / 1000);
    }

    /**
     * Reaches the button only through a SoftReference, so a message that arrives after the button
     * is gone is dropped at the null check.
     */
    private static class TimeHandler extends Handler {
        private SoftReference<TimeButton> buttonRef;

        public TimeHandler(TimeButton button) {
            buttonRef = new SoftReference<TimeButton>(button);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            TimeButton button = buttonRef.get();
            if (button == null) {
                return;
            }

            switch (msg.what) {
                // Re-enables the button with 0 remaining; idle is cleared first, so the ternary
                // picks countdown_reget.
                case BaseConfig.GET_CODE_TIME_OUT: {
                    button.idle = false;
                    button.timeRemainCount = 0;
                    button.setEnabled(true);
                    button.setText(button.idle ? button.getResources().getString(R.string.countdown_unsend) : button.getResources().getString(R.string.countdown_reget));
                    button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    break;
                }
                // msg.obj is the boxed remaining seconds from CountdownThread; the button stays
                // disabled and uses 11dip text while counting.
                case BaseConfig.GET_CODE_TIME_COUNT: {
                    final int timeRemain = (Integer) msg.obj;
                    button.timeRemainCount = timeRemain;

                    button.setEnabled(false);
                    button.setText(String.format(button.getResources().getString(R.string.countdown_format), timeRemain));
                    button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Inner class so it can reach its button's messageHandler and timeoutListener.
     */
    private class CountdownThread extends Thread {
        private int remaining;
        private volatile boolean cancelled = false;

        public CountdownThread(int seconds) {
            remaining = seconds;
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            // Cancellation is checked before every tick and before finishing, so a cancelled
            // thread stops posting to the button.
            if (cancelled) {
                return;
            }

            // Posts before sleeping, so a 3-second thread shows 3, 2, 1 and times out about 3 s
            // later.
            while (remaining > 0 && !cancelled) {
                Message message = messageHandler.obtainMessage();
                message.what = BaseConfig.GET_CODE_TIME_COUNT;
                message.obj = remaining;
                messageHandler.sendMessage(message);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                --remaining;
            }

            if (cancelled) {
                return;
            }

            Message message = messageHandler.obtainMessage();
            message.what = BaseConfig.GET_CODE_TIME_OUT;
            messageHandler.sendMessage(message);

            // The listener is read only when the count ends and is run through
            // ThreadUtils.postOnUIThread rather than on this thread.
            if (timeoutListener != null) {
                ThreadUtils.postOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        timeoutListener.onTimeout();
                    }
                });
            }
        }
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}
