/*
 * Shows a number field prefilled with the current count, with Cancel and OK buttons styled by the
 * caller's theme. OK parses the trimmed text, passes it on and dismisses only when it lies in
 * 1..maxCount; every other outcome keeps the dialog open. stockLimit only changes the limit quoted
 * to the user, never the accepted range.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Lets the user type a ware count, starting from the current count. Confirm accepts 1..maxCount;
 * a number above it is refused with a note of the limit (the stock when the stock is the lower
 * bound).
 */
public class NumberInputDialog extends Dialog {

    public interface OnNumberConfirmListener {
        void onNumberConfirmed(int number);
    }

    private final EditText input;

    public NumberInputDialog(Context context, int themeResId, final int maxCount, final int stockLimit, int currentCount,
                             final OnNumberConfirmListener listener) {
        super(context, themeResId);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setGravity(Gravity.CENTER);
        input.setText(String.valueOf(currentCount));
        // Puts the cursor after the prefilled digits, so typing and backspace work from the end.
        input.setSelection(input.getText().length());
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setTextColor(0xFFD50032);
        confirm.setGravity(Gravity.CENTER);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number;
                // Empty text, or digits beyond the int range, throw NumberFormatException; the tap
                // is then ignored with no message.
                try {
                    number = Integer.parseInt(input.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                // Zero is refused silently, leaving the dialog open.
                if (number < 1) {
                    return;
                }
                if (number > maxCount) {
                    // The note shows stockLimit when it is positive and below maxCount, otherwise
                    // maxCount. With maxCount 10, a stockLimit of 4 shows 4, and a stockLimit of 0
                    // or 20 shows 10.
                    Toast.makeText(getContext(), String.valueOf(Math.min(maxCount, stockLimit > 0 ? stockLimit : maxCount)),
                            Toast.LENGTH_SHORT).show();
                    // The field is reset to maxCount, so a second OK confirms the highest allowed
                    // count without calling the listener now.
                    input.setText(String.valueOf(maxCount));
                    return;
                }
                if (listener != null) {
                    listener.onNumberConfirmed(number);
                }
                dismiss();
            }
        });
        // Zero width and equal weights split the button row into two halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.setPadding(0, padding, 0, 0);
        root.addView(buttons);
        setContentView(root);
    }
}
