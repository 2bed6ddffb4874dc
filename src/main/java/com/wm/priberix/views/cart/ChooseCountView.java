/*
 * Provides a count stepper made of a minus button, a count label and a plus button; tapping the
 * label opens a NumberInputDialog. Taps never change the displayed count directly; they report a
 * proposed value to CountChangeListener. The label changes only when the owner calls
 * setChooseValue or setNumber. The minus button is bounded by minCount, which is set together with
 * the listener, and the plus button by maxCount, the stock limit capped at 99. Both buttons are
 * enabled or disabled whenever the value is set.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wm.priberix.R;
import com.wm.priberix.views.common.dialog.NumberInputDialog;

public class ChooseCountView extends LinearLayout implements View.OnClickListener, NumberInputDialog.OnNumberConfirmListener {
    private int maxCount;
    /**
     * Stays 0 until setOnCountListener supplies the real minimum.
     */
    private int minCount = 0;
    private View minusView;
    private View plusView;
    private View countView;
    private TextView countText;
    private ImageView minusIcon;
    private ImageView plusIcon;

    private CountChangeListener listener;

    private int currentCount;
    /**
     * stockLimit keeps the uncapped maximum for the input dialog, and userLimit decides where a
     * minus tap lands.
     */
    private int stockLimit;
    private int userLimit;
    private NumberInputDialog countDialog;

    public ChooseCountView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        findViews(context);
        bindClicks();
    }

    private void findViews(Context context) {
        inflate(context, R.layout.m_choose_count_layout, this);

        minusView = findViewById(R.id.minus_container);
        minusIcon = (ImageView) findViewById(R.id.minus_icon);

        countView = findViewById(R.id.number_count);
        countText = (TextView) findViewById(R.id.number_text);

        plusView = findViewById(R.id.plus_container);
        plusIcon = (ImageView) findViewById(R.id.plus_icon);
    }

    private void bindClicks() {
        minusView.setOnClickListener(this);
        countView.setOnClickListener(this);
        plusView.setOnClickListener(this);
    }

    public ChooseCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The display maximum is capped, for example 150 becomes 99 and 40 stays 40, while stockLimit
     * keeps 150.
     */
    public void setNumber(int maxCount, int count, int limit) {
        stockLimit = maxCount;
        userLimit = limit;

        // 上限最多为99
        if (maxCount >= 99) {
            this.maxCount = 99;
        } else {
            this.maxCount = maxCount;
        }

        setChooseValue(count);
    }

    /**
     * Button states follow the bounds, for example min 1, max 5 and count 1 disable minus and
     * enable plus.
     */
    public void setChooseValue(int count) {
        currentCount = count;
        countText.setText(String.valueOf(currentCount));
        setMinusEnabled(currentCount > minCount);
        setPlusEnabled(currentCount < maxCount);
    }

    /**
     * The new minimum is not applied to the button states until the next setChooseValue call.
     */
    public void setOnCountListener(CountChangeListener listener, int minCount) {
        this.listener = listener;
        this.minCount = minCount;
    }

    public interface CountChangeListener {
        void onCountChanged(int current, boolean isPlus);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.minus_container:
                if (currentCount > minCount) {
                    if (listener != null) {
                        // A count above userLimit drops straight to userLimit, for example current
                        // 10 with limit 6 reports 6 instead of 9.
                        if (currentCount > userLimit) {
                            listener.onCountChanged(userLimit, false);
                        } else {
                            listener.onCountChanged(currentCount - 1, false);
                        }
                    }
                }
                break;
            case R.id.plus_container:
                // Plus reports one more than the current count, and only while the count is below
                // the capped maximum.
                if (currentCount < maxCount) {
                    if (listener != null) {
                        listener.onCountChanged(currentCount + 1, true);
                    }
                }
                break;
            case R.id.number_count:
                showNumberDialog();
                break;
        }
    }

    @Override
    public void onNumberConfirmed(int number) {
        if (listener != null) {
            listener.onCountChanged(number, false);
        }
    }

    private void setPlusEnabled(boolean enabled) {
        plusView.setEnabled(enabled);
        plusIcon.setEnabled(enabled);
    }

    private void setMinusEnabled(boolean enabled) {
        minusView.setEnabled(enabled);
        minusIcon.setEnabled(enabled);
    }

    private void showNumberDialog() {
        // The dialog receives the capped maximum, the uncapped stock limit and the current count.
        countDialog = new NumberInputDialog(getContext(), R.style.m_dialog_fullscreen_gray_bg, maxCount, stockLimit, currentCount, this);
        countDialog.setCanceledOnTouchOutside(true);
        countDialog.show();
    }
}
