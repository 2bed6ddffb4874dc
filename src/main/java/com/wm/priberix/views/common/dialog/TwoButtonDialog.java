/*
 * Builds a titleless confirm dialog with a fixed message and equal-width Cancel and OK texts side
 * by side. Neither button does anything until the caller supplies an action through
 * setLeftButtonListener or setRightButtonListener. Nothing here dismisses the dialog, so a
 * listener that should close it has to call dismiss itself.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog with a message over a left (cancel) and a right (confirm) button; each runs the
 * listener its caller set.
 */
public class TwoButtonDialog extends Dialog {

    private final TextView leftButton;
    private final TextView rightButton;

    public TwoButtonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The minimum width is 16 times the 16 dp padding, that is 256 dp; at density 2.0 this is
        // 512 px.
        root.setMinimumWidth(padding * 16);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        TextView messageView = new TextView(context);
        messageView.setTextColor(0xFF222222);
        // its one caller, AnfieldBindManager.showUnbindConfirm, asks to unlink the partner membership
        messageView.setText(com.wm.priberix.R.string.mine_anfield_unlink_confirm);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, padding, 0, 0);
        root.addView(buttons);
        leftButton = new TextView(context);
        leftButton.setText(android.R.string.cancel);
        leftButton.setGravity(Gravity.CENTER);
        rightButton = new TextView(context);
        rightButton.setText(android.R.string.ok);
        rightButton.setTextColor(0xFFD50032);
        rightButton.setGravity(Gravity.CENTER);
        // Zero width with weight 1 on each button lets the two share the row equally.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        setContentView(root);
    }

    /**
     * Replaces any earlier listener on that button; passing null removes its action.
     */
    public void setLeftButtonListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
