/*
 * Dialog with a numeric input and a single button that works in two modes, tracked by statusShown.
 * Before showStatusView is called, the button passes the trimmed text to onConfirm. Afterwards the
 * input is hidden, a check mark shows, and the same button calls onResend. The close mark calls
 * onCancel, and none of these taps dismiss the dialog, so closing is up to the caller.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wm.priberix.R;

/**
 * Member-number input: confirm hands the typed number to the listener; once the caller reports a
 * result with {@link #showStatusView()} the input gives way to a done state whose button calls
 * onResend. The close button calls onCancel.
 */
public class InputDialog extends Dialog {

    public interface InputDialogListener {
        void onConfirm(String text);

        void onResend();

        void onCancel();
    }

    private final EditText input;
    private final TextView confirmButton;
    private final TextView statusView;
    /**
     * Set to true only by showStatusView and never reset, so once switched the dialog stays in
     * resend mode.
     */
    private boolean statusShown;
    private InputDialogListener listener;

    public InputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        TextView close = new TextView(context);
        close.setText("×");
        close.setGravity(Gravity.RIGHT);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        root.addView(close);
        input = new EditText(context);
        // Requests a numeric keyboard for the member number; the hint comes from a string
        // resource.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(R.string.mine_anfield_number_hint);
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        statusView = new TextView(context);
        statusView.setText("✓");
        statusView.setGravity(Gravity.CENTER);
        statusView.setVisibility(View.GONE);
        root.addView(statusView);
        confirmButton = new TextView(context);
        confirmButton.setText(android.R.string.ok);
        confirmButton.setTextColor(0xFFD50032);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(0, padding, 0, 0);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, every tap on the button is ignored.
                if (listener == null) {
                    return;
                }
                if (statusShown) {
                    listener.onResend();
                } else {
                    // The text is trimmed, so an empty or all-space field arrives as an empty
                    // string.
                    listener.onConfirm(input.getText().toString().trim());
                }
            }
        });
        root.addView(confirmButton);
        setContentView(root);
        // Makes the dialog span the screen's width, with its height wrapping the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setListener(InputDialogListener listener) {
        this.listener = listener;
    }

    public void showStatusView() {
        statusShown = true;
        // Hides the field with GONE so the check mark takes its place; the button's OK label stays
        // the same.
        input.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }
}
