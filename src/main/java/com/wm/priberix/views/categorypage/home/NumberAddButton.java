/*
 * Builds a white quantity stepper in code. An add button sits at the right, and a minus button and
 * count label to its left slide in or out with 300ms translate animations. Taps only notify a
 * NumberChangeListener and redraw the stored number. The count changes when a caller passes it
 * back through setNumber, which chooses between expanding, shrinking and setting visibility
 * directly. The expanded flag tracks whether minus and count are shown, and add is disabled from
 * 99 upward.
 */
package com.wm.priberix.views.categorypage.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;

public class NumberAddButton extends FrameLayout {
    private ImageView subButton;
    private ImageView addButton;
    private TextView numberText;
    /**
     * The shown count, changed only by setNumber and reset.
     */
    private int number = 0;
    private int buttonSize = 0;
    private int textWidth = 0;
    private int textRightMargin = 0;
    private int subRightMargin = 0;
    private int padding = 0;
    /**
     * True while minus and the label are shown or sliding in.
     */
    public boolean expanded = false;

    private Animation shrinkTextAnimation;
    private Animation shrinkSubAnimation;
    private Animation expandTextAnimation;
    private Animation expandSubAnimation;

    public NumberAddButton(Context context) {
        this(context, null);
    }

    public NumberAddButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberAddButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setBackgroundColor(getResources().getColor(R.color.white));
        buttonSize = dipToPx(getContext(), 37);
        textWidth = dipToPx(getContext(), 37);
        // The label's right margin is half a button and the minus button's margin is one label
        // width. At density 2 (74px sizes), the label ends 37px from the right edge, overlapping
        // half of the add button, and minus ends 74px from it.
        textRightMargin = buttonSize >> 1;
        subRightMargin = textWidth;
        padding = dipToPx(getContext(), 6);
        // The add button is added last, so it draws on top where the label overlaps it.
        createNumberText();
        createSubButton();
        createAddButton();
        // Starts collapsed, with only the add button visible.
        subButton.setVisibility(GONE);
        numberText.setVisibility(GONE);
    }

    private void createNumberText() {
        LayoutParams numberParams = new LayoutParams(textWidth, buttonSize);
        numberParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        numberParams.rightMargin = textRightMargin;
        numberText = new TextView(getContext());
        setNumberText(numberText, String.valueOf(number));
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        numberText.setGravity(Gravity.CENTER);
        numberText.setTextColor(getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important));
        addView(numberText, numberParams);
    }

    private void createAddButton() {
        LayoutParams addButtonParams = new LayoutParams(buttonSize, buttonSize);
        addButtonParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addButton = new ImageView(getContext());
        addButton.setImageResource(R.drawable.number_button_add);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (numberChangeListener != null) {
                    numberChangeListener.onAdd();
                }
                // number has not changed at this point, so the text shows the stored value until
                // setNumber is called.
                setNumberText(numberText, String.valueOf(number));
            }
        });
        addView(addButton, addButtonParams);
        addButton.setPadding(padding, padding, padding, padding);
    }

    private void createSubButton() {
        LayoutParams subButtonParams = new LayoutParams(buttonSize, buttonSize);
        subButtonParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        subButtonParams.rightMargin = subRightMargin;
        subButton = new ImageView(getContext());
        subButton.setImageResource(R.drawable.number_button_sub);
        subButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus does nothing at zero or below, so onSub is never reported for an empty
                // count.
                if (number <= 0) {
                    return;
                }
                if (numberChangeListener != null) {
                    numberChangeListener.onSub();
                }
                setNumberText(numberText, String.valueOf(number));
            }
        });
        addView(subButton, subButtonParams);
        subButton.setPadding(padding, padding, padding, padding);
    }

    /**
     * Both shrink animations share this listener, so each callback runs once for the label and
     * once for the minus button.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            subButton.setVisibility(VISIBLE);
            numberText.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // When the slide-out ends, only the add button stays visible, and its state is
            // refreshed for the current count.
            expanded = false;
            subButton.setVisibility(GONE);
            numberText.setVisibility(GONE);
            updateButtonState();
            DMLog.i("NumberAddButton", "shrinkAnimation gone");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    public void expand() {
        DMLog.i("NumberAddButton", "expandAnimation");
        subButton.setVisibility(VISIBLE);
        numberText.setVisibility(VISIBLE);
        // When already expanded, only the add state is refreshed, so a repeated call does not
        // restart the slide-in.
        if (expanded) {
            updateButtonState();
            return;
        }
        expanded = true;
        updateButtonState();
        // Each animation is built once and reused. The label starts shifted right by its margin
        // plus its width, the minus button by its own margin, and both slide to their laid-out
        // positions.
        if (expandTextAnimation == null) {
            float 移动距离 = textRightMargin + textWidth;
            expandTextAnimation = new TranslateAnimation(移动距离, 0, 0, 0);
            expandTextAnimation.setDuration(300);
        }
        numberText.startAnimation(expandTextAnimation);
        if (expandSubAnimation == null) {
            float 移动距离 = (float) subRightMargin;
            expandSubAnimation = new TranslateAnimation(移动距离, 0, 0, 0);
            expandSubAnimation.setDuration(300);
        }
        subButton.startAnimation(expandSubAnimation);
    }

    private void shrink() {
        // A collapsed button returns at once, so repeated calls do not rerun the slide-out.
        if (!expanded) {
            return;
        }
        DMLog.i("NumberAddButton", "shrinkAnimation");
        if (shrinkTextAnimation == null) {
            float 后面移动距离 = textRightMargin + textWidth;
            shrinkTextAnimation = new TranslateAnimation(0, 后面移动距离, 0, 0);
            shrinkTextAnimation.setAnimationListener(animationListener);
            shrinkTextAnimation.setDuration(300);
        }
        numberText.startAnimation(shrinkTextAnimation);
        if (shrinkSubAnimation == null) {
            float 后面移动距离 = (float) subRightMargin;
            shrinkSubAnimation = new TranslateAnimation(0, 后面移动距离, 0, 0);
            shrinkSubAnimation.setAnimationListener(animationListener);
            shrinkSubAnimation.setDuration(300);
        }
        subButton.startAnimation(shrinkSubAnimation);
        // expanded is cleared before the animation ends, so a following setNumber already sees the
        // button as collapsed.
        expanded = false;
    }

    public interface NumberChangeListener {
        void onAdd();

        void onSub();
    }

    private NumberChangeListener numberChangeListener;

    public void setNumberChangeListener(NumberChangeListener changeListener) {
        numberChangeListener = changeListener;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int newNumber) {
        setNumber(newNumber, true);
    }

    private void updateButtonState() {
        // 99 is the upper limit: from there on, add is disabled and shows its disabled image.
        if (number >= 99) {
            addButton.setEnabled(false);
            addButton.setImageResource(R.drawable.number_button_add_disabled);
        } else {
            addButton.setEnabled(true);
            addButton.setImageResource(R.drawable.number_button_add);
        }
    }

    public void setIsBrowsered(boolean isBrowsered) {
        updateButtonState();
    }

    public void setNumber(int newNumber, boolean animate) {
        updateButtonState();
        // With animation, a drop to 0 while expanded starts the shrink, and an unchanged number
        // returns early without touching the views.
        if (newNumber == 0 && expanded && animate) {
            shrink();
        } else if (number == newNumber && animate) {
            return;
        }
        String 打印 = "setNumber : " + newNumber;
        int numberVisibility;
        // Without animation, minus and the label are just made visible. For 0, setNumberText below
        // then makes the label invisible.
        if (!animate) {
            subButton.setVisibility(VISIBLE);
            numberText.setVisibility(VISIBLE);
        } else if (newNumber > 0 && !expanded) {
            expand();
        } else if (newNumber == 0 && expanded) {
            shrink();
        } else {
            DMLog.i("NumberAddButton", 打印);
            subButton.setVisibility(newNumber < 1 ? GONE : VISIBLE);
            numberVisibility = newNumber < 1 ? GONE : VISIBLE;
            numberText.setVisibility(numberVisibility);
        }
        // The number is stored after the branches, so expand's own refresh still sees the old
        // count, and the call below applies the new one.
        number = newNumber;
        updateButtonState();
        setNumberText(numberText, String.valueOf(number));
    }

    /**
     * Collapses at once, with no animation and no listener calls.
     */
    public void reset() {
        number = 0;
        expanded = false;
        updateButtonState();
        subButton.setVisibility(GONE);
        numberText.setVisibility(GONE);
        setNumberText(numberText, String.valueOf(number));
    }

    public static final int dipToPx(Context context, int dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 37dp at density 2.75 is 101.75, plus 0.5 truncates to 102.
        return (int) (dipValue * scale + 0.5f);
    }

    private void setNumberText(TextView textView, String numberString) {
        if (textView == null) {
            return;
        }
        // The text "0" makes the label invisible while keeping its space and leaves its old text.
        // Any other string is shown.
        if (!StringUtil.isEmpty(numberString) && numberString.equalsIgnoreCase("0")) {
            textView.setVisibility(INVISIBLE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(numberString);
        }
    }
}
