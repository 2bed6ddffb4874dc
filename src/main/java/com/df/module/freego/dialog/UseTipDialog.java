/*
 * Asks whether to start the free-go scan flow, offering cancel, confirm, close and never-remind
 * actions. Each action dismisses the dialog and logs a click event through BuryPointApi, and each
 * show() logs a display event. Never-remind also stores a true boolean under
 * "free_no_longer_alert" in SharedPrefsHelper. Confirm opens DFFreeGoScanPage through the
 * GANavigator singleton.
 */
package com.df.module.freego.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.df.lib.ui.dialog.PriorityDialog;
import com.df.module.freego.R;
import com.df.module.freego.page.DFFreeGoScanPage;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.garouter.navigator.GANavigator;

/**
 * A single onClick handler serves all four controls and routes by view id.
 */
public class UseTipDialog extends PriorityDialog implements View.OnClickListener {
    private View rootView;
    private TextView leftButton;
    private TextView rightButton;
    private ImageView closeButton;
    private TextView neverRemindButton;

    public UseTipDialog(Context context) {
        super(context, R.style.base_alertdialog_style);
        rootView = View.inflate(context, R.layout.dialog_freego_use, null);
        leftButton = rootView.findViewById(R.id.btn_left);
        rightButton = rootView.findViewById(R.id.btn_right);
        closeButton = rootView.findViewById(R.id.iv_close);
        neverRemindButton = rootView.findViewById(R.id.tv_never_remind);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        neverRemindButton.setOnClickListener(this);
        // Sets the PriorityDialog level to 99 in the constructor, before any show.
        setLevel(99);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon and the left button share one event key, so analytics cannot tell them
        // apart.
        if (id == R.id.iv_close || id == R.id.btn_left) {
            dismiss();
            BuryPointApi.onElementClick("", "freego_toast_no", "自由购提示框“取消”按钮");
        } else if (id == R.id.tv_never_remind) {
            // This dialog only writes the preference; it never reads it.
            SharedPrefsHelper.setKeyValue("free_no_longer_alert", true);
            dismiss();
            BuryPointApi.onElementClick("", "freego_toast_noremind", "自由購提示框勾選“不再提醒”");
        } else if (id == R.id.btn_right) {
            dismiss();
            BuryPointApi.onElementClick("", "freego_toast_yes", "自由购提示框“是”按钮");
            // Dismisses and logs before opening the scan page.
            DFFreeGoScanPage.actionPageIn(GANavigator.getInstance());
        }
    }

    @Override
    public void show() {
        super.show();
        setContentView(rootView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Only the width changes; the height stays as the dialog style gives it.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setWindowAnimations(R.style.dialogAnim);
            window.setAttributes(params);
        }
        // Logged after the window setup on every show() call, so showing the dialog twice logs two
        // events.
        BuryPointApi.onElementClick("", "freego_toast", "自由购弹框展示");
    }
}
