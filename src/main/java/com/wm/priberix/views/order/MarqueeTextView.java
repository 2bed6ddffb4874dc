/*
 * Scrolls the text of a single-line, non-ellipsized TextView horizontally, using a linear Scroller
 * installed as the view's scroller. startScroll starts a pass from scrollOffset, with a delay on a
 * first run. computeScroll, called while drawing, sees when a pass ends and either stops or
 * restarts from one view width to the right. freezeScroll keeps the position for resuming,
 * stopScroll cancels and goes back to zero, and setContent picks scrolling or centring. Start
 * timing goes through a main-thread Handler, with state kept in scrollStopped and firstRunPending.
 */
package com.wm.priberix.views.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.obvotec.intl.R;

/**
 * 跑马灯文字
 *
 */
@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {

    private Scroller scroller;
    private static final int SCROLL_MODE_CONTINUOUS = 100;
    private static final int SCROLL_MODE_ONCE = 101;
    /**
     * Milliseconds for a distance equal to the text width; startScroll scales it to the real
     * distance, so it sets a speed.
     */
    private int rndDuration;
    private int scrollFirstDelay;
    private int scrollMode;
    /**
     * Start x of the next pass: 0, the frozen position, or minus the view width on continuous
     * repeats.
     */
    private int scrollOffset = 0;
    /**
     * startScroll returns at once while this is false, so every restart path sets it to true
     * first.
     */
    private boolean scrollStopped = true;

    private boolean firstRunPending = true;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Reads by index: 1 is the duration (default 10000 ms), 2 the mode (default continuous), 0
        // the first delay (default 1000 ms).
        TypedArray typedAttrs = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView);
        rndDuration = typedAttrs.getInt(1, 10000);
        scrollMode = typedAttrs.getInt(2, SCROLL_MODE_CONTINUOUS);
        scrollFirstDelay = typedAttrs.getInt(0, 1000);
        typedAttrs.recycle();

        setSingleLine();

        setEllipsize(null);
    }

    /**
     * 开启滚动
     */
    public void startScroll() {
        if (!scrollStopped) return;
        setHorizontallyScrolling(true);
        if (scroller == null) {
            scroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(scroller);
        }
        // With rndDuration 10000 and 500 px of text: offset 0 gives distance 500 and 10000 ms;
        // offset -300 gives distance 800 and 16000 ms, the same speed.
        int textW = measureTextWidth("");
        int distance = textW - scrollOffset;
        final int duration = Double.valueOf(rndDuration * distance * 1.00d / textW).intValue();
        if (firstRunPending) {
            // Drops any earlier queued start, so calls during the delay leave one pending;
            // scrollStopped stays true until the runnable runs.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    MarqueeTextView.this.scroller.startScroll(scrollOffset, 0, distance, 0,
                            duration);
                    invalidate();
                    scrollStopped = false;
                }
            }, scrollFirstDelay);
        } else {
            this.scroller.startScroll(scrollOffset, 0, distance, 0, duration);
            this.invalidate();
            scrollStopped = false;
        }
    }

    /**
     * 重新从头开启滚动
     */
    public void resetScroll() {
        // Resetting both flags lets startScroll pass its guard and start from the left edge after
        // the first delay.
        scrollOffset = 0;
        scrollStopped = true;
        firstRunPending = true;
        startScroll();
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        if (null == scroller)
            return;
        handler.removeCallbacksAndMessages(null);
        this.scrollStopped = true;
        // A zero-length, zero-duration scroll puts the position back to x 0; scrollOffset is left
        // unchanged.
        scroller.startScroll(0, 0, 0, 0, 0);
    }

    /**
     * 冻结滚动
     */
    public void freezeScroll() {
        if (null == scroller)
            return;

        handler.removeCallbacksAndMessages(null);
        if (scrollStopped) return;
        this.scrollStopped = true;
        // Read before abortAnimation, which jumps to the final position; the saved x lets the next
        // startScroll resume here.
        this.scrollOffset = scroller.getCurrX();
        scroller.abortAnimation();
    }

    /**
     * 测量纯文本字符串宽度(px)，为空时测量当前文字
     */
    public int measureTextWidth(String text) {
        TextPaint textPaint = this.getPaint();
        Rect bounds = new Rect();
        if (TextUtils.isEmpty(text)) text = this.getText().toString();
        // Glyph bounds, which can differ from the advance width returned by getTextWidth.
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller == null) {
            return;
        }

        if (scroller.isFinished() && !scrollStopped) {
            // Any mode other than SCROLL_MODE_ONCE repeats.
            if (scrollMode == SCROLL_MODE_ONCE) {
                stopScroll();
                return;
            }
            // Minus the view width puts the text just off the right edge; clearing firstRunPending
            // skips the delay.
            scrollStopped = true;
            this.scrollOffset = -getWidth();
            firstRunPending = false;
            startScroll();
        }
    }

    public int getRndDuration() {
        return rndDuration;
    }

    /**
     * 文字宽度
     */
    public float getTextWidth() {
        return getPaint().measureText(getText().toString());
    }

    /**
     * 设置滚动文字内容
     */
    public void setContent(String content) {
        // freezeScroll drops queued starts and aborts a running pass, then stopScroll returns the
        // position to 0.
        freezeScroll();
        stopScroll();
        setText(content);
        // Compares against the screen, not this view: wider text scrolls from the start, narrower
        // text is centred, e.g. screen 1080 and text 400 give left padding 340.
        int screenWidth = AndroidUtil.getScreenWidth(getContext());
        int textWidth = measureTextWidth(content);
        if (textWidth > screenWidth) {
            setPadding(0, 0, 0, 0);
            resetScroll();
        } else {
            setPadding((screenWidth - textWidth) / 2, 0, 0, 0);
            requestLayout();
        }
    }

    public void setRndDuration(int rndDuration) {
        this.rndDuration = rndDuration;
    }

    public int getScrollFirstDelay() {
        return scrollFirstDelay;
    }

    public void setScrollFirstDelay(int scrollFirstDelay) {
        this.scrollFirstDelay = scrollFirstDelay;
    }

    public int getScrollMode() {
        return scrollMode;
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }
}
