/*
 * Inflates a layout holding one text view, keeps that view for setContent and passes the whole
 * layout to ContainerDialog.setContainerView, which places it above the inherited button row.
 */
package com.df.lib.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.df.lib.ui.R;

/**
 * Priority dialog with a text message and one or two buttons.
 */
public class CommonDialog2 extends ContainerDialog {

    private final TextView contentView;

    public CommonDialog2(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.ui_dialog_common2, null);
        contentView = view.findViewById(R.id.tv_content);
        setContainerView(view);
    }

    public void setContent(CharSequence text) {
        contentView.setText(text);
    }
}
