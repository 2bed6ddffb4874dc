/*
 * Creates a titleless, full-width dialog pinned to the bottom, holding a multi-line field
 * prefilled with text and an OK row beneath it. OK hands the field's full, untrimmed content
 * (possibly empty) to the listener set through setListener and then dismisses; with no listener it
 * only dismisses.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom dialog with a multi-line text field (hint = placeholder, prefilled with the current text)
 * and a confirm button that hands the typed text to the listener and closes the dialog.
 */
public class TextInputDialog extends Dialog {

    public interface OnTextConfirmListener {
        void onTextConfirm(String text);
    }

    private final EditText editText;
    private OnTextConfirmListener listener;

    public TextInputDialog(Context context, String placeholder, String text) {
        super(context);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Converts 12 dp to pixels (24 px at density 2.0), used around the whole layout and around
        // the OK text.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        editText = new EditText(context);
        editText.setHint(placeholder);
        editText.setText(text);
        // At least three lines tall, with text starting top-left, so the box reads as a multi-line
        // area even when empty.
        editText.setMinLines(3);
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
        // Moves the cursor to the end of the prefilled text. The null check is needed because
        // text.length() would throw, while setText(null) just leaves the field empty.
        if (text != null) {
            editText.setSelection(text.length());
        }
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setTextColor(0xFFD50032);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTextConfirm(editText.getText().toString());
                }
                dismiss();
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Done after setContentView so the bottom gravity and full width apply to the window that
        // holds the content.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setListener(OnTextConfirmListener listener) {
        this.listener = listener;
    }
}
