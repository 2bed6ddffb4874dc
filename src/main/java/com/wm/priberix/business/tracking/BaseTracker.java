/*
 * Holds one event per tracker instance and sends it. A constructor fills in the page, falling back
 * to the navigator's top page when none is passed, then creates the extras map and puts the login
 * and store keys. Subclasses then set pageUrl, pageTitle and more extras before calling track().
 * The four-argument constructor resolves missing store values from StoreManager, while the
 * five-argument one stores the given ones as they are. report() and send() only forward to
 * track().
 */
package com.wm.priberix.business.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointApi;
import com.wm.priberix.business.device.PageNavigator;
import com.wm.priberix.business.device.PageParams;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;

import java.util.HashMap;

public class BaseTracker {

    protected Context context;
    /**
     * This event is shared by every method of an instance. Its extras map is created once per
     * construction, and these classes only add to it through put calls.
     */
    protected PageParams trackEvent;

    public BaseTracker(Context context) {
        // Delegates to the four-argument constructor with storeId null, so the current shop and
        // vendor are taken from StoreManager.
        this(context, null, null, null);
    }

    public BaseTracker(Context context, BasePage page) {
        this(context, page, null, null);
    }

    /**
     * @param page      当前页面
     */
    public BaseTracker(Context context, BasePage page, boolean fixedStore, String storeId, String vendorId) {
        this.context = context;
        this.trackEvent = new PageParams();
        this.trackEvent.page = page;
        // The page stays null when Main, its navigator, or a BasePage top page is missing.
        if (page == null) {
            //如果没传page，则默认获取top page
            if (Main.getInstance() != null
                    && Main.getInstance().getGANavigator() != null
                    && Main.getInstance().getGANavigator().getTopPage() instanceof BasePage) {
                this.trackEvent.page = (BasePage) Main.getInstance().getGANavigator().getTopPage();
            }
        }
        this.trackEvent.extras = new HashMap<String, Object>();
        UserInfoPo userInfoPo = UserManager.getInstance().getUserInfo();
        // Defaults to an empty string when no user info exists, so the login_id key is put in
        // either case.
        String loginId = "";
        if (userInfoPo != null) {
            loginId = userInfoPo.loginId;
        }
        this.trackEvent.extras.put("login_id", loginId);
        // No lookup happens here, so null store values go into extras as null.
        this.trackEvent.extras.put("vender_id", vendorId);
        this.trackEvent.extras.put("store_id", storeId);
    }

    /**
     * @param page      当前页面
     */
    public BaseTracker(Context context, BasePage page, String storeId, String vendorId) {
        this.context = context;
        this.trackEvent = new PageParams();
        this.trackEvent.page = page;
        if (page == null) {
            //如果没传page，则默认获取top page
            if (Main.getInstance() != null
                    && Main.getInstance().getGANavigator() != null
                    && Main.getInstance().getGANavigator().getTopPage() instanceof BasePage) {
                this.trackEvent.page = (BasePage) Main.getInstance().getGANavigator().getTopPage();
            }
        }
        this.trackEvent.extras = new HashMap<String, Object>();
        UserInfoPo userInfoPo = UserManager.getInstance().getUserInfo();
        String loginId = "";
        if (userInfoPo != null) {
            loginId = userInfoPo.loginId;
        }
        this.trackEvent.extras.put("login_id", loginId);
        // Resolution order: an empty storeId takes the current shop and vendor. A storeId with an
        // empty vendorId looks the vendor up, and if that lookup is also empty, both are replaced
        // by the current shop's values; for example, storeId "12" with no vendor found is reported
        // as the current shop. When both values are given, they are kept.
        if (TextUtils.isEmpty(storeId)) {
            storeId = StoreManager.getInstance().getCurrentShopId();
            vendorId = StoreManager.getInstance().getCurrentMappingVenderId();
        } else if (!TextUtils.isEmpty(storeId) && TextUtils.isEmpty(vendorId)) {
            vendorId = StoreManager.getInstance().getVenderIdOf(storeId);
            if (TextUtils.isEmpty(vendorId)){
                storeId = StoreManager.getInstance().getCurrentShopId();
                vendorId = StoreManager.getInstance().getCurrentMappingVenderId();
            }
        }
        this.trackEvent.extras.put("vender_id", vendorId);
        this.trackEvent.extras.put("store_id", storeId);
    }

    /**
     * Passes the event to PageNavigator.openPage first, then hands its title and extras to
     * BuryPointApi. Whatever pageTitle holds at this moment is the title BuryPointApi receives.
     */
    public void track() {
        PageNavigator.openPage(context, trackEvent);
        BuryPointApi.trandferToBuryPoint(trackEvent.pageTitle, trackEvent.extras);
    }

    /**
     * The report under the names some callers use.
     */
    public void report() {
        track();
    }

    /**
     * Another name that only forwards to track(), like report().
     */
    public void send() {
        track();
    }

}
