/*
 * Static accessors for app-wide preference values. Each getter and setter pair works on one string
 * key through the inherited SharedPrefsHelper methods. Getters pass a fallback value that is
 * returned until the key is first written. Guide and dialog flags fall back to true and are
 * switched off by a disable method, so they count as pending until dismissed once. Times fall back
 * to 0 and version numbers to -1. A getter and its setter must use the identical key literal, or
 * reads keep returning the fallback.
 */
package com.wm.priberix.business.prefs;

import com.priberix.framework.preference.SharedPrefsHelper;

/**
 * Extending SharedPrefsHelper lets unqualified getValue calls resolve to its inherited static
 * methods. Every member here is static.
 */
public class AppPreferences extends SharedPrefsHelper {

    public static String getOldVersionImei() {
        // The empty-string fallback means callers test for emptiness rather than for null.
        return getValue("old_version_imei", "");
    }

    public static void setOldVersionImei(String type) {
        SharedPrefsHelper.setKeyValue("old_version_imei", type);
    }

    public static String getOldVersionUuid() {
        return getValue("old_version_uuid", "");
    }

    public static void setOldVersionUuid(String uuid) {
        SharedPrefsHelper.setKeyValue("old_version_uuid", uuid);
    }

    // 客户端ID
    public static String getClientId() {
        // Uses the one-argument getValue with no explicit fallback, unlike the getters that pass
        // one.
        return getValue("client_id");
    }

    public static void setClientId(String clientId) {
        SharedPrefsHelper.setKeyValue("client_id", clientId);
    }

    //采购单-引导-是否需要显示
    public static boolean isShoppingListGuideNeedShow() {
        // Defaults to true, so the guide counts as pending until disableShoppingListGuide writes
        // false.
        return getValueBoolean("shopping_list_guide_need_show", true);
    }

    //采购单-引导-不显示
    public static void disableShoppingListGuide() {
        // One-way switch: no method in this class writes true back to this key.
        SharedPrefsHelper.setKeyValue("shopping_list_guide_need_show", false);
    }

    //Splash最近一次展示日期
    public static void setSplashShowDate(String date) {
        // The date is stored as whatever string the caller passes; this method enforces no format.
        SharedPrefsHelper.setKeyValue("SP_SPLAH_SHOW_DATE", date);
    }

    //Splash最近一次展示日期
    public static String getSplashShowDate() {
        // An empty string means no date has been stored yet.
        return SharedPrefsHelper.getValue("SP_SPLAH_SHOW_DATE", "");
    }

    //用户同意隐私版本
    public static int getUserPrivacyVersion() {
        // -1 means no privacy version has been recorded, which is below any non-negative version
        // number.
        return getValueInt("user_privacy_version", -1);
    }

    //用户同意隐私版本
    public static void setUserPrivacyVersion(int version) {
        SharedPrefsHelper.setKeyValue("user_privacy_version", version);
    }

    //主页-视频广告楼层-是否已首次关闭
    public static boolean isVideoFloorFirstClose() {
        // False until markVideoFloorFirstClose runs; nothing here resets it.
        return getValueBoolean("dm_video_floor_first_close", false);
    }

    //主页-视频广告楼层-标记已首次关闭
    public static void markVideoFloorFirstClose() {
        // Only ever writes true; it is the counterpart of isVideoFloorFirstClose.
        SharedPrefsHelper.setKeyValue("dm_video_floor_first_close", true);
    }

    //语音搜索-引导-展示
    public static boolean isKeyGuideVoiceSearch() {
        // Defaults to true until disableKeyGuideVoiceSearch writes false.
        return getValueBoolean("key_guide_voice_search", true);
    }

    //语音搜索-引导-不展示
    public static void disableKeyGuideVoiceSearch() {
        SharedPrefsHelper.setKeyValue("key_guide_voice_search", false);
    }

    //公共-视频-静音
    public static boolean isWareVideoMute() {
        // Defaults to not muted (false) until setWareVideoMute stores a value.
        return getValueBoolean("SP_WARE_VIDEO_MUTE", false);
    }

    public static void setWareVideoMute(boolean isMute) {
        SharedPrefsHelper.setKeyValue("SP_WARE_VIDEO_MUTE", isMute);
    }

    //webview-cookieid
    public static String getWebviewCookieId() {
        // Like getClientId, this relies on the one-argument getValue with no fallback.
        return getValue("webview_cookieid");
    }

    public static void setWebviewCookieId(String cookieId) {
        SharedPrefsHelper.setKeyValue("webview_cookieid", cookieId);
    }

    public static String getYtmSortNew() {
        // SP_YTM_SORT_NEW and SP_LOC_SORT_NEW are separate keys. This getter pairs with
        // setYtmSortNew, not setLocSortNew.
        return getValue("SP_YTM_SORT_NEW");
    }

    public static void setLocSortNew(String locSortNew) {
        SharedPrefsHelper.setKeyValue("SP_LOC_SORT_NEW", locSortNew);
    }

