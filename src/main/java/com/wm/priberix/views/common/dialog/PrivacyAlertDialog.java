/*
 * A non-cancelable, centered alert with a title, a message and two buttons, whose text bind fills
 * from a UserPrivacyAlertPo. The buttons and text views are public fields and the dialog wires no
 * click handlers itself, so callers attach their own. show proceeds only when
 * AndroidUtil.canShowDialog allows it for the stored context, and sizes the window after the
 * superclass has shown it.
 */
package com.wm.priberix.views.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.module.msgcenter.R;
import com.df.lib.ui.dialog.PlainPriorityDialog;
import com.wm.priberix.business.dto.UserPrivacyAlertPo;

public class PrivacyAlertDialog extends PlainPriorityDialog {
    private Context context;

    public TextView secondButton;
    public TextView firstButton;

    public TextView titleView;
    public TextView messageView;

    public PrivacyAlertDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_privacy_alert);
        secondButton = (TextView) findViewById(R.id.second_button);
        firstButton = (TextView) findViewById(R.id.first_button);
        titleView = (TextView) findViewById(R.id.title_view);
        messageView = (TextView) findViewById(R.id.message_view);

        // Level 99 is handed to PlainPriorityDialog; the two calls after it stop back presses and
        // outside touches from closing the dialog.
        setLevel(99);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        if (!AndroidUtil.canShowDialog(context))
            return;
        super.show();
        Window window = this.getWindow();
        if (null != this.getWindow()) {
            WindowManager.LayoutParams p = window.getAttributes();
            // The width is the screen width less 70 dp; for example, 1080 px at density 3 gives
            // 1080 - 210 = 870 px.
            p.width = AndroidUtil.getScreenWidth(context) - AndroidUtil.dp2px(getContext(), 70);
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogAnim);
            window.setAttributes(p);
        }
    }

    public void bind(UserPrivacyAlertPo po) {
        if (po != null) {
            if (!TextUtils.isEmpty(po.title)) {
                // The title is made visible only when it has text; otherwise it keeps the
                // visibility set in the layout.
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(po.title);
            }

            if (!TextUtils.isEmpty(po.message)) {
                messageView.setText(po.message);
            }
            if (po.buttons != null && po.buttons.size() > 0) {
                // Only lists of size 1 and 2 are handled; a list of three or more changes no
                // button text.
                switch (po.buttons.size()) {
                    case 1:
                        firstButton.setText(po.buttons.get(0));
                        break;
                    case 2:
                        firstButton.setText(po.buttons.get(0));
                        secondButton.setText(po.buttons.get(1));
                        break;
                }
            }
        }
    }
}
