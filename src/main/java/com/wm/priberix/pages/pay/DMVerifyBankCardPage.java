/*
 * Page holding a bank card's name, logo URL and number as public fields. Both the system back
 * press and the action bar's back button are routed through interceptBack, and onEnableBackPressed
 * then returns false, so both paths share one handler.
 */
package com.wm.priberix.pages.pay;

import android.content.Context;
import android.view.View;

import com.priberix.framework.BasePage;
import com.priberix.framework.views.CustomActionBar;

public class DMVerifyBankCardPage extends BasePage {
    private CustomActionBar mCustomActionBar;
    // 银行名称
    public String bankCardName;
    // 银行图标
    public String bankCardLogoUrl;
    // 银行卡号
    public String bankCardNum;

    @Override
    public boolean onEnableBackPressed() {
        interceptBack();
        return false;
    }

    public DMVerifyBankCardPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        mCustomActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                interceptBack();
            }
        });
    }

    private void interceptBack() {

    }

}
