/*
 * Shows the message given to the constructor in a full-width dialog whose OK button only dismisses
 * it.
 */
package com.wm.priberix.pages.sys;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wm.priberix.R;

/**
 * 提示对话框
 */
public class MessageDialog extends Dialog {
    private String message;

    public MessageDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_message, null);
        setContentView(view);
        // Must follow setContentView: it makes the window full width and only as tall as its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((TextView) view.findViewById(R.id.text_content)).setText(message);

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
