package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wm.priberix.R;

/**
 * "Select all" row above the after-sale ware list with the number of checked wares. When applying
 * the box is shown; when modifying an application only the count is.
 */
public class CheckAllItem extends LinearLayout {

    public interface OnCheckAllListener {
        void onCheckAll(boolean checkAll);
    }

    private final CheckBox checkBox;
    private final TextView countText;
    private OnCheckAllListener listener;
    /** True while the box is set from code, so no user choice is reported. */
    private boolean settingFromCode;

    public CheckAllItem(Context context) {
        this(context, null);
    }

    public CheckAllItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        checkBox.setText(R.string.customer_service_check_all);
        addView(checkBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        countText = new TextView(context);
        addView(countText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!settingFromCode && listener != null) {
                    listener.onCheckAll(isChecked);
                }
            }
        });
        setCheckNumber(0);
    }

    /** true: apply (box shown), false: modify (box hidden). */
    public void setDisplayType(boolean isApply) {
        checkBox.setVisibility(isApply ? VISIBLE : INVISIBLE);
    }

    public void setListener(OnCheckAllListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        settingFromCode = true;
        checkBox.setChecked(checked);
        settingFromCode = false;
    }

    public void setCheckNumber(int number) {
        countText.setText(getContext().getString(R.string.customer_service_checked_count, number));
    }
}
