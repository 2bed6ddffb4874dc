package com.df.lib.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.df.lib.ui.R;

/**
 * Priority dialog that holds one content view above a row of up to two buttons. A button shows
 * only once its setter has run; a button given no listener closes the dialog.
 */
public class ContainerDialog extends PriorityDialog {

    private final View rootView;
    private final FrameLayout container;
    private final TextView leftButton;
    private final TextView rightButton;
    private final View buttonDivider;

    public ContainerDialog(Context context) {
        super(context, R.style.ui_common_dialog_style);
        rootView = LayoutInflater.from(context).inflate(R.layout.ui_dialog_container, null);
        container = rootView.findViewById(R.id.ui_dialog_container);
        leftButton = rootView.findViewById(R.id.ui_dialog_btn_left);
        rightButton = rootView.findViewById(R.id.ui_dialog_btn_right);
        buttonDivider = rootView.findViewById(R.id.ui_dialog_btn_divider);
    }

    /**
     * Replaces any earlier content.
     */
    public void setContainerView(View view) {
        container.removeAllViews();
        container.addView(view);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        setButton(leftButton, text, listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setButton(rightButton, text, listener);
    }

    /**
     * One button across the whole row.
     */
    public void setSingleButton(String text, View.OnClickListener listener) {
        leftButton.setVisibility(View.GONE);
        setButton(rightButton, text, listener);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        setSingleButton(text, listener);
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        boolean both = leftButton.getVisibility() == View.VISIBLE && rightButton.getVisibility() == View.VISIBLE;
        buttonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        super.show();
        // The alert layout is installed by the first show, so the content goes in after it.
        if (isShowing() && getWindow() != null) {
            getWindow().setContentView(rootView);
        }
    }
}
