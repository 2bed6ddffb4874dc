/*
 * Builds a registration event at construction time and copies the same three values into the
 * passed page's extraParams. It sends nothing itself; callers send it with the inherited track(),
 * report() or send().
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

import com.priberix.framework.BasePage;

public class RegisterTracker extends BaseTracker {

    public RegisterTracker(Context context, BasePage page, String registerType, String gwRspCode, String registerPhone) {
        super(context, page);
        trackEvent.pageUrl = "app_register";
        trackEvent.pageTitle = "register";
        trackEvent.extras.put("register_type", registerType);
        trackEvent.extras.put("gw_rsp_code", gwRspCode);
        trackEvent.extras.put("register_phone", registerPhone);

        // Only the page argument is updated; a top page picked by the BaseTracker fallback gets no
        // extraParams.
        if (page != null){
            page.extraParams.put("register_type", registerType);
            page.extraParams.put("gw_rsp_code", gwRspCode);
            page.extraParams.put("register_phone", registerPhone);
        }
    }
}
