/*
 * Bottom-anchored text entry dialog whose send button passes the typed text to an
 * OnTextSendListener. Views are looked up in onCreate, which Dialog runs on first show. show then
 * raises the soft keyboard after a short delay, and dismiss hides the keyboard and empties the
 * field before closing, so each opening starts blank. A TextWatcher keeps the send button and a
 * remaining-character counter in step with the text length against a 300-character limit.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priberix.framework.R;

public class InputTextDialog extends Dialog {
    private OnTextSendListener listener;

    /**
     * 输入控件
     */
    private EditText inputEditText;
    /**
     * 发送按钮
     */
    private TextView sendButton;
    /**
     * 字数统计
     */
    private TextView countText;

    public InputTextDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    public void dismiss() {
        // Clearing before super.dismiss hides the keyboard while the field's window token is still
        // attached, and leaves the field empty for the next show.
        clearInput();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_text);
        countText = (TextView) findViewById(R.id.tv_count);

        sendButton = (TextView) findViewById(R.id.tv_send);
        inputEditText = (EditText) findViewById(R.id.pd_inputtext_edittext);
        // The multi-line flag is combined with the text class bits; setSingleLine(false)
        // is also called to allow wrapping.
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inputEditText.setSingleLine(false);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length decides state: 0 disables send and hides the counter; 1 to 289 enables
                // send with no counter; 290 to 300 enables send and shows what is left, e.g. 295
                // shows 5; above 300 shows a negative count, e.g. 305 shows -5, and disables send.
                if (s.length() == 0) {
                    countText.setVisibility(View.GONE);
                    sendButton.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                    sendButton.setEnabled(false);
                } else if (s.length() >= 290 && s.length() <= 300) {

                    countText.setVisibility(View.VISIBLE);
                    // Concatenating with an empty string turns the int into text for setText,
                    // which would otherwise treat an int as a resource id.
                    countText.setText(300 - s.length() + "");
                    sendButton.setTextColor(getContext().getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important));
                    sendButton.setEnabled(true);
                } else if (s.length() > 300) {
                    countText.setVisibility(View.VISIBLE);
                    countText.setText(300 - s.length() + "");
                    sendButton.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                    sendButton.setEnabled(false);
                } else {
                    countText.setVisibility(View.GONE);
                    sendButton.setTextColor(getContext().getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important));
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sends the full text as typed, without trimming, and leaves the dialog open; closing is
        // left to the caller.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputEditText.getText().toString();
                if (listener != null) {
                    listener.send(text);
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // Width MATCH_PARENT with bottom gravity makes a full-width bar at the screen's
            // bottom, with the content behind it dimmed.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void show() {
        // The keyboard is requested only after super.show, because the views exist only once
        // onCreate has run.
        super.show();
        showKeyboard();
    }

    private void clearInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        inputEditText.setText("");
    }

    private void showKeyboard() {

        // The focus and showSoftInput call run 100 ms later on the field's message queue rather
        // than immediately.
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputEditText.setFocusable(true);
                inputEditText.requestFocus();

                if (inputManager != null) {
                    inputManager.showSoftInput(inputEditText, 0);
                }
            }
        }, 100);
    }

    public void setListener(OnTextSendListener listener) {
        this.listener = listener;
    }

    public interface OnTextSendListener {
        void send(String text);
    }
}
