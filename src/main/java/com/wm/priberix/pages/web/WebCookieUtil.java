/*
 * Puts cookies into the shared WebView CookieManager for pages on the core domain, and builds the
 * cookie string that carries store, user, address, session and locale values. syncCookies checks
 * the URL's host, clears session cookies, writes a uuid cookie and then each ";"-separated piece
 * of the given string to the ".store.example" domain, and finally flushes to storage.
 * getPreSellCookieValue produces a string in that same ";"-separated "key=value" form, reading
 * state from the StoreManager, UserManager, AddressCache and BuryPointUtil singletons.
 */
package com.wm.priberix.pages.web;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.LanguageSelectUtil;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.AppConfig;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.device.DeviceUtils;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

import java.net.URLEncoder;
import java.util.Locale;

public class WebCookieUtil {

    private static final String logTag = "d";


    /**
     * Same as the five-argument form with empty appMode and returnPage.
     */
    public static void syncCookies(BasePage basePage, String mCurUrl, String cookieStr) {
        syncCookies(basePage, mCurUrl, cookieStr, "", "");
    }

    public static void syncCookies(BasePage basePage, String mCurUrl, String cookieStr, String appMode, String returnPage) {
        Context context = basePage.getContext();
        // Pages outside store.example and its subdomains get no cookies at all, not even the uuid.
        if (!isCoreDomainUrl(mCurUrl)) {
            return;
        }
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();

        // Runs before the new values are set so that they are not cleared along with the earlier
        // session cookies.
        cookieManager.removeSessionCookie();
        cookieManager.setAcceptCookie(true);

        //核心域名以及子域名共同使用
        String coreDoMain = ".store.example";
        cookieManager.setCookie(coreDoMain, "uuid=" + DeviceUtils.getUuid(context));

        // cookieStr must be non-null; each piece, for example "token=abc", is set as its own
        // cookie on the shared domain, and an empty string yields one empty piece.
        String[] cookieValues = cookieStr.split(";");
        for (String cookieValue : cookieValues) {
            cookieManager.setCookie(coreDoMain, cookieValue);
        }

        // CookieManager.flush exists only from API 21, the first level above KITKAT_WATCH;
        // CookieSyncManager.sync below covers older devices.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            cookieManager.flush();
        }
        cookieSyncManager.sync();
    }

    private static boolean isCoreDomainUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.endsWith(".store.example") || host.equals("store.example");
    }



    /**
     * The first pair has no leading ";" and each later pair starts with one, giving
     * "store_id=…;vender_id=…", which is the separator syncCookies splits on. Token and ticketName
     * are added only for a logged-in user whose values are non-empty.
     */
    public static String getPreSellCookieValue(BasePage basePage, AddrBean addrBean) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("store_id").append("=").append(StoreManager.getInstance().getCurrentStoreId());
        buffer.append(";vender_id").append("=").append(StoreManager.getInstance().getCurrentVenderId());
        buffer.append(";businessCode").append("=").append(StoreManager.getInstance().getCurrentBusinessCode());
        buffer.append(";appMode").append("=").append(StoreManager.getInstance().mode);
        buffer.append(";storeGroupV4").append("=").append(StoreManager.getInstance().getStoreGroup());
        buffer.append(";appVersion").append("=").append(AppConfig.appVersion);
        buffer.append(";platform").append("=").append("ANDROID");

        if (UserManager.getInstance().getUserInfo() != null) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().token)) {
                buffer.append(";token").append("=").append(UserManager.getInstance().getUserInfo().token);
            }
            if(!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().ticketName)) {
                buffer.append(";ticketName").append("=").append(UserManager.getInstance().getUserInfo().ticketName);
            }
        }

        // A null argument falls back to the cached current address; if that is also null, all
        // address fields are left out.
        if(addrBean == null) {
            addrBean = AddressCache.getInstance().addrBean;
        }

        if (addrBean != null) {
            if (!TextUtils.isEmpty(addrBean.addressId)) {
                buffer.append(";addrId").append("=").append(addrBean.addressId);
            }
            // Only strictly positive coordinates are written, so a latitude of 0 or any negative
            // latitude or longitude leaves out its pair.
            if (addrBean.latitude > 0) {
                buffer.append(";lat").append("=").append(addrBean.latitude);
            }
            if (addrBean.longitude > 0) {
                buffer.append(";lng").append("=").append(addrBean.longitude);
            }
            if (!TextUtils.isEmpty(addrBean.address)) {
                // URL-encoding keeps any ";" or "=" inside the free-text address from splitting it
                // into extra cookie pieces.
                buffer.append(";addr").append("=").append(URLEncoder.encode(addrBean.address));
            }
            if (!TextUtils.isEmpty(addrBean.snippet)) {
                buffer.append(";community").append("=").append(URLEncoder.encode(addrBean.snippet));
            }
        }
        buffer.append(";session_id").append("=").append(BuryPointUtil.getLatestSessionId());
        buffer.append(";env").append("=").append("app");
        if (!StringUtil.isEmpty(BuryPointUtil.getLocalTdc())) {
            buffer.append(";tdc").append("=").append(BuryPointUtil.getLocalTdc());
        }
        buffer.append(";priberix-locale").append("=").append(LanguageSelectUtil.getLanguageHeaderKey());
        // 不输出内容，其中含有登录token
        DMLog.e(logTag, "===>>>   getPreSellCookieValue  length is " + buffer.length());
        return buffer.toString();
    }

}
