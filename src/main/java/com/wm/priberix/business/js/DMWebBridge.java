package com.wm.priberix.business.js;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.priberix.framework.BasePage;
import com.priberix.framework.other.DMPageConfig;
import com.priberix.framework.utils.DMLog;
import com.wm.priberix.pages.web.CommonWebViewPage;

/**
 * The H5 pages' bridge to the web page that shows them, added to the WebView as "DMWebBridge":
 * the page's title bar and status bar config, its loading view and the notification-setting
 * prompt of the check-in.
 */
public class DMWebBridge {
    private static final String TAG = "DMWebBridge";

    /**
     * Hears the result of an activity the web content started; pages that show web content take
     * one through setOnActivityResultCallback and pass their onActivityResult on to it.
     */
    public interface ActivityResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private final Context context;
    private final BasePage page;
    private final WebView webView;

    public DMWebBridge(Context context, BasePage page, WebView webView) {
        this.context = context;
        this.page = page;
        this.webView = webView;
    }

    /**
     * Sets the page's title bar and status bar from a DMPageConfig in JSON.
     */
    @JavascriptInterface
    public void setConfig(String configJson) {
        if (!(page instanceof CommonWebViewPage)) {
            return;
        }
        try {
            ((CommonWebViewPage) page).setConfig(new Gson().fromJson(configJson, DMPageConfig.class));
        } catch (JsonSyntaxException e) {
            DMLog.e(TAG, "setConfig: " + e.getMessage());
        }
    }

    /**
     * false hides the page's loading view at once, for content that shows its own.
     */
    @JavascriptInterface
    public void setNeedShowLoading(boolean needShowLoading) {
        if (page instanceof CommonWebViewPage) {
            ((CommonWebViewPage) page).setNeedShowLoading(needShowLoading);
        }
    }

    /**
     * Asks the user to turn on notifications for the check-in; the page calls the JS function
     * callback with the result once the settings screen returns.
     */
    @JavascriptInterface
    public void startNotificationSetting(int position, String callback) {
        if (page instanceof CommonWebViewPage) {
            ((CommonWebViewPage) page).startNotificationSetting(position, callback);
        }
    }
}
