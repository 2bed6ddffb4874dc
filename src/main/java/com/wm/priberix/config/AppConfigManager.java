/*
 * Holds the server-delivered app configuration in memory and copies parts of it into persistent
 * preferences, badge dots, tracking limits, the launcher icon and the web view cache list.
 * syncConfig posts a request. On success the response replaces appConfig, then a fixed series of
 * save and apply steps copies selected keys into SharedPrefsHelper, and a SyncConfigurationEvent
 * reports the outcome either way. Readers go through getConfigValue, which scans the key/value
 * list. Several getters fall back to the persisted copy while appConfig is still null, so values
 * saved in an earlier run stay usable until this process completes its first sync.
 */
package com.wm.priberix.config;

import android.text.TextUtils;

import com.priberix.framework.databury.BuryPointManager;
import com.priberix.framework.event.TokenOutEvent;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dot.DotType;
import com.wm.priberix.business.dot.DotVisibilityManager;
import com.wm.priberix.business.event.SyncConfigurationEvent;
import com.wm.priberix.business.http.param.AppCommonConfigParam;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.PasswordEncryptUtil;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.web.WebViewHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AppConfigManager {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static AppConfigManager instance;
    private static final String TAG = "a";
    /**
     * Coupon total seen at the previous sync. It starts at 0 and lives only in memory, so the
     * first sync of a process treats every coupon as new.
     */
    private int lastCouponCount = 0;
    /**
     * Packages that shouldOpenOtherApp accepts regardless of the configured allow list.
     */
    private static final String[] MAP_APP_PACKAGES = {"com.google.android.apps.maps"};
    /**
     * Latest successful sync response, null until one arrives; that null check is what switches
     * the getters below between live and persisted values.
     */
    private AppConfigrationModel appConfig;

    private String getPwdRegularExp() {
        return getConfigValue("pwd_regular_exp");
    }

    private String getPwdRegularTips() {
        return getConfigValue("pwd_regular_tips");
    }

    private String getPrivacyProtocolUrl() {
        return getConfigValue("privacy_protocol_url");
    }

    private String getUserProtocolUrl() {
        return getConfigValue("user_protocol_url");
    }

    private String getEnableX5WebView() {
        return getConfigValue("android_enable_x5webview");
    }

    /**
     * Writes only a non-empty value, so an earlier stored choice survives a response without the
     * key; isAgreementChecked reads it back.
     */
    private void saveAgreementChecked() {
        String configValue = getAgreementChecked();
        if (!StringUtil.isEmpty(configValue)) {
            SharedPrefsHelper.setKeyValue("SP_AGREEMENT_CHECKED", configValue);
        }
    }

    /**
     * Unlike the savers that check for empty, this stores whatever the getter returns, including
     * null when the live config lacks the key.
     */
    private void saveAllowOpenOtherApp() {
        SharedPrefsHelper.setKeyValue("SP_ALLOW_OPEN_OTHER_APP", getAllowOpenOtherApp());
    }

    /**
     * Passes the raw strings straight to BuryPointManager; any parsing or defaulting of absent
     * values happens there.
     */
    private void applyBuryPointConfig() {
        String onceReportMaxCount = getConfigValue("once_report_max_count");
        BuryPointManager.getInstance().setOnceReportMaxCount(onceReportMaxCount);
        String onceReportMaxIntervalTime = getConfigValue("once_report_max_interval_time");
        BuryPointManager.getInstance().setOnceReportMaxIntervalTime(onceReportMaxIntervalTime);
    }

    private void saveTelServiceNum() {
        String configValue = getPriberixTelserviceNum();
        if (!StringUtil.isEmpty(configValue)) {
            SharedPrefsHelper.setKeyValue("SP_PRIBERIX_TELSERVICE_NUM", configValue);
        }
    }

    private void saveForceUseLocationAddress() {
        SharedPrefsHelper.setKeyValue("SP_FORCE_USE_LOCATION_ADDRESS", getForceUseLocationAddress());
    }

    /**
     * Stores all three values without an empty check, unlike savePasswordRules or
     * saveTelServiceNum.
     */
    private void saveHomePullActions() {
        SharedPrefsHelper.setKeyValue("SP_HOME_PULL_ACTION", getHomePullAction());
        SharedPrefsHelper.setKeyValue("SP_OFFLINE_HOME_PULL_ACTION", getOfflineHomePullAction());
        SharedPrefsHelper.setKeyValue("SP_HOME_ENTER_ACTION", getHomeEnterAction());
    }

    private void saveCloseHttpDns() {
        SharedPrefsHelper.setKeyValue("SP_CLOSE_HTTP_DNS", getCloseHttpDns());
    }

    /**
     * Switches only when a non-empty value differs, ignoring case, from the stored icon name,
     * which defaults to NORMAL; for example stored NORMAL and config normal leaves the icon alone.
     */
    private void applyAppLauncherIcon() {
        String configValue = getConfigValue("app_launcher_icon");
        if (!StringUtil.isEmpty(configValue)
                && !SharedPrefsHelper.getValue("SP_APP_LAUNCHER_ICON", "NORMAL").equalsIgnoreCase(configValue)) {
            switchAppIcon(configValue);
        }
    }

    /**
     * Each rule is stored independently, and an empty one leaves its previously stored value in
     * place.
     */
    private void savePasswordRules() {
        String registExp = getPwdRegularExp();
        if (!StringUtil.isEmpty(registExp)) {
            SharedPrefsHelper.setKeyValue("SP_PASSWORD_SETTING_RULES", registExp);
        }
        String rulesTip = getPwdRegularTips();
        if (!StringUtil.isEmpty(rulesTip)) {
            SharedPrefsHelper.setKeyValue("SP_PASSWORD_SETTING_RULES_TIPS", rulesTip);
        }
    }

    private void saveProtocolUrls() {
        String userUrl = getUserProtocolUrl();
        if (!StringUtil.isEmpty(userUrl)) {
            SharedPrefsHelper.setKeyValue("sp_user_protocol", userUrl);
        }
        String privacyUrl = getPrivacyProtocolUrl();
        if (!StringUtil.isEmpty(privacyUrl)) {
            SharedPrefsHelper.setKeyValue("sp_privacy_protocol", privacyUrl);
        }
    }

    private void saveX5WebViewEnable() {
        String enableX5 = getEnableX5WebView();
        if (!StringUtil.isEmpty(enableX5)) {
            SharedPrefsHelper.setKeyValue("SP_ANDROID_ENABLE_X5WEBVIEW", enableX5);
        }
    }

    private String getAgreementChecked() {
        return getConfigValue("agreement_checked");
    }

    /**
     * Before any sync this reads the persisted list, with an empty string as default; after one it
     * returns the live value, which is null when the key is missing.
     */
    private String getAllowOpenOtherApp() {
        if (appConfig != null) {
            return getConfigValue("allow_open_other_app");
        } else {
            return SharedPrefsHelper.getValue("SP_ALLOW_OPEN_OTHER_APP", "");
        }
    }

    /**
     * Built-in vendor-to-prefix table, used by getOtpCodePrefix only when neither the live
     * response nor the preferences hold a strategy list.
     */
    private List<VendorOTPCodeStrategy> defaultOtpStrategies() {
        List<VendorOTPCodeStrategy> list = new ArrayList<>();
        list.add(new VendorOTPCodeStrategy("1", "D1"));
        list.add(new VendorOTPCodeStrategy("2", "D1"));
        list.add(new VendorOTPCodeStrategy("6", "D1"));
        list.add(new VendorOTPCodeStrategy("54", "D1"));
        list.add(new VendorOTPCodeStrategy("56", "D1"));
        list.add(new VendorOTPCodeStrategy("57", "D1"));
        list.add(new VendorOTPCodeStrategy("58", "D1"));
        list.add(new VendorOTPCodeStrategy("59", "D1"));
        list.add(new VendorOTPCodeStrategy("60", "01"));
        list.add(new VendorOTPCodeStrategy("61", "D1"));
        list.add(new VendorOTPCodeStrategy("64", "D1"));
        list.add(new VendorOTPCodeStrategy("65", "D1"));
        list.add(new VendorOTPCodeStrategy("66", "D1"));
        list.add(new VendorOTPCodeStrategy("67", "D1"));
        list.add(new VendorOTPCodeStrategy("68", "D1"));
        list.add(new VendorOTPCodeStrategy("69", "D1"));
        list.add(new VendorOTPCodeStrategy("71", "D1"));
        list.add(new VendorOTPCodeStrategy("72", "02"));
        list.add(new VendorOTPCodeStrategy("73", "02"));
        list.add(new VendorOTPCodeStrategy("74", "02"));
        list.add(new VendorOTPCodeStrategy("75", "02"));
        list.add(new VendorOTPCodeStrategy("76", "02"));
        list.add(new VendorOTPCodeStrategy("77", "02"));
        list.add(new VendorOTPCodeStrategy("79", "D1"));
        list.add(new VendorOTPCodeStrategy("80", "03"));
        list.add(new VendorOTPCodeStrategy("82", "02"));
        list.add(new VendorOTPCodeStrategy("83", "03"));
        list.add(new VendorOTPCodeStrategy("84", "02"));
        list.add(new VendorOTPCodeStrategy("85", "D1"));
        return list;
    }

    private String getPriberixTelserviceNum() {
        return getConfigValue("priberix_telservice_num");
    }

    public boolean isCcbProtocolChecked() {
        return SharedPrefsHelper.getValueBoolean("sp_ccb_protocol_checked");
    }

    /**
     * True when no sync has succeeded yet or the response carried no key/value entries.
     */
    public boolean isConfigEmpty() {
        if (appConfig == null || appConfig.appCommonConfig == null || appConfig.appCommonConfig.size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Case-insensitive, so TRUE and true both count; null or any other text gives false.
     */
    public boolean isForceUseLocationAddress() {
        return "true".equalsIgnoreCase(getForceUseLocationAddress());
    }

    /**
     * Needs an exact, case-sensitive match with true, so a missing key or no config hides the
     * online entry.
     */
    public boolean isShowOnlineCsInOrderDetail() {
        return TRUE_STR.equals(getConfigValue("show_online_cs_in_order_detail"));
    }

    public boolean isShowOnlineCsInOrderList() {
        return TRUE_STR.equals(getConfigValue("show_online_cs_in_order_list"));
    }

    private static String TRUE_STR = "true";
    private static String FALSE_STR = "false";

    /**
     * Opposite default to the online checks: shown unless the value is exactly false, so a missing
     * key or no config still shows it.
     */
    public boolean isShowTelCsInOrderDetail() {
        return !FALSE_STR.equals(getConfigValue("show_tel_cs_in_order_detail"));
    }

    public boolean isShowTelCsInOrderList() {
        return !FALSE_STR.equals(getConfigValue("show_tel_cs_in_order_list"));
    }

    /** Online service in the order list, under the name the free-go order item uses. */
    public boolean isOnlineServiceEnabled() {
        return isShowOnlineCsInOrderList();
    }

    /** Phone service in the order list, under the name the free-go order item uses. */
    public boolean isPhoneServiceEnabled() {
        return isShowTelCsInOrderList();
    }

    public void syncConfiguration() {
        syncConfig();
    }

    /**
     * Returns at once; the result arrives only through a SyncConfigurationEvent on EventBus.
     */
    public void syncConfig() {
        AppCommonConfigParam params = new AppCommonConfigParam();
        // The encrypted id plus otpToken value is attached only for a user whose info exists,
        // whose login has not expired and who has an OTP token; otherwise the request goes without
        // it.
        if (UserManager.getInstance().getUserInfo() != null && !UserManager.getInstance().isLoginExpired() && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().otpToken)) {
            params.setVanilla(PasswordEncryptUtil.encrypt(UserManager.getInstance().getUserInfo().id + UserManager.getInstance().getUserInfo().otpToken));
        }

        // Sends the stored OTP strategy version with every request.
        params.setOptVersion(AppPreferences.getCodeStrategyVersion());
        RequestManager.getInstance().post(BusinessApi.AppCommonConfig.appCommonConfigUrl, params.toJsonString(), AppConfigrationModel.class, new RequestListener<AppConfigrationModel>() {
            @Override
            public void onSuccess(AppConfigrationModel data) {
                if (data != null) {
                    // Assigned before the save and apply steps because each of them reads through
                    // getConfigValue, which looks only at appConfig.
                    appConfig = data;
                    applyTrackPoint(appConfig.trackPoint);
                    savePasswordRules();
                    saveTelServiceNum();
                    applyAppLauncherIcon();
                    saveCloseHttpDns();
                    saveHomePullActions();
                    saveX5WebViewEnable();
                    saveAgreementChecked();
                    saveProtocolUrls();
                    applyBuryPointConfig();
                    saveForceUseLocationAddress();
                    saveAllowOpenOtherApp();
                    // Called even when the key is absent, in which case null is passed to the
                    // helper.
                    WebViewHelper.updateCacheWhiteList(getConfigValue("webview_cache_white_list"));
                    // A vanilla value of 2 logs the user out with code 2 and posts a
                    // TokenOutEvent, but only if a user is currently logged in.
                    if (appConfig.vanilla == 2) {
                        DMLog.d(TAG, "otpToken is INVALID!!!! Need login again!!!!");
                        if (UserManager.getInstance().isLoggedIn()) {
                            UserManager.getInstance().logout(2);
                            EventBus.getDefault().post(new TokenOutEvent(PriberixApplication.getContext().getString(R.string.common_invalid_login)));
                        }
                    }
                    // Runs after the other steps; a null or empty strategy set leaves the cached
                    // one untouched.
                    saveOtpStrategy(appConfig.otpCodeStrategyVO);
                    EventBus.getDefault().post(new SyncConfigurationEvent(true));
                } else {
                    // A null body is reported as failure, the same as onError.
                    EventBus.getDefault().post(new SyncConfigurationEvent(false));
                }
            }

            @Override
            public void onError(String code, String msg) {
                EventBus.getDefault().post(new SyncConfigurationEvent(false));
            }

            @Override
            public void onLoading() {

            }
        });
    }

    /**
     * Same live-or-persisted pattern as getAllowOpenOtherApp, but with null as the default before
     * any sync.
     */
    public String getForceUseLocationAddress() {
        if (appConfig != null) {
            return getConfigValue("force_use_location_address");
        }
        return SharedPrefsHelper.getValue("SP_FORCE_USE_LOCATION_ADDRESS", null);
    }

    /**
     * Matching is by substring, not equality, so any name containing a listed entry passes; for
     * example com.google.android.apps.maps.beta matches the maps entry.
     */
    public boolean shouldOpenOtherApp(String packageName) {
        if (StringUtil.isEmpty(packageName)) {
            return false;
        }

        try {
            for (String mapPackageName : this.MAP_APP_PACKAGES) {
                if (packageName.contains(mapPackageName)) {
                    return true;
                }
            }

            // Comma-separated list. If the live config lacks the key the value is null, split
            // throws, and the catch below turns that into false.
            String[] appPackageNames = getAllowOpenOtherApp().split(",");
            for (String appPackageName : appPackageNames) {
                // an empty entry would match every package
                if (!StringUtil.isEmpty(appPackageName) && packageName.contains(appPackageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public String getHomePullAction() {
        if (appConfig != null) {
            return getConfigValue("home_page_pull_action");
        }
        return SharedPrefsHelper.getValue("SP_HOME_PULL_ACTION", null);
    }

    public String getCloseHttpDns() {
        if (appConfig != null) {
            return getConfigValue("close_http_dns");
        }
        return SharedPrefsHelper.getValue("SP_CLOSE_HTTP_DNS", null);
    }

    /**
     * A config value, when present, wins and is persisted for later; otherwise the stored value is
     * used.
     */
    public int getLocationPoiRadius() {
        String radius = getConfigValue("location_poi_radius");
        if (radius != null) {
            AppPreferences.setLocationPoiRadius(radius);
        } else {
            radius = AppPreferences.getLocationPoiRadius();
        }
        try {
            // Anything Integer.parseInt rejects, including null or text such as 12a, ends in the
            // default 100.
            return Integer.parseInt(radius);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 100;
    }

    public String getOfflineHomePullAction() {
        if (appConfig != null) {
            return getConfigValue("offline_home_page_pull_action");
        }
        return SharedPrefsHelper.getValue("SP_OFFLINE_HOME_PULL_ACTION", null);
    }

    /**
     * Source order: the live response if its set is non-empty, then the JSON list cached by
     * saveOtpStrategy, then defaultOtpStrategies.
     */
    public String getOtpCodePrefix() {
        List<VendorOTPCodeStrategy> vendorCodeStrategies;
        String otpCodePrefix = null;
        if (appConfig == null || appConfig.otpCodeStrategyVO == null || appConfig.otpCodeStrategyVO.strategySet == null || appConfig.otpCodeStrategyVO.strategySet.size() <= 0) {
            String vendorCodeStrategyPrefCfg = AppPreferences.getCodeStrategy();
            if (TextUtils.isEmpty(vendorCodeStrategyPrefCfg)) {
                vendorCodeStrategies = defaultOtpStrategies();
            } else {
                vendorCodeStrategies = new Gson().fromJson(vendorCodeStrategyPrefCfg, new TypeToken<List<VendorOTPCodeStrategy>>() {
                }.getType());
            }
        } else {
            vendorCodeStrategies = appConfig.otpCodeStrategyVO.strategySet;
        }
        // The first strategy whose vendorId equals the current mapped vendor wins, so with the
        // built-in table vendor 60 yields 01; no match, or a null vendor id, returns null.
        String vendorId = StoreManager.getInstance().getCurrentMappingVenderId();
        for (VendorOTPCodeStrategy strategy : vendorCodeStrategies) {
            if (strategy != null && !TextUtils.isEmpty(strategy.vendorId) && strategy.vendorId.equals(vendorId)) {
                otpCodePrefix = strategy.otpCodePrefix;
                break;
            }
        }
        return otpCodePrefix;
    }

    public String getModifyPhoneCsTips() {
        return getConfigValue("modify_phone_cs_tips");
    }

    public String getModifyPhoneCsAction() {
        return getConfigValue("modify_phone_cs_action");
    }

    public String getModifyPhoneTips() {
        return getConfigValue("modify_phone_tips");
    }

    /**
     * Defaults to true when nothing has been stored yet.
     */
    public boolean isAgreementChecked() {
        return "true".equals(SharedPrefsHelper.getValue("SP_AGREEMENT_CHECKED", "true"));
    }

    /**
     * Version and list are written together and only for a non-empty set, so the cached version
     * always belongs to the cached list.
     */
    private void saveOtpStrategy(OTPCodeStrategy codeStrategy) {
        if (codeStrategy != null && codeStrategy.strategySet != null && codeStrategy.strategySet.size() != 0) {
            AppPreferences.setCodeStrategyVersion(codeStrategy.version);
            AppPreferences.setCodeStrategy(new Gson().toJson(codeStrategy.strategySet));
        }
    }

    /**
     * Returns the dictName of the first entry whose id matches, so duplicates resolve to the
     * earliest; null when there is no config or no match. The id must be non-null because equals
     * is called on it.
     */
    public String getConfigValue(String id) {
        if (appConfig != null && appConfig.appCommonConfig != null && appConfig.appCommonConfig.size() > 0) {
            for (AppConfigKV kv : appConfig.appCommonConfig) {
                if (id.equals(kv.id)) {
                    return kv.dictName;
                }
            }
        }
        return null;
    }

    public String getCsTimeTips() {
        return getConfigValue("cs_time_tips");
    }

    public String getEnterAction() {
        return getHomeEnterAction();
    }

    public String getHomeEnterAction() {
        if (appConfig != null) {
            return getConfigValue("home_page_enter_action");
        }
        return SharedPrefsHelper.getValue("SP_HOME_ENTER_ACTION", null);
    }

    /**
     * A null trackPoint leaves all three dots as they were.
     */
    private void applyTrackPoint(AppConfigTrackPoint trackPoint) {
        if (trackPoint == null) return;
        DMLog.d(TAG, "Config sync --> couponCount=" + trackPoint.couponCount + ",unReadMessageCount=" + trackPoint.unReadMessageCount
                + ",willoverdue=" + trackPoint.willoverdue + ",waitForPayment=" + trackPoint.waitForPayment);

        // Each counter above zero shows its dot and zero or below hides it; the three flags are
        // distinct DotTypeFlag values.
        updateDotCount(trackPoint.unReadMessageCount, 67108864);
        updateDotCount(trackPoint.waitForPayment, 1073741824);

        // only newly received coupons since the last sync count towards the dot
        int couponCountChanged = trackPoint.couponCount - lastCouponCount;
        if (couponCountChanged < 0) {
            couponCountChanged = 0;
        }
        updateDotCount(trackPoint.willoverdue + couponCountChanged, 536870912);
        // Remembered after use so the next sync measures the change from this total.
        lastCouponCount = trackPoint.couponCount;
    }

    private void updateDotCount(int itemCount, @DotType.DotTypeFlag int dotType) {
        if (itemCount > 0) {
            DotVisibilityManager.getInstance().show(dotType);
        } else {
            DotVisibilityManager.getInstance().hide(dotType);
        }
    }

    public static AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    /**
     * Enables the enum constant whose name matches ignoring case and disables every other one.
     * With no match the loop disables all of them, DEFAULT included, so the enable after the loop
     * must stay last; an unknown name ends with only DEFAULT enabled.
     */
    public void switchAppIcon(String iconName) {
        boolean contains = false;
        for (AppIcon appIcon : AppIcon.values()) {
            if (appIcon.name().equalsIgnoreCase(iconName)) {
                contains = true;
                appIcon.enableMyself();
            } else {
                appIcon.disableMyself();
            }
        }

        if (!contains) {
            AppIcon.DEFAULT.enableMyself();
        }
    }
}
