/*
 * Configures WebViews for hybrid pages and manages their HTTP cache policy. setupWebView registers
 * several JavaScript bridge objects under fixed names, enables JavaScript, DOM storage and file
 * access, and tags the user agent with the app version. Cache mode is chosen per URL:
 * updateCacheWhiteList stores a ";"-separated domain list in shared preferences, and
 * applyCacheMode reads it back through shouldUseDefaultCache. appendUrlParams adds encoded
 * parameters either to the query string or, for http URLs with a "#", to the fragment.
 */
package com.wm.priberix.pages.web;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.priberix.framework.BasePage;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.DMLog;
import com.priberix.gabridge.web.GalleonJS;
import com.priberix.gabridge.web.WebPageBridge;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.AppConfig;
import com.wm.priberix.business.js.BleJsBridge;
import com.wm.priberix.business.js.DMWebBridge;
import com.wm.priberix.business.js.PriberixAMS;
import com.wm.priberix.pages.main.Main;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView帮助类
 **/

public class WebViewHelper {

    private static final String logTag = "g";


    /**
     * 更新支持加载H5本地缓存的白名单
     */
    public static void updateCacheWhiteList(String domain) {
        DMLog.d(logTag, "update white list --> " + domain);
        // An empty domain leaves the stored list as it was.
        if(TextUtils.isEmpty(domain)) {
            return;
        }
        // 存储白名单
        SharedPrefsHelper.setKeyValue("webview_cache_white_list", domain);
        DMLog.d(logTag, "white list updated to --> " + domain);
    }

    /**
     * 设置WebView的缓存模式
     */
    public static void applyCacheMode(WebView webView, String url) {
        // LOAD_DEFAULT lets the WebView use cached resources, while LOAD_NO_CACHE fetches every
        // resource from the network.
        if(shouldUseDefaultCache(url)) {
            DMLog.d(logTag, "set webview[" + url + "] cache mode --> LOAD_DEFAULT");
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            DMLog.d(logTag, "set webview[" + url + "] cache mode --> LOAD_NO_CACHE");
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    private static String[] getCacheWhiteList() {
        String listStr = SharedPrefsHelper.getValue("webview_cache_white_list");
        if(TextUtils.isEmpty(listStr)) {
            return null;
        }
        // Empty entries such as the one between ";;" survive the split and are skipped by
        // shouldUseDefaultCache.
        return listStr.split(";");
    }

    private static boolean shouldUseDefaultCache(String url) {
        // null 或 空串不做界面缓存
        if(TextUtils.isEmpty(url)) {
            return false;
        }
        // url中明确带appCacheMode=default字段则使用本地缓存
        if(url.contains("appCacheMode=default")) {
            return true;
        }
        String[] whiteList = getCacheWhiteList();
        if(whiteList  == null) {
            return false;
        }
        for(String domain : whiteList) {
            if(TextUtils.isEmpty(domain)) { // 跳过空串
                continue;
            }
            // 以 http:// 或 https:// 开头
            if(url.startsWith("http://" + domain) || url.startsWith("https://" + domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null webView is ignored, but page must be non-null because its context and params are read
     * right away.
     */
    public static void setupWebView(WebView webView, final BasePage page, int webviewType) {
        if (webView == null) {
            return;
        }
        WebPageBridge pageBridge = new WebPageBridge();
        pageBridge.setNavigator(GANavigator.getInstance());
        pageBridge.setWebView(webView);
        pageBridge.setDMWebpage(page);
        webView.addJavascriptInterface(pageBridge, "pageBridge");

        // The callback lets the JS layer write the page's context params into the page and read
        // them back, so both sides share one map.
        GalleonJS corementJS = new GalleonJS(page.getContext(), Main.getInstance().getGANavigator(), webView,
                page.pageContextsParams, new GalleonJS.WebviewContextParamsCallback() {
            @Override
            public void contextParams(Map<String, Object> params) {
                DMLog.d(logTag, "GalleonJS 返回 contextParams = " + params);
                page.setPageContextsParams(params);
            }

            @Override
            public Map<String, Object> getContextParams() {
                return page.getPageContextsParams();
            }
        });
        Map<String, Object> map = new HashMap<String, Object>();
        // Passed to the JS layer so scripts can tell which kind of WebView hosts them.
        map.put("webviewType",webviewType);
        corementJS.setWebViewInfo(map);
        webView.addJavascriptInterface(corementJS, "AndroidMessageProxy");

        WebSettings ws = webView.getSettings();
        // 开启JavaScript支持
        ws.setJavaScriptEnabled(true);
        // 在UA中追加App版本
        ws.setUserAgentString(ws.getUserAgentString() + " Priberix/" + AppConfig.appVersion);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        ws.setDomStorageEnabled(true);
        ws.setAppCacheEnabled(true);
        ws.setAllowContentAccess(true);
        ws.setAllowFileAccess(true);
        ws.setDatabaseEnabled(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(true);
        // Images load automatically on API 19 and above and are deferred on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ws.setLoadsImagesAutomatically(true);
        } else {
            ws.setLoadsImagesAutomatically(false);
        }
        // 调用以下代码开启chrome调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote Chrome debugging follows the app's debug-log flag.
            WebView.setWebContentsDebuggingEnabled(DMLog.IS_DEBUG);
        }
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed content setting exists only from API 21; compatibility mode lets some HTTP
            // resources load inside HTTPS pages.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        ws.setBlockNetworkImage(false);
        PriberixAMS dmallam = new PriberixAMS(page.getContext(), page);
        webView.addJavascriptInterface(dmallam, "PriberixAMS");
        webView.addJavascriptInterface(new DMWebBridge(page.getContext(), page, webView), "DMWebBridge");
        webView.addJavascriptInterface(new BleJsBridge(page.getContext(), page, webView), "DMWebBleBridge");

        // Downloads started by the page are handed to WebDownloadListener instead of being
        // dropped.
        webView.setDownloadListener(new WebDownloadListener(page.getContext()));
    }

    /**
     * A null URL or null or empty params returns the input unchanged.
     */
    public static String appendUrlParams(String originUrl, Map<String, Object> params) {
        if (originUrl != null && params != null && params.size() > 0) {
            if (originUrl.startsWith("http") && originUrl.contains("#")) {
                if (originUrl.substring(originUrl.indexOf("#")).contains(":")) {
                    originUrl += "&";
                } else {
                    originUrl += ":";
                }
            } else {
                if (originUrl.contains("?")) {
                    originUrl += "&";
                } else {
                    originUrl += "?";
                }
            }
            originUrl += UrlEncoder.encodeObjParams(params);
        }
        return originUrl;
    }

}
