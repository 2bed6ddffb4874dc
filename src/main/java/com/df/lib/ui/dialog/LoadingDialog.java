package com.df.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.df.lib.ui.R;

/**
 * Transparent dialog with a spinning progress in the middle, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.ui_loading_dialog_style);
        setContentView(R.layout.ui_dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
