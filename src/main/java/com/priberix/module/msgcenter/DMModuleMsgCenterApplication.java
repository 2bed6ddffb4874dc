/*
 * Message-center module lifecycle hook: init registers DMMsgCenterPage with GANavigator, and
 * onDestroy does nothing, so the registration is never undone here.
 */
package com.priberix.module.msgcenter;

import com.priberix.garouter.navigator.GANavigator;
import com.priberix.module.ModuleLifeCycle;
import com.priberix.module.msgcenter.pages.DMMsgCenterPage;

public class DMModuleMsgCenterApplication implements ModuleLifeCycle {

    public static final String TAG = "DMModuleMsgCenterApplication";
    public static final String MODULE_NAME = "moduleMsgCenter";

    /**
     * 初始化一些信息
     */
    @Override
    public void init() {
        GANavigator.registAppPage(DMMsgCenterPage.class);
    }

    @Override
    public void onDestroy() {

    }
}
