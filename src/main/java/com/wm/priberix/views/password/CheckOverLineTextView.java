/*
 * Text view that tells an optional listener whether its text is cut off with an ellipsis within
 * its line limit. isEllipsized reads TextView's private layout by reflection and checks the
 * ellipsis count of the last line that can be shown. The check runs on every global layout pass
 * and on every onDraw. The layout listener is added in the constructor, removed on detach and
 * re-added on attach. The listener may therefore get the same answer many times.
 */
package com.wm.priberix.views.password;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Field;

/**
 * desc: 用于判断textView文字是否超过maxline
 */
public class CheckOverLineTextView extends AppCompatTextView {

    public CheckOverLineTextView(Context context) {
        this(context, null);
    }

    public CheckOverLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckOverLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerLayoutListener();
    }

    /**
     * 根据mLayout的EllipiszCount属性来确定文本超过给定的行数
     *
     * @return boolean：是否超过行
     */
    private boolean isEllipsized() {
        int maxLines = getMaxLines();
        Layout mLayout = null;
        Field mLayoutField;
        try {
            // The field is declared in TextView itself, so the lookup is done on that class.
            Class textViewClass = TextView.class;
            mLayoutField = textViewClass.getDeclaredField("mLayout");
            mLayoutField.setAccessible(true);
            mLayout = (Layout) mLayoutField.get(this);
            if (mLayout != null) {
                int lastLine = Math.min(maxLines, mLayout.getLineCount()) - 1;
                // lastLine is negative when the layout has no lines or the limit is below 1; the
                // result is then false.
                if (lastLine >= 0 && mLayout.getEllipsisCount(lastLine) > 0) {
                    return true;
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            // A reflection failure is logged and reported as not over the line limit.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 布局变化时通知监听器文本是否超行
     */
    private void registerLayoutListener() {
        // The listener is added in the constructor, removed on detach and added again on attach;
        // while attached it reports on every global layout pass.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (overLineListener != null) {
                    overLineListener.onOverLineChanged(isEllipsized());
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps the listener from being registered twice, since the constructor
        // already added it.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs on every draw, so the listener should be cheap and cope with repeated identical
        // values.
        if (overLineListener != null) {
            overLineListener.onOverLineChanged(isEllipsized());
        }
    }

    /**
     * Passing null stops all notifications.
     */
    public void setOnOverLineChangedListener(OverLineChangedListener listener) {
        this.overLineListener = listener;
    }

    private OverLineChangedListener overLineListener;

    public interface OverLineChangedListener {
        void onOverLineChanged(boolean isOverLine);
    }


}
