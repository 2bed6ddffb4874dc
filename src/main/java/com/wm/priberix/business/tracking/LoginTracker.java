/*
 * Builds a login event from the login type, gateway response code and phone. When a page is given,
 * it also copies those three values into the page's extraParams. The constructor does not call
 * track().
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;

/**
 * 登录流程
 */
public class LoginTracker extends BaseTracker {

    public LoginTracker(Context context, BasePage page, String loginType, String gwRspCode, String registerPhone) {
        super(context, page);
        trackEvent.pageUrl = "app_login";
        trackEvent.pageTitle = "login";
        trackEvent.extras.put("login_type", loginType);
        trackEvent.extras.put("gw_rsp_code", gwRspCode);
        trackEvent.extras.put("register_phone", registerPhone);
        // click_flag is a fixed literal, not an argument.
        trackEvent.extras.put("click_flag", "需要新增字段");
        // The event is still built when page is null; only the copy into extraParams is skipped.
        if (page != null) {
            page.extraParams.put("login_type", loginType);
            page.extraParams.put("gw_rsp_code", gwRspCode);
            page.extraParams.put("register_phone", registerPhone);
        }
    }
}
