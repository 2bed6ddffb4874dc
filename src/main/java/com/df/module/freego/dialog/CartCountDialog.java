/*
 * Asks for a quantity in a dialog and reports it through OnCountConfirmListener, capped at the
 * maximum passed in. The constructor stores the maximum and the initial value, onCreate builds the
 * views and button handlers, and show sizes the window and opens the soft keyboard for the input.
 * Confirm parses the text, rejects zero with a toast while staying open, clamps larger values to
 * the maximum, and then closes. Cancel closes without a callback, and every dismissal hides the
 * keyboard first.
 */
package com.df.module.freego.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.df.lib.ui.dialog.PriorityDialog;
import com.df.lib.ui.toast.ToastUtils;
import com.df.module.freego.R;
import com.priberix.framework.utils.KeyboardUtil;

public class CartCountDialog extends PriorityDialog {
    /**
     * Pre-filled into the input; 0 leaves the field empty so the hint shows instead.
     */
    private int initialCount = 0;

    public interface OnCountConfirmListener {
        void onConfirm(int count);
    }

    private Context context;
    private EditText inputView;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Upper bound for the confirmed count, also shown in the input hint.
     */
    private int maxCount = 0;

    private OnCountConfirmListener listener;

    /**
     * ciCount becomes the maximum and mCount the pre-filled value.
     */
    public CartCountDialog(Context context, int themeResId, int ciCount, int freeGoPrice, int mCount, OnCountConfirmListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.maxCount = ciCount;
        this.initialCount = mCount;
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before closing so it does not stay up after the dialog is gone.
        KeyboardUtil.hideKeyboard(context, inputView);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View ll = getLayoutInflater().inflate(R.layout.dialog_ware_count, null);
        setContentView(ll);
        inputView = (EditText)ll.findViewById(R.id.et_input);
        if(initialCount != 0){
            inputView.setText(""+initialCount);
        }
        TextView titleTxt = (TextView)ll.findViewById(R.id.tv_title);
        cancelButton = (TextView)ll.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideKeyboard(context, inputView);
                dismiss();
            }
        });
        inputView.setHint(String.format(getContext().getString(R.string.free_dialog_count_hint), maxCount));
        confirmButton = (TextView)ll.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String stockNum = inputView.getText().toString().trim();
                    // Empty or non-numeric text throws here; the catch below then lets the dialog
                    // close without calling the listener.
                    int count = Integer.parseInt(stockNum);

                    //点击确定时，如果输入框数量为0，弹出toast提示并清空输入框
                    if(count == 0){
                        ToastUtils.showInfo(getContext(), getContext().getString(R.string.free_cart_dialog_num_cannot_zero), 0);
                        inputView.setText("");
                        return ;
                    }

                    // Values above the maximum are clamped: with maxCount 5, typing 8 reports 5.
                    if(maxCount >= count){
                        if(listener != null){
                            listener.onConfirm(count);
                        }
                    } else {
                        if(listener != null){
                            listener.onConfirm(maxCount);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                KeyboardUtil.hideKeyboard(context, inputView);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Clearing this flag lets the soft keyboard appear for the dialog's input field.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Dividing first truncates: a width of 1080 pixels gives 180 * 5 = 900, and 1083 also
            // gives 900.
            lp.width = dm.widthPixels / 6 * 5;
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
            dialogWindow.setAttributes(lp);
        }
        if (inputView != null) {
            showKeyboardDelayed();
        }
    }

    /**
     * Focuses the input now and opens the keyboard 200 ms later, after show has laid out the
     * window.
     */
    private void showKeyboardDelayed() {
        inputView.requestFocus();
        inputView.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(getContext(), inputView);
            }
        }, 200);
    }

}
