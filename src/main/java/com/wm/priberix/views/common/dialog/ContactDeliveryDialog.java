/*
 * Untitled dialog that shows one phone number for the courier above a cancel row. The number is
 * chosen once from the info record: xNumber when showXNumber is true, otherwise deliveryPhone.
 * Tapping the number asks AndroidUtil to start dialling and then dismisses; cancel only dismisses.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.ContactDeliveryInfo;

/**
 * Shows the courier's number (the privacy number when the reply asks for it); tapping it dials.
 */
public class ContactDeliveryDialog extends Dialog {

    public ContactDeliveryDialog(final Context context, ContactDeliveryInfo info) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        // The number is chosen at construction, so later changes to info do not alter the number
        // shown or dialled. info must not be null here.
        final String phone = info.showXNumber ? info.xNumber : info.deliveryPhone;
        TextView phoneView = new TextView(context);
        phoneView.setText(phone);
        phoneView.setTextColor(0xFF333333);
        phoneView.setGravity(Gravity.CENTER);
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtil.startDialActivity(context, phone);
                // Dialling is started before the dialog closes, using the context captured by the
                // constructor.
                dismiss();
            }
        });
        root.addView(phoneView);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, padding, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);
    }
}
