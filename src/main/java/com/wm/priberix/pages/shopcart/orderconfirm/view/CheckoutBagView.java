/*
 * Lays out its row in code, with a label that takes the spare width and a checkbox at the end,
 * padded by 15dp. setData stores the listener and then sets the box from the bag. The binding flag
 * keeps that programmatic change from reaching the listener, so only a later user toggle is
 * reported.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.checkout.Bag;

/**
 * Checkout row "pack in a bag" with a switch; the module's check (1/0) sets its state and a change
 * goes to the listener.
 */
public class CheckoutBagView extends LinearLayout {

    public interface CheckListener {
        void onCheckChanged(boolean isChecked);
    }

    private final CheckBox checkBox;
    private CheckListener listener;
    /**
     * This is true only while setData is setting the box.
     */
    private boolean binding;

    public CheckoutBagView(Context context) {
        this(context, null);
    }

    public CheckoutBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(R.string.checkout_need_bag);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        checkBox = new CheckBox(context);
        addView(checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no listener set, user toggles change the box but are reported to no one.
                if (!binding && listener != null) {
                    listener.onCheckChanged(isChecked);
                }
            }
        });
    }

    public void setData(Bag bag, CheckListener listener) {
        this.listener = listener;
        binding = true;
        // A null bag, or any check value other than 1, leaves the box unchecked.
        checkBox.setChecked(bag != null && bag.check == 1);
        binding = false;
    }
}