    public static void setYtmSortNew(String ytmSortNew) {
        SharedPrefsHelper.setKeyValue("SP_YTM_SORT_NEW", ytmSortNew);
    }

    public static String getLocMineInfo() {
        // Pairs with setLocMineInfo further down, which writes the same SP_LOC_MINE_INFO key.
        return getValue("SP_LOC_MINE_INFO");
    }

    public static String getLocSortNew() {
        return getValue("SP_LOC_SORT_NEW");
    }

    //notification提示时间
    public static long getNotificationGuideTime() {
        // 0 means no guide time has been stored. The value is kept in whatever unit the setter
        // receives.
        return getValueLong("SP_NOTIFICATION_GUIDE_TIME", 0);
    }

    //notification提示时间
    public static void setNotificationGuideTime(long time) {
        SharedPrefsHelper.setKeyValue("SP_NOTIFICATION_GUIDE_TIME", time);
    }

    //dm-code-Strategy
    public static String getCodeStrategy() {
        // The strategy and its version live under two keys written by separate calls, so if only
        // one setter runs they can be read out of step.
        return getValue("dm_code_strategy", "");
    }

    //dm-code-Strategy
    public static void setCodeStrategy(String strategy) {
        SharedPrefsHelper.setKeyValue("dm_code_strategy", strategy);
    }

    //dm-code-Strategy
    public static String getCodeStrategyVersion() {
        return getValue("dm_code_strategy_version", "");
    }

    //dm-code-Strategy
    public static void setCodeStrategyVersion(String strategyVersion) {
        SharedPrefsHelper.setKeyValue("dm_code_strategy_version", strategyVersion);
    }

    public static void setLocMineInfo(String locMineInfo) {
        SharedPrefsHelper.setKeyValue("SP_LOC_MINE_INFO", locMineInfo);
    }

    //主页-离线-引导-是否需要显示
    public static boolean isHomeOfflineSceneGuideNeedShow() {
        // Unlike the online guide, this flag can be set back to true through its setter.
        return getValueBoolean("home_offline_scene_guide_need_show", true);
    }

    //主页-离线-引导-设置是否需要显示
    public static void setHomeOfflineSceneGuideNeedShow(boolean isNeedShow) {
        SharedPrefsHelper.setKeyValue("home_offline_scene_guide_need_show", isNeedShow);
    }

    //主页-在线-引导-是否需要显示
    public static boolean isHomeOnlineSceneGuideNeedShow() {
        return getValueBoolean("home_online_scene_guide_need_show", true);
    }

    //主页-在线-引导-不在显示
    public static void disableHomeOnlineSceneGuide() {
        // One-way switch to false; nothing in this class re-enables the online guide.
        SharedPrefsHelper.setKeyValue("home_online_scene_guide_need_show", false);
    }


    //最后一次程序在后台时间
    public static long getLastPauseTime() {
        // 0 means no pause time has been recorded.
        return getValueLong("last_pause_time", 0);
    }

    //最后一次程序在后台时间
    public static void setLastPauseTime(long lastPauseTime) {
        SharedPrefsHelper.setKeyValue("last_pause_time", lastPauseTime);
    }

    //app最后一次切到前台的时间
    public static long getLastAppForegroundTime() {
        // 0 means no foreground time has been recorded; the key keeps its stored spelling.
        return getValueLong("last_app_forground_time", 0);
    }

    //app最后一次切到前台的时间
    public static void setLastAppForegroundTime(long lastAppForgroundTime) {
        SharedPrefsHelper.setKeyValue("last_app_forground_time", lastAppForgroundTime);
    }

    //app最后一次安装的时间
    public static String getLastInstallTime() {
        // Unlike most string getters here, this falls back to null rather than an empty string, so
        // callers must null-check.
        return getValue("last_install_time", null);
    }

    //app最后一次安装的时间
    public static void setLastInstallTime(String lastInstallTime) {
        SharedPrefsHelper.setKeyValue("last_install_time", lastInstallTime);
    }

    //上次记录的app版本
    public static int getLastAppVersion() {
        // -1 means no version has been recorded. Any real version compared against it will differ,
        // for example 120 versus -1.
        return getValueInt("last_app_version", -1);
    }

    //上次记录的app版本
    public static void setLastAppVersion(int lastAppVersion) {
        SharedPrefsHelper.setKeyValue("last_app_version", lastAppVersion);
    }

    /**
     * 分类模块，用户最后一次选择的城市商业类型
     */
    public static int getCategoryLastSelectBusinessCode() {
        // -1 means no business code has ever been chosen.
        return SharedPrefsHelper.getValueInt("CATEGORY_LAST_SELECT_BUSINESSCODE", -1);
    }

    /**
     * 分类模块，用户最后一次选择的城市商业类型
     */
    public static void setCategoryLastSelectBusinessCode(int businessCode) {
        SharedPrefsHelper.setKeyValue("CATEGORY_LAST_SELECT_BUSINESSCODE", businessCode);
    }

