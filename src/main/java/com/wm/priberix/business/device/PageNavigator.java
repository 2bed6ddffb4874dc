/*
 * Static helpers that take the top page from Main's GANavigator and pass it, together with the
 * caller's strings, to a tracking class, which then records the event. resetBuryPoint separately
 * clears the stored submit and BuryPointUtil sequences.
 */
package com.wm.priberix.business.device;

import android.content.Context;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointUtil;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.tracking.BottomTabTracker;
import com.wm.priberix.business.tracking.CartTracker;
import com.wm.priberix.business.tracking.LoginTracker;
import com.wm.priberix.business.tracking.RegisterTracker;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.pages.main.Main;

public class PageNavigator {

    public static void openPage(Context context, PageParams pageParams) {
        // Passes null for both extra arguments.
        openPageWithArgs(context, pageParams, null, null);
    }

    public static void openPageWithArgs(Context context, PageParams pageParams, String arg0, String arg1) {
    }

    public static void resetBuryPoint(int curS, int lastS) {
        // Both sequences are reset to 0 when there is no earlier value or it differs from the
        // current one. For example, curS 5 with lastS 5 keeps them, while lastS 4 or 0 resets
        // them.
        if (lastS <= 0 || lastS != curS) {
            AppPreferences.setLastSubmitSeq(0L);
            BuryPointUtil.setLastBuryPointSequence(0L);
        }
    }

    public static void reportEvent(Context context, String action) {
        // top may be null, and it is passed to the tracker unchanged.
        BasePage top = getTopPage();
        new CartTracker(context, top, "", "").trackCartPv(action);
    }

    // pageType is accepted but not forwarded
    public static void reportDetailEvent(Context context, String action, String label, String pageType, String skuId,
                                         String type, String refer, String fromWhere, String log) {
        BasePage top = getTopPage();
        new CartTracker(context, top, refer, fromWhere).trackAddCartClick(action, label, skuId, type, log);
    }

    public static void openWebPage(Context context, String title, String url, String source) {
        BasePage top = getTopPage();
        // Nothing is opened here: it builds a LoginTracker, passing title before url, and calls
        // track.
        new LoginTracker(context, top, title, url, source).track();
    }

    public static void openLink(Context context, String title, String url, String source) {
        BasePage top = getTopPage();
        // Builds a RegisterTracker, passing url before title, and calls track; no page is opened
        // here.
        new RegisterTracker(context, top ,url, title ,source).track();
    }

    public static void openBusiness(Context context, String label, BusinessInfo businessInfo) {
        BasePage top = getTopPage();
        new BottomTabTracker(context, top).bottomTabClick(label, businessInfo);
    }

    private static BasePage getTopPage() {
        GANavigator mGANavigator = Main.getInstance().getGANavigator();
        BasePage topPage = null;
        // With no GANavigator this returns null. The cast assumes the navigator's top page is a
        // BasePage.
        if (mGANavigator != null) {
            topPage = (BasePage) mGANavigator.getTopPage();
        }
        return topPage;
    }
}
