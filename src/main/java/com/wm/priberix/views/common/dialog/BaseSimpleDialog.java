/*
 * An abstract base for two-button modal dialogs. Subclasses supply the layout and the window
 * width. The constructor inflates and binds the layout, and show() attaches it after the window
 * exists and applies the width. A click on either button closes the dialog and then tells the
 * optional listener which one was pressed.
 */
package com.wm.priberix.views.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.module.msgcenter.R;

/**
 * @describe 自定义通用弹窗
 */
public abstract class BaseSimpleDialog extends AlertDialog {

    /**
     * Inflated once in the constructor and reused on every show().
     */
    private final View contentView;

    protected Context context;
    private SimpleDialogActionListener listener;

    protected BaseSimpleDialog(@NonNull Context context) {
        super(context, R.style.base_alertdialog_style);
        setCancelable(false);
        this.context = context;
        // getLayoutResId() runs inside the base constructor, before subclass fields are
        // initialized, so it must not rely on subclass state.
        contentView = View.inflate(context, getLayoutResId(), null);
        ButterKnife.bind(this, contentView);
    }

    protected abstract int getLayoutResId();

    /**
     * The result is written straight into the window's layout width in show().
     */
    protected abstract int getDialogWidth();

    @OnClick({com.priberix.framework.R.id.btn_left, com.priberix.framework.R.id.btn_right})
    public void onViewClicked(View view) {
        // Dismissing comes first, so the dialog closes even when no listener is set.
        dismiss();
        if (null != listener) {
            // Ids other than the two buttons fall through and do nothing.
            switch (view.getId()) {
                case com.priberix.framework.R.id.btn_left:
                    listener.onLeftButtonClick();
                    break;
                case com.priberix.framework.R.id.btn_right:
                    listener.onRightButtonClick();
                    break;
            }
        }
    }

    @Override
    public void show() {
        if (!AndroidUtil.canShowDialog(context)) {
            return;
        }
        super.show();
        // The content view is set after super.show(), which builds the window, and it replaces the
        // AlertDialog's default content.
        getWindow().setContentView(contentView);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = getDialogWidth();
        getWindow().setAttributes(layoutParams);
    }

    public interface SimpleDialogActionListener {
        void onLeftButtonClick();
        void onRightButtonClick();
    }
}