    //最后同步配置时间
    public static long getLastSyncConfigTime() {
        // 0 means configuration has never been synced. A caller comparing the current time with it
        // will see a very large gap.
        return getValueLong("last_syc_config_time", 0);
    }

    //最后同步配置时间
    public static void setLastSyncConfigTime(long lastSyncConfigTime) {
        SharedPrefsHelper.setKeyValue("last_syc_config_time", lastSyncConfigTime);
    }

    //手机时间和服务器的时间差
    public static long getDmTimeMillis() {
        // Stores the difference passed as timeDiffer, not a point in time. The 0 fallback means no
        // offset is applied until it is set.
        return getValueLong("dm_time_millis", 0);
    }

    //手机时间和服务器的时间差
    public static void setDmTimeMillis(long timeDiffer) {
        SharedPrefsHelper.setKeyValue("dm_time_millis", timeDiffer);
    }

    //地址定位城市
    public static String getLocationAdcode() {
        // Empty string when no city code has been stored.
        return getValue("dm_location_adcode", "");
    }

    //地址定位维度
    public static String getLocationLatitude() {
        // Coordinates are kept as strings with "0" as fallback, so callers must parse them and
        // cannot tell an unset value from a stored zero.
        return getValue("dm_location_latitude", "0");
    }

    //地址定位经度
    public static String getLocationLongitude() {
        return getValue("dm_location_longitude", "0");
    }

    //地址定位定位半径
    public static String getLocationPoiRadius() {
        // The radius defaults to the string "500" when unset; callers parse it as needed.
        return getValue("dm_location_poi_radius", "500");
    }

    //地址定位定位半径
    public static void setLocationPoiRadius(String locationPoiRadius) {
        SharedPrefsHelper.setKeyValue("dm_location_poi_radius", locationPoiRadius);
    }

    //定位地址弹窗-是否需要显示
    public static boolean isAddressDialogNeedShow() {
        // Defaults to true until disableAddressDialog writes false.
        return getValueBoolean("dm_address_dialog_need_show", true);
    }

    //定位地址弹窗-不再显示
    public static void disableAddressDialog() {
        SharedPrefsHelper.setKeyValue("dm_address_dialog_need_show", false);
    }

    //删除相关收货地址
    public static boolean isDeleteRelatedAddr() {
        // Defaults to false, the opposite of the guide flags. enableDeleteRelatedAddr turns it on,
        // and nothing here turns it off.
        return getValueBoolean("dm_delete_related_addr", false);
    }

    //删除相关收货地址
    public static void enableDeleteRelatedAddr() {
        SharedPrefsHelper.setKeyValue("dm_delete_related_addr", true);
    }

    //app 随机的UUID
    public static String getRandomUuid() {
        // Empty until setRandomUuid stores a value; this class does not generate one.
        return getValue("priberix_random_uuid", "");
    }

    //app 随机的UUID
    public static void setRandomUuid(String randomUuid) {
        SharedPrefsHelper.setKeyValue("priberix_random_uuid", randomUuid);
    }

    //app下单最终提交的seq
    public static void setLastSubmitSeq(long lastSubmitSeq) {
        SharedPrefsHelper.setKeyValue("last_submit_seq", lastSubmitSeq);
    }

    //主页上次广告请求时间
    public static long getHomeAdvertReqTime() {
        // 0 means no home advert request time has been recorded.
        return SharedPrefsHelper.getValueLong("home_advert_req_time", 0);
    }

    //主页上次广告请求时间
    public static void setHomeAdvertReqTime(long homeAdvertReqTime) {
        SharedPrefsHelper.setKeyValue("home_advert_req_time", homeAdvertReqTime);
    }

    //主页-地址-引导
    public static boolean isHomeAddressGuideNeedShow() {
        // Defaults to true until disableHomeAddressGuide writes false.
        return getValueBoolean("home_address_guide_need_show", true);
    }

    //主页-地址-关闭引导
    public static void disableHomeAddressGuide() {
        SharedPrefsHelper.setKeyValue("home_address_guide_need_show", false);
    }

    //主页-Store-引导
    public static boolean isHomeStoreGuideNeedShow() {
        // Defaults to true until disableHomeStoreGuide writes false.
        return getValueBoolean("home_store_guide_need_show", true);
    }

    //主页-Store-关闭引导
    public static void disableHomeStoreGuide() {
        SharedPrefsHelper.setKeyValue("home_store_guide_need_show", false);
    }

    //海报时间戳
    public static String getDmPosterTimestamp() {
        // The timestamp is stored as a string with "0" as fallback.
        return getValue("SP_DM_POSTER_TIMESTAMP", "0");
    }

    //分类是否引导过
    public static boolean isKeyGuideCategoryV4() {
        // Defaults to true when the key has never been written.
        return getValueBoolean("key_guide_category_v4", true);
    }

}
