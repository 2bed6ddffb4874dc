/*
 * Settings page that lets the user add home-screen shortcuts for two launch targets. Each add
 * method fills the shared shortCutInfo with a launch intent, a label and an icon. It then checks
 * by label whether such a shortcut exists, showing the confirmation dialog if not and a toast if
 * it does. The dialog's confirm button builds the shortcut from whatever shortCutInfo holds at
 * click time. onPageInit creates shortCutInfo and the dialog, so it must run before either add
 * method.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.priberix.framework.BasePage;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.module.msgcenter.R;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.business.util.ShortcutUtils;

public class DMShortCutSettingPage extends BasePage {

    private Context mContext;
    private CustomActionBar mActionBar;
    private CommonDialog commonDialog;
    /**
     * One shared instance serves both shortcuts; it is overwritten by the most recent add method
     * and read when the confirm button is clicked.
     */
    private ShortCutInfo shortCutInfo;

    public DMShortCutSettingPage(Context context) {
        super(context);
        mContext = context;
    }

    /***init 快捷键 dialog***/
    private void initDialog() {
        commonDialog = new CommonDialog(mContext);
        commonDialog.setContent(getContext().getString(R.string.dmshortcut_setting_add_dialog_msg));
        // Neither the back key nor an outside tap closes the dialog, so its two buttons are the
        // only way out.
        commonDialog.setCancelable(false);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setViewButtonDividerLine(true);
        commonDialog.setLeftButtonColor(mContext.getResources().getColor(R.color.color_title_important));
        commonDialog.setRightButtonColor(mContext.getResources().getColor(R.color.app_main_color));
        commonDialog.setLeftButton(getContext().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.setRightButton(getContext().getString(R.string.dmshortcut_setting_add_dialog_right_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                // shortCutInfo is read at click time, so this creates the shortcut for whichever
                // add method ran last.
                ShortcutUtils.createShortcut(mContext, shortCutInfo.intent, shortCutInfo.shorCutAppName, false, shortCutInfo.iconResId);
            }
        });
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                DMShortCutSettingPage.this.backward();
            }
        });
        // Must exist before either add method writes its intent, label and icon into it.
        shortCutInfo = new ShortCutInfo();
        initDialog();
    }

    /***添加扫一扫快捷方式***/
    private void onAddScanShortCut() {
        //创建快捷键intent
        shortCutInfo.intent = ShortcutUtils.createLaunchIntent(mContext, 10000);
        shortCutInfo.shorCutAppName = getString(R.string.s10000);
        shortCutInfo.iconResId = R.drawable.ic_130_shortcut_scan;
        // The existence check keys on the label alone, so any shortcut already using this name
        // counts as added.
        boolean result = ShortcutUtils.hasShortcut(mContext, shortCutInfo.shorCutAppName);
        if (!result) {
            // commonDialog is null only if onPageInit has not run yet.
            if (null != commonDialog) {
                commonDialog.show();
            }
        } else {
            ToastUtils.showInfo(mContext, getContext().getString(R.string.dmshortcut_setting_toast_has_added), Toast.LENGTH_SHORT);
        }
    }

    /***添加支付码快捷方式***/
    private void onAddVipCodeShortCut() {
        // Same flow as the scan shortcut, with launch target 20000 and the pay-code icon.
        shortCutInfo.intent = ShortcutUtils.createLaunchIntent(mContext, 20000);
        shortCutInfo.shorCutAppName = getString(R.string.s20000);
        shortCutInfo.iconResId = R.drawable.ic_131_shortcut_paycode;
        boolean result = ShortcutUtils.hasShortcut(mContext, shortCutInfo.shorCutAppName);
        if (!result) {
            if (null != commonDialog) {
                commonDialog.show();
            }
        } else {
            ToastUtils.showInfo(mContext, getContext().getString(R.string.dmshortcut_setting_toast_has_added), Toast.LENGTH_SHORT);
        }
    }

    private void showDialog(Intent intent, String appName, int iconResId) {
        commonDialog.show();
    }

}
