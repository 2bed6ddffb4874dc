/*
 * Registers the free-go scan, payment-result and cart pages with the app router when the module
 * starts, so they can be opened by navigation; module teardown does nothing.
 */
package com.df.module.freego;

import com.df.module.freego.page.DFFreeGoCartPage;
import com.df.module.freego.page.DFFreeGoPayResPage;
import com.df.module.freego.page.DFFreeGoScanPage;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.module.ModuleLifeCycle;

public class FreeGoModule implements ModuleLifeCycle {
    @Override
    public void init() {
        GANavigator.registAppPage(DFFreeGoScanPage.class);
        GANavigator.registAppPage(DFFreeGoPayResPage.class);
        GANavigator.registAppPage(DFFreeGoCartPage.class);
    }

    @Override
    public void onDestroy() {

    }
}
