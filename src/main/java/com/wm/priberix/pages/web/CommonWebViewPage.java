/*
 * Hosts an H5 page in a WebView inside the app's page navigator and ties it to the native title
 * bar, status bar, cart count, login state and event bus. onPageInit builds the page config from
 * the dm* parameters and registers listeners. onPageWillForwardToMe installs the WebView clients
 * and JavaScript interfaces, builds the URL and loads it. Native code talks to the page by loading
 * "javascript:" URLs; the page answers through the GalleonAnchor and JsBack interfaces and through
 * prompt messages that galleonJs parses. Back and reload first ask whether the page defines
 * galleon.anchor handlers and otherwise fall back to WebView history and the navigator, while two
 * URL lists track page views and titles along the way.
 */
package com.wm.priberix.pages.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.df.module.freego.manager.FreeGoStoreManager;
import com.priberix.framework.R;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.event.TokenOutEvent;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.other.DMPageConfig;
import com.priberix.framework.preference.GAStorageHelper;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.GsonUtil;
import com.priberix.framework.utils.NotificationUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBarV2;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gabridge.web.WebViewClientImp;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.bluetooth.BluetoothManager;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.event.BrandFollowEvent;
import com.wm.priberix.business.event.CartErrorEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.event.ShareResultEvent;
import com.wm.priberix.business.js.BleJsBridge;
import com.wm.priberix.business.js.DMWebBridge;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserLoginListener;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.config.CheckInApi;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.AnfieldBindManager;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class CommonWebViewPage extends BaseCommonWebViewPage implements CustomActionBarV2.MenuListener, UserLoginListener, ActivityResultCallbackSetter {
    /**
     * Copied into mInType in onPageWillForwardToMe, where 0 becomes 5; initWebData treats 5 and 6
     * as reloadable types and 9 and 18 as types that get query parameters appended.
     */
    public int webType;
    private CustomActionBarV2 mCustomActionBar;
    private FrameLayout webviewContainer;
    private View statusBarBg;
    private TextView tvUnaction;
    private WebView mWebView;
    private WebChromeFileChooser mWebChromeClient;
    private LinkWebViewClient mWebClient;
    public String mTitle;
    /**
     * Set by webViewOnReceivedError and cleared only by the empty view's refresh button. While
     * true, page finish shows the failure view, back() leaves the page directly and
     * setActionBarTitle shows the bottom menu title.
     */
    private boolean mLoadPagerError = false;
    private EmptyView mEmptyView;
    private View mActionBarView;
    /**
     * Stored by startNotificationSetting and read in onActivityResult to call the page back after
     * the notification settings screen returns.
     */
    private String mChechInCallback;
    /**
     * Position passed to startNotificationSetting; the value 1 is what the onSuccess result
     * mapping in onActivityResult treats as server-enabled.
     */
    private int mCheckInServer;
    @Deprecated
    private boolean dmShowBack;
    private String dmTitle;
    /**
     * The dm* strings are raw page parameters; onPageInit only acts on them when they equal "true"
     * or "false", apart from dmShowShare and dmTitle, where any non-empty value counts.
     */
    private String dmShowTitleBar;
    private String dmShowShare;
    private String dmTransTitleBar;
    private String dmTransStatusBar;
    private String dmShowCart;
    @Deprecated
    private String priberixShowCartAction;
    private DMPageConfig config;
    @Deprecated
    private boolean hideCustomNavigationBar = false;
    @Deprecated
    private boolean needTitleBar = true;
    /**
     * When false, the LOADING state hides the empty view instead of showing its spinner; see
     * setEmptyViewState.
     */
    private boolean dmNeedShowLoading = true;

    public CommonWebViewPage(Context context) {
        super(context);
    }

    // 记录URL和TITLE的对应关系
    private HashMap<String, String> urlToTitleHash = new HashMap<String, String>();
    /**
     * addressStr is JSON parsed into mAddressInfo; isPreUrl "1" switches on pre-sale mode; the
     * other strings are appended as query values for web types 9 and 18 in initWebData.
     */
    public String addressStr, isPreUrl, tradeConfId, wareTotalNum, poiId, checkGiftStock;
    /**
     * urls is a stack of fragment-free URLs pushed when a page title first arrives and popped on
     * return or back; urlToTitleHash, declared just above, maps those same URLs to their titles.
     * In pre-sale mode the top of urls is the reload target.
     */
    private List<String> urls = new ArrayList<String>();
    /**
     * Distinct fragment-free URLs in the order their pages finished loading; drives page-view
     * reporting and the referer, and webViewGoBack trims its tail.
     */
    private List<String> loadUrls = new ArrayList<String>();
    /**
     * URL, without fragment, of the page whose title arrived most recently; webViewGoBack compares
     * the popped URL against it.
     */
    private String tempLoadUrl = "";

    /**
     * Pure prefix test, so "https" and "file" URLs pass along with "http"; a null url throws
     * NullPointerException.
     */
    public static boolean accept(String url) {
        return url.startsWith("http") || url.startsWith("file");
    }

    /**
     * Puts the title and web type both into the forward parameters and into the URL query.
     */
    @Deprecated
    public static void actionPageIn(GANavigator ganavigator, String pageUrl, String title, int webType) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mTitle", title);
        params.put("webType", String.valueOf(webType));
        String url = WebViewHelper.appendUrlParams(pageUrl, params);
        ganavigator.forward(url, params);
    }

    /**
     * Same pattern as actionPageIn, carrying store and vender IDs instead of a title.
     */
    public static void actionToHomePageAct(GANavigator ganavigator, String url, int webType, String pageStoreId, String pageVenderId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("webType", String.valueOf(webType));
        params.put("pageStoreId", pageStoreId);
        params.put("pageVenderId", pageVenderId);
        String urlWithParams = WebViewHelper.appendUrlParams(url, params);
        ganavigator.forward(urlWithParams, params);
    }

    /**
     * Fills the pre-sale pay URL template with skuId and skuExId and sets isPreUrl to "1", which
     * makes initWebData enable pre-sale mode. pushFlow is called before forward.
     */
    public static void actionToPreMiaoShaSellPayAct(GANavigator ganavigator, String skuId, String skuExId, String pageStoreId, String pageVenderId) {
        String url = String.format(Api.URLS.URL_PRE_MIAOSHA_PAY, skuId, skuExId);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mTitle", "结算");
        params.put("webType", String.valueOf(16));
        params.put("isPreUrl", "1");
        params.put("pageStoreId", pageStoreId);
        params.put("pageVenderId", pageVenderId);
        ganavigator.pushFlow();
        String urlWithParams = WebViewHelper.appendUrlParams(url, params);
        ganavigator.forward(urlWithParams, params);
    }

    /**
     * Registered by the web bridge through setOnActivityResultCallback and fed every activity
     * result here.
     */
    DMWebBridge.ActivityResultCallback mOnActivityResultCallback;

    @Override
    public void setOnActivityResultCallback(DMWebBridge.ActivityResultCallback callback) {
        this.mOnActivityResultCallback = callback;
    }

    /**
     * Passes each result to the bridge callback and the file chooser, then handles request 10011,
     * the code startNotificationSetting uses, by checking in again and reporting the outcome to
     * the stored JavaScript callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mOnActivityResultCallback != null)
            mOnActivityResultCallback.onActivityResult(requestCode, resultCode, data);
        if (mWebChromeClient != null)
            mWebChromeClient.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == 10011 && !StringUtil.isEmpty(mChechInCallback)) {
            // 重新签到
            CheckInApi.checkIn(mCheckInServer, new RequestListener<BasePo>() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(BasePo po) {
                    final boolean isNotificationEnabled = NotificationUtil.isNotificationEnabled(getContext());
                    boolean isServerEnabled = mCheckInServer == 1;
                    // Maps to "0" when the server flag is off, "1" when notifications are enabled
                    // and "2" otherwise; for example mCheckInServer 1 with notifications off gives
                    // "2".
                    final String result = isServerEnabled == false ? "0" : (isNotificationEnabled == true ? "1" : "2");
                    // Posted to the WebView so loadUrl runs on its UI thread whatever thread the
                    // listener reports on.
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Rejects any stored name that is not a dotted identifier path, so
                            // only a plain call like name(result) is built.
                            if (!isJsFunctionName(mChechInCallback)) {
                                return;
                            }
                            String url = "javascript:" + mChechInCallback + "(" + result + ")";
                            DMLog.d(url);
                            mWebView.loadUrl(url);
                        }
                    });
                }

                @Override
                public void onError(String code, String msg) {
                    final boolean isNotificationEnabled = NotificationUtil.isNotificationEnabled(getContext());
                    boolean isServerEnabled = mCheckInServer != 1;
                    final String result = isServerEnabled == false ? "0" : (isNotificationEnabled == true ? "1" : "2");
                    // Delivers the value computed just above through the same validated callback
                    // path as onSuccess.
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isJsFunctionName(mChechInCallback)) {
                                return;
                            }
                            String url = "javascript:" + mChechInCallback + "(" + result + ")";
                            DMLog.d(url);
                            mWebView.loadUrl(url);
                        }
                    });
                }
            });
        }
    }

    /**
     * Reads the address JSON, fixes mInType, installs the clients and JavaScript interfaces, wires
     * retry, computes the URL, sets main-page chrome and finally loads.
     */
    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
        if (addressStr != null && addressStr.length() > 0) {
            mAddressInfo = GsonUtil.loadFromJson(addressStr, AddrBean.class);
        }
        mInType = webType;
        // A missing webType becomes 5, which keeps the start URL as mPreProcessUrl in initWebData
        // so reloadWebView has a target.
        if (mInType == 0) {
            mInType = 5;
        }
        initWebSettings(mWebView);
        // The web client must exist before PageWebChromeClient, whose constructor passes
        // mWebClient to its super class.
        mWebClient = new BaseCommonWebViewPage.PageWebViewClient(this, getContext(), navigator, mWebView);
        mWebView.setWebViewClient(mWebClient);
        mWebChromeClient = new PageWebChromeClient();
        mWebView.setWebChromeClient(mWebChromeClient);
        // "JsBack" exposes JsBackBridge; "GalleonAnchor" exposes this page, whose
        // checkGalleonAnchorBack and checkGalleonAnchorReload are what the scripts in back() and
        // pageReload() call.
        mWebView.addJavascriptInterface(new JsBackBridge(), "JsBack");
        mWebView.addJavascriptInterface(this, "GalleonAnchor");
        // Retry clears the error flag first so the next page finish can show success, then reloads
        // without a native WebView reload.
        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadPagerError = false;
                reloadWebView(false);
            }
        });
        // Must precede loadWebUrl because it computes mUrl.
        initWebData();
        // Main-page treatment needs both the navigator's main-page check and an already true
        // isMainPage; it hides the back button and shows the bottom nav bar, otherwise the
        // reverse.
        if (Main.getInstance().isMainPage(getPageUrl()) && isMainPage) {
            isMainPage = true;
            showBackView(false);
            Main.getInstance().getNavBarView().setVisibility(true, true);
        } else {
            isMainPage = false;
            showBackView(true);
            Main.getInstance().getNavBarView().setVisibility(false, true);
        }
        loadWebUrl();
    }


    /**
     * After a login, logout or token-out, the WebView is fully reloaded once and the flag cleared.
     * Otherwise a script asks whether the page defines galleon.anchor.reload and answers through
     * GalleonAnchor.checkGalleonAnchorReload.
     */
    @Override
    public void pageReload() {
        super.pageReload();
        if (isLoginStateChanged) {
            reloadWebView(true);
            isLoginStateChanged = false;
        } else {
            String url = "javascript:(function(){ if (window.galleon && window.galleon.anchor && window.galleon.anchor.reload) { console.log('anchor reload true');GalleonAnchor.checkGalleonAnchorReload(true);} else {console.log('anchor reload false'); GalleonAnchor.checkGalleonAnchorReload(false); }})();";
            mWebView.loadUrl(url);
        }
    }

    /**
     * Runs on the UI thread and prefers the WebView's own history, leaving the page only when
     * there is none.
     */
    @Override
    public void anchorBack() {
        super.anchorBack();
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DMLog.d("BaseCommonWebViewPage", "run anchorBack");
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    navigator.backward();
                }
            }
        });
    }

    /**
     * Called from page JavaScript off the UI thread, so the work is posted to the UI thread before
     * touching the WebView. When supported, setTimeout 0 lets the current script finish before
     * galleon.anchor.back runs; otherwise the older back handling is used.
     */
    @JavascriptInterface
    public void checkGalleonAnchorBack(final boolean support) {
        DMLog.d("BaseCommonWebViewPage", "js check back 返回：" + support);
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DMLog.d("BaseCommonWebViewPage", "run checkGalleonAnchorBack：" + support);
                if (support) {
                    String url = "javascript:setTimeout(function(){ " + "galleon.anchor.back && galleon.anchor.back()},0);";
                    mWebView.loadUrl(url);
                } else {
                    backProcessForOldVersion();
                }

            }
        });
    }

    /**
     * When supported, copies the navigator's current and previous URLs and positions into
     * galleon.Navigator before calling galleon.anchor.reload; URLs are quoted with toJsString and
     * positions written as numbers. When unsupported nothing happens.
     */
    @JavascriptInterface
    public void checkGalleonAnchorReload(final boolean support) {
        DMLog.d("BaseCommonWebViewPage", "js check reload 返回：" + support);
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DMLog.d("BaseCommonWebViewPage", "run js check reload 返回：" + support);
                if (support) {
                    String currentUrl = pageUrl;
                    String prevUrl = prePageUrl;
                    int currentPos = pagePos;
                    int prevPos = prepos;
                    String url = "javascript:" +
                            "galleon.Navigator.currentUrl=" + toJsString(currentUrl) + ";" +
                            "galleon.Navigator.prevUrl=" + toJsString(prevUrl) + ";" +
                            "galleon.Navigator.currentPos=" + currentPos + ";" +
                            "galleon.Navigator.prevPos=" + prevPos + ";" +
                            "setTimeout(function(){ " + "galleon.anchor.reload && galleon.anchor.reload()},0);";
                    mWebView.loadUrl(url);
                }

            }
        });
    }

    /**
     * With no loaded URL or after a load error no page script can answer, so the page is left at
     * once; otherwise the page is asked whether it handles back itself, and checkGalleonAnchorBack
     * receives the answer.
     */
    public void back() {
        DMLog.d("BaseCommonWebViewPage", "js check back-->url=" + mWebView.getUrl());
        if (TextUtils.isEmpty(mWebView.getUrl()) || mLoadPagerError) {
            backward();
            return;
        }
        String url = "javascript:(function(){ if (window.galleon && window.galleon.anchor && window.galleon.anchor.back){ console.log('anchor back true');GalleonAnchor.checkGalleonAnchorBack(true);} else { console.log('anchor back false'); GalleonAnchor.checkGalleonAnchorBack(false); }})();";
        mWebView.loadUrl(url);
    }

    /**
     * When the page has flagged itself as a second page through JsBack.forwardPage, it handles
     * back via appBackClick; otherwise WebView history is used through webViewGoBack, and the
     * navigator when there is none.
     */
    private void backProcessForOldVersion() {
        if (_isSecondPage) {
            mWebView.loadUrl("javascript:appBackClick()");
        } else {
            if (mWebView.canGoBack()) {
                webViewGoBack();
            } else {
                Main.getInstance().getGANavigator().backward();
            }
        }
    }


    /**
     * Every navigation start switches to the loading state, which hides the WebView.
     */
    @Override
    public void webViewOnPageStarted(WebView webView, String url) {
        setEmptyViewState(EmptyStatus.LOADING);
    }

    /**
     * Shows success or failure, reads the share and mini-program meta tags, updates page-view
     * tracking and the close button, notifies the page after 200 ms and leaves PDF pages after one
     * second.
     */
    @Override
    public void webViewOnPageFinished(final WebView webView, final String url) {
        if (mLoadPagerError) {
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        } else {
            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
        }

        // Share actions use the URL that actually finished loading.
        mSharePageUrl = url;
        DMLog.i("BaseCommonWebViewPage", "mpageUrl:" + mSharePageUrl);
        // Each tag is read in its own javascript: URL, so a missing meta element only breaks that
        // one script and the other values are still passed to window.HTMLOUT.
        mWebView.loadUrl("javascript:window.HTMLOUT.processTitle(document" +
                ".getElementsByName('share_title')[0].content);");
        mWebView.loadUrl("javascript:window.HTMLOUT.processDesc(document" +
                ".getElementsByName('share_description')[0].content);");
        mWebView.loadUrl("javascript:window.HTMLOUT.processImageUri(document" +
                ".getElementsByName('share_image')[0].content);");
        mWebView.loadUrl("javascript:window.HTMLOUT.processUrL(document" +
                ".getElementsByName('share_url')[0].content);");
        mWebView.loadUrl("javascript:window.HTMLOUT.processId(document" +
                ".getElementsByName('share_id')[0].content);");
        mWebView.loadUrl("javascript:window.HTMLOUT.processType(document" +
                ".getElementsByName('share_type')[0].content);");

        mWebView.loadUrl("javascript:window.HTMLOUT.processMpId(document" +
                ".getElementsByName('mp_id')[0].content);");
        mWebView.loadUrl("javascript:window.HTMLOUT.processMpPath(document" +
                ".getElementsByName('mp_path')[0].content);");
        mWebView.loadUrl("javascript:window.HTMLOUT.processOnlyMp(document" +
                ".getElementsByName('only_mp')[0].content);");
        mWebView.loadUrl("javascript:window.HTMLOUT.processMpImgUrl(document" +
                ".getElementsByName('mp_hd_image')[0].content);");
        mWebView.loadUrl("javascript:window.HTMLOUT.processPlatform(document" +
                ".getElementsByName('platform')[0].content);");

        // The fragment is dropped so hash changes count as one page: "a.html#x" and "a.html#y"
        // both become "a.html". On a new URL, the previous entry is reported as pageUrl and then
        // kept as referer; with [A] and B finishing, the list is [A, B] and A is reported.
        String loadedUrl = url.split("#")[0];
        if (!loadUrls.contains(loadedUrl)) {
            loadUrls.add(loadedUrl);
            int size = loadUrls.size();
            if (size >= 2) {
                backToMe = false;
                pageUrl = loadUrls.get(size - 2);
                onReportPagePV(false);
                pageReferer = loadUrls.get(size - 2);
            }
        }

        // The close button appears only when the title bar is shown and the WebView has history to
        // close over.
        if (config != null && config.titleBar != null && config.titleBar.show) {
            if (mWebView.canGoBack()) {
                mCustomActionBar.showClose(true);
            } else {
                mCustomActionBar.showClose(false);
            }
        }
        // 延时通知页面加载完成
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                String callback = "javascript:onPageLoadFinished(" + toJsString(url) + ");";
                DMLog.d("BaseCommonWebViewPage", "call js ->" + callback);
                mWebView.loadUrl(callback);
            }
        }, 200);
        // A path ending in ".pdf" leaves the page with "@animate=null" after one second; an
        // unparsable URL is only logged.
        try {
            URL url1 = new URL(url);
            String path = url1.getPath();
            if (!TextUtils.isEmpty(path) && path.endsWith(".pdf")) {
                ThreadUtils.postOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        backward("@animate=null");
                    }
                }, 1000);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag stays set until the retry button clears it, so later page finishes keep showing the
     * failure view.
     */
    @Override
    public void webViewOnReceivedError() {
        mLoadPagerError = true;
        setEmptyViewState(EmptyStatus.LOAD_FAILED);
    }

    @Override
    public void webViewShouldOverrideUrlLoading() {
    }


    /**
     * Undoes the user-listener and EventBus registrations made in onPageInit, hides the soft
     * keyboard for this window and releases the Bluetooth manager.
     */
    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        UserManager.getInstance().unregisterUserListener(this);
        EventBus.getDefault().unregister(this);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        BluetoothManager.getInstance().release();
    }

    /**
     * The back button is forced on only when the bottom nav bar is hidden and the title bar is
     * configured to show.
     */
    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        if (!Main.getInstance().getNavBarView().isShowing()) {
            if (config != null && config.titleBar != null && config.titleBar.show) {
                mCustomActionBar.showBack(true);
            }
        }
        // Two 1px scrolls, the second 100 ms later, move the content by 2px in total each time the
        // page is shown.
        mWebView.scrollBy(0, 1);
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebView.scrollBy(0, 1);
            }
        }, 100);
    }

    /**
     * The config must be created by initConfig before the dm* parameters are applied to it, and
     * the title bar and status bar are refreshed only once every rule has run.
     */
    @Override
    public void onPageInit() {
        super.onPageInit();
        DMLog.d("BaseCommonWebViewPage", "dmShowShare:" + dmShowShare);
        DMLog.d("BaseCommonWebViewPage", "dmTitle:" + dmTitle);
        initConfig();
        mCustomActionBar.setMenuListener(this);
        UserManager.getInstance().registerUserListener(this);
        EventBus.getDefault().register(this);

        if (!TextUtils.isEmpty(dmTitle)) {
            config.titleBar.title.text = dmTitle;
        }
        // Any non-empty value other than "false" adds the share item; for example "1" adds it.
        if (!TextUtils.isEmpty(dmShowShare) && !"false".equals(dmShowShare)) {
            config.titleBar.rightMenu.add(new DMPageConfig.ConfigItem("share"));
        }
        // The cart item is shown unless dmShowCart is "false" or priberixShowCartAction is set;
        // when shown it is inserted at index 0 with the current cart count.
        boolean isShowShopCartBtn = true;
        if ((!TextUtils.isEmpty(dmShowCart) && "false".equals(dmShowCart))
                || !TextUtils.isEmpty(priberixShowCartAction)) {
            isShowShopCartBtn = false;
        }
        if (isShowShopCartBtn) {
            DMPageConfig.ConfigItem item = new DMPageConfig.ConfigItem("shopcart");
            item.num = CartManager.getInstance(getContext()).getCartCount();
            config.titleBar.rightMenu.add(0, item);
        }
        // "true" makes the title bar fully transparent, lays it over the content and removes its
        // bottom line.
        if (!TextUtils.isEmpty(dmTransTitleBar)) {
            if ("true".equals(dmTransTitleBar)) {
                config.titleBar.style.bgColor = "#00000000";
                config.titleBar.overlayContent = true;
                config.titleBar.hasBottomLine = false;
            }
        }

        // "false" hides the title bar outright; otherwise the two older flags decide, and with
        // their defaults it is shown.
        if (!TextUtils.isEmpty(dmShowTitleBar) && "false".equals(dmShowTitleBar)) {
            config.titleBar.show = false;
        } else {
            if (!hideCustomNavigationBar && needTitleBar) {
                config.titleBar.show = true;
            } else {
                config.titleBar.show = false;
            }
        }

        // The status bar overlays content only when a transparent status bar is requested and the
        // title bar is hidden or transparent. dmShowTitleBar "false" with dmTransStatusBar "true"
        // gives overlay; an opaque visible title bar never does.
        config.statusBar.overlayContent = false;
        if ((!config.titleBar.show || (!TextUtils.isEmpty(dmTransTitleBar) && "true".equals(dmTransTitleBar)))
                && !TextUtils.isEmpty(dmTransStatusBar) && "true".equals(dmTransStatusBar)) {
            config.statusBar.overlayContent = true;
        }

        // The keyboard counts as shown when it covers more than a third of the screen: on a 1920px
        // screen the threshold is 640, so an 800px gap counts as shown. The page's appKeyboardShow
        // is called only when that state changes, with the height in dp and the density.
        final KeyboardRelativeLayout keyboardLayout = (KeyboardRelativeLayout) findViewById(R.id
                .activity_rootview);
        keyboardLayout.setSoftKeyboardListener(new KeyboardRelativeLayout.SoftKeyboardListener() {
            @Override
            public void onLayoutChanged() {
                int threshold = AndroidUtil.getScreenHeight(getContext()) / 3;
                int keybordHeight = getKeyboardHeight(keyboardLayout);
                boolean isKeyboardShown = (keybordHeight > threshold);
                float density = AndroidUtil.getDisplayMetrics(getContext()).density;
                DMLog.d("BaseCommonWebViewPage", "keybordHeight=" + keybordHeight + ",threshold=" + threshold);
                if (isKeyboardShown != CommonWebViewPage.this.isKeyboardShown) {
                    mWebView.loadUrl("javascript:appKeyboardShow(" + isKeyboardShown + "," +
                            +AndroidUtil.px2dip(getContext(), keybordHeight) + "," + density + ")");
                    DMLog.d("BaseCommonWebViewPage", "keyboard show -->" + isKeyboardShown + ", height=" + AndroidUtil
                            .px2dip(getContext(), keybordHeight) + ",density=" + density);
                }
                CommonWebViewPage.this.isKeyboardShown = isKeyboardShown;
            }
        });
        mCustomActionBar.refresh();
        refreshStatusBar();
    }

    /**
     * Bottom of the root view in window coordinates minus the bottom of the visible frame; a root
     * from 0 to 1920 with a visible bottom of 1100 gives 820.
     */
    private int getKeyboardHeight(View rootView) {
        int[] location = new int[2];
        rootView.getLocationInWindow(location);
        int rootScreenY = location[1] + rootView.getHeight();
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenVisableBottom = rect.bottom;
        return rootScreenY - screenVisableBottom;
    }

    /**
     * Last keyboard state reported to the page, kept so appKeyboardShow fires only on changes.
     */
    private boolean isKeyboardShown;

    /**
     * The WebView is resumed and paused together with the page's visibility.
     */
    @Override
    public void onPageWillBeShown() {
        super.onPageWillBeShown();
        mWebView.onResume();
    }

    @Override
    public void onPageWillBeHidden() {
        super.onPageWillBeHidden();
        mWebView.onPause();
    }

    /**
     * Set by login, logout and TokenOutEvent, and consumed by pageReload to force one full reload.
     */
    private boolean isLoginStateChanged;

    @Override
    public void onUserLoginInProgress() {
    }

    @Override
    public void onUserLogin(UserInfoPo userInfoPo) {
        isLoginStateChanged = true;
    }

    @Override
    public void onUserLoginFailed(int code, String errorMessage) {

    }

    @Override
    public void onUserLogout() {
        isLoginStateChanged = true;
    }

    // js调用本地相关
    BleJsBridge.OnResumeCallback mOnResumeCallBack;

    /**
     * Stores the callback that onResume invokes.
     */
    public void setOnResumeCallback(BleJsBridge.OnResumeCallback callback) {
        this.mOnResumeCallBack = callback;
    }

    /**
     * Marker substring: galleonJs only handles prompt messages whose url contains it.
     */
    private final String mGalleonUrl = "galleon.shop.example/bridge/";

    private static String toJsString(Object value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }

    /**
     * Accepts a dotted identifier path such as "app.onDone"; "cb()", a name with spaces and null
     * are rejected.
     */
    private static boolean isJsFunctionName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    //galleon js 调用本地处理
    private boolean galleonJs(String message) {
        // Parses the prompt message as JSON with optional "url" and "callBackName". Returns true
        // only for a url containing the marker plus yuuId, submitOrder or unbindYuuId; malformed
        // JSON is logged and returns false.
        boolean handled = false;
        try {
            JSONObject jsonObject = new JSONObject(message);
            String url = "";
            String callBackName = "";
            if (jsonObject.has("url")) {
                url = jsonObject.getString("url");
            }
            if (jsonObject.has("callBackName")) {
                callBackName = jsonObject.getString("callBackName");
            }
            if (!TextUtils.isEmpty(url) && url.contains(mGalleonUrl)) {
                handled = true;
                // Binding reports the click, runs validation, then refreshes cookies so
                // an_memberId is current before the validated callback receives the yuuId as a
                // quoted string.
                if (url.contains("bridge/yuuId")) {
                    BuryPointApi.onElementClick("", "freego_orderConfirm_yuuid", "自由购结算页绑定yuuid按钮点击");
                    final String callback = callBackName;
                    AnfieldBindManager.getInstance().startValidate(getContext(), new AnfieldBindManager.BindResultCallback() {
                        @Override
                        public void onResult(String yuuId) {
                            updateCookies();
                            if (!isJsFunctionName(callback)) {
                                return;
                            }
                            String callUrl = "javascript:" + callback + "(" + toJsString(yuuId) + ")";
                            mWebView.loadUrl(callUrl);
                        }
                    });
                } else if (url.contains("bridge/submitOrder")) {
                    // Submitting clears the FreeGo cart info and reports the click; the page gets
                    // no callback.
                    FreeGoStoreManager.getInstance().setCartInfo(null);
                    BuryPointApi.onElementClick("", "freego_orderConfirm_submit", "自由购结算页点击提交订单");
                } else if (url.contains("bridge/unbindYuuId")) {
                    final String callback = callBackName;
                    AnfieldBindManager.getInstance().showUnbindConfirm(getContext(), new AnfieldBindManager.BindResultCallback() {
                                @Override
                                public void onResult(String yuuId) {
                                    updateCookies();
                                    if (!isJsFunctionName(callback)) {
                                        return;
                                    }
                                    String callUrl = "javascript:" + callback + "(" + toJsString(yuuId) + ")";
                                    mWebView.loadUrl(callUrl);
                                }
                            }
                    );
                } else {
                    // Any other bridge path under the marker is left to default prompt handling.
                    handled = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return handled;
    }

    // 供页面调用的回退与标题相关接口
    class JsBackBridge {
        /**
         * Exposed to the page as "JsBack"; NAME holds the same string used when registering it.
         */
        public static final String NAME = "JsBack";

        public JsBackBridge() {
        }

        /**
         * Runs on the JavaScript thread and only stores the flag that backProcessForOldVersion
         * reads.
         */
        @JavascriptInterface
        public void forwardPage(boolean isSecondPage) {
            _isSecondPage = isSecondPage;
        }

        /**
         * Removes the named URL from the title stack, or the top entry when the name is empty; an
         * empty stack or an unknown URL leaves it unchanged.
         */
        @JavascriptInterface
        public void popUrl(final String url) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (urls != null && urls.size() > 0) {
                        if (!TextUtils.isEmpty(url)) {
                            urls.remove(url);
                        } else {
                            urls.remove(urls.size() - 1);
                        }
                    }
                }
            });
        }

        /**
         * Posted to the UI thread because the action bar is a view.
         */
        @JavascriptInterface
        public void setWebViewTitle(final String title) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCustomActionBar != null) {
                        mCustomActionBar.setTextTitle(title);
                    }
                }
            });
        }
    }

    /**
     * A missing item or type is ignored even if it has an action. Configured action or onClick
     * wins over the built-in back, share, shopcart and close behaviour.
     */
    @Override
    public void onMenuClicked(DMPageConfig.ConfigItem menuItem) {
        if (menuItem == null || TextUtils.isEmpty(menuItem.type)) {
            return;
        }
        if (processMenuClickedEvent(menuItem)) {
            return;
        }
        if ("back".equals(menuItem.type)) {
            back();
        } else if ("share".equals(menuItem.type)) {
            actionShareForHtml();
        } else if ("shopcart".equals(menuItem.type)) {
            navigator.forward("app://DMShopcartPage");
        } else if ("close".equals(menuItem.type)) {
            navigator.backward();
        }
    }

    /**
     * When both are set, the action is forwarded to the navigator and the onClick is loaded into
     * the WebView as a URL.
     */
    private boolean processMenuClickedEvent(DMPageConfig.ConfigItem menuItem) {
        boolean itemHandle = false;
        if (!TextUtils.isEmpty(menuItem.action) || !TextUtils.isEmpty(menuItem.onClick)) {
            itemHandle = true;
        }
        if (itemHandle) {
            if (!TextUtils.isEmpty(menuItem.action)) {
                navigator.forward(menuItem.action);
            }
            if (!TextUtils.isEmpty(menuItem.onClick)) {
                mWebView.loadUrl(menuItem.onClick);
            }
        }
        return itemHandle;
    }

    /**
     * Only stores the URL; it neither loads nor reports anything.
     */
    @Override
    public void setPageUrl(String mpageUrl) {
        this.pageUrl = mpageUrl;
    }


    /**
     * Pauses and resumes the WebView with the host as well, and onResume also fires the bridge's
     * resume callback.
     */
    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        DMLog.e("onResume called....");
        if (mOnResumeCallBack != null) {
            mOnResumeCallBack.onResume();
        }
    }

    @Override
    public void showBackView(boolean isShow) {
        mCustomActionBar.showBack(isShow);
    }

    /**
     * An explicit dmShowShare parameter overrides later requests to show or hide the share button.
     */
    @Override
    public void showShareView(boolean isShow) {
        if (TextUtils.isEmpty(dmShowShare)) {
            mCustomActionBar.showShare(isShow);
        }
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    /**
     * On a load error the title becomes the bottom menu title while the nav bar shows, empty while
     * it is hidden, and stays unchanged when the nav bar shows without a bottom menu. Otherwise
     * dmTitle overrides the page title.
     */
    @Override
    public void setActionBarTitle(String title) {
        if (mLoadPagerError) {
            String goBackName = null;
            if (HomePageGotoManager.getInstance().getBottomMenu() != null) {
                goBackName = HomePageGotoManager.getInstance().getBottomMenu().title;
            }
            if (!Main.getInstance().getNavBarView().isShowing()) {
                goBackName = "";
            }
            if (goBackName != null) {
                mCustomActionBar.setTextTitle(goBackName);
            }
        } else {
            if (TextUtils.isEmpty(dmTitle)) {
                mCustomActionBar.setTextTitle(title);
            } else {
                mCustomActionBar.setTextTitle(dmTitle);
            }
        }
    }

    /**
     * Hiding the cart also resets its badge to 0.
     */
    @Override
    public void showCartView(boolean isShow) {
        mCustomActionBar.showShopCart(isShow);
        if (isShow) {
            updateCartCount();
        } else {
            mCustomActionBar.setCartCount(0);
        }
    }

    /**
     * Takes the title bar settings from the action bar and creates a fresh status bar item for
     * this page.
     */
    private void initConfig() {
        config = new DMPageConfig();
        config.titleBar = mCustomActionBar.getConfig();
        config.statusBar = new DMPageConfig.StatusBarItem(this);
    }

    public DMPageConfig getConfig() {
        return config;
    }

    // set action bar config
    public void setConfig(DMPageConfig config) {
        // A null config is logged and ignored; otherwise it is stored now and applied on the UI
        // thread to the status bar, action bar and cart badge.
        if (config == null) {
            DMLog.e("BaseCommonWebViewPage", "Can NOT set page config to NULL !!!!");
            return;
        }
        this.config = config;
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (CommonWebViewPage.this.config != null) {
                    refreshStatusBar();
                    mCustomActionBar.setConfig(CommonWebViewPage.this.config.titleBar);
                    updateCartCount();
                }

            }
        });
    }


    /**
     * The status bar spacer gets the system status bar height on KitKat and later unless the
     * status bar overlays content, else 0. The WebView container sits below the spacer when the
     * title bar overlays or is hidden, otherwise below the action bar.
     */
    private void refreshStatusBar() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBarBg.getLayoutParams();
        if (AndroidUtil.hasKitkat() && config.statusBar != null && !config.statusBar.overlayContent) {
            params.height = AndroidUtil.getStatusBarHeight(getContext());
        } else {
            params.height = 0;
        }
        statusBarBg.setLayoutParams(params);
        if (config.statusBar != null && config.statusBar.darkFont) {
            setStatusBarDarkFont(true);
        } else {
            setStatusBarDarkFont(false);
        }
        // set webView layout
        params = (RelativeLayout.LayoutParams) webviewContainer.getLayoutParams();
        if (config != null && config.titleBar != null && (config.titleBar.overlayContent || !config.titleBar.show)) {
            params.addRule(RelativeLayout.BELOW, R.id.statusbar_bg);
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.actionbar);
        }
        webviewContainer.setLayoutParams(params);
    }

    /**
     * Builds the pre-sell cookie from the page and address, adds an_memberId when one is stored,
     * and syncs it for mUrl. Called before each load and after yuuId bind or unbind.
     */
    private void updateCookies() {
        String cookieContent = WebCookieUtil.getPreSellCookieValue(this, mAddressInfo);
        String memberId = GAStorageHelper.getAnfieldMemberId();
        if (!TextUtils.isEmpty(memberId)) {
            cookieContent += (";an_memberId=" + memberId);
        }
        DMLog.e("BaseCommonWebViewPage", "===>>>   getPreSellCookieValue  updateCookies");
        WebCookieUtil.syncCookies(this, mUrl, cookieContent);
    }

    /**
     * Normal pages reload mPreProcessUrl; pre-sale pages reload the top of the title stack,
     * keeping mUrl if the stack is empty. With reloadNative the WebView is also reloaded after
     * loadUrl.
     */
    private void reloadWebView(boolean reloadNative) {
        if (!isPreSaleWeb) {
            mUrl = mPreProcessUrl;
        } else {
            if (urls.size() > 0) {
                mUrl = urls.get(urls.size() - 1);
            }
        }
        loadWebUrl();
        if (reloadNative) {
            mWebView.reload();
        }
    }


    /**
     * 初始化webView数据
     */
    private void initWebData() {
        // 页面url为http地址时替换mUrl
        String url = getPageUrl();
        // An http page URL replaces mUrl, then pre-sale mode and the reload URL are fixed before
        // any parameters are appended, so reloads use the bare URL.
        if (url != null && url.startsWith("http")) {
            this.mUrl = url;
        }
        if (isPreUrl != null && isPreUrl.equals("1")) {
            isPreSaleWeb = true;
        }
        if (mInType == 6 || mInType == 5) {
            mPreProcessUrl = mUrl;
        }

        // 以下两种场景需要在url后拼接参数
        final int webType_MIAOSHA = 9;
        final int webType_SHORT = 18;
        if (mInType == webType_MIAOSHA || mInType == webType_SHORT) {
            StringBuilder phoneBuilder = new StringBuilder(mUrl);
            if (mUrl.contains("#")) {
                if (mUrl.contains(":")) {
                    phoneBuilder.append("&");
                } else {
                    phoneBuilder.append(":");
                }
            } else if (mUrl.contains("?")) {
                phoneBuilder.append("&");
            } else {
                phoneBuilder.append("?");
            }
            phoneBuilder.append("venderId=");
            phoneBuilder.append(pageVenderId);
            phoneBuilder.append("&storeId=");
            phoneBuilder.append(pageStoreId);
            phoneBuilder.append("&checkGiftStock=");
            phoneBuilder.append(checkGiftStock);
            phoneBuilder.append("&wareTotalNum=");
            phoneBuilder.append(wareTotalNum);
            phoneBuilder.append("&tradeConfId=");
            phoneBuilder.append(tradeConfId);
            phoneBuilder.append("&from=android");
            phoneBuilder.append("&dmfrom=android");
            if (mAddressInfo != null) {
                if (!TextUtils.isEmpty(mAddressInfo.phone)) {
                    phoneBuilder.append("&");
                    phoneBuilder.append("mobilPhone=");
                    // Only the address fields are URL-encoded, using the platform default charset
                    // of the one-argument URLEncoder.encode.
                    phoneBuilder.append(URLEncoder.encode(mAddressInfo
                            .phone));
                }
                if (!TextUtils.isEmpty(mAddressInfo.address)) {
                    phoneBuilder.append("&");
                    phoneBuilder.append("addressDetail=");
                    phoneBuilder.append(URLEncoder.encode(mAddressInfo
                            .address));
                }
                if (!TextUtils.isEmpty(mAddressInfo.name)) {
                    phoneBuilder.append("&");
                    phoneBuilder.append("consignee=");
                    phoneBuilder.append(URLEncoder.encode(mAddressInfo
                            .name));
                }
            }
            mUrl = phoneBuilder.toString();
        }
        DMLog.i("BaseCommonWebViewPage", "url:" + mUrl);
        // The cache mode is chosen from the final URL, after parameters are added.
        WebViewHelper.applyCacheMode(mWebView, mUrl);
    }

    /**
     * Refreshes the action bar if its visibility disagrees with the config, then loads with
     * headers when the network is up or the URL is served locally; otherwise the failure view is
     * shown without loading.
     */
    private void loadWebUrl() {
        //同步标题栏的显示状态
        if (config != null) {
            if (config.titleBar != null && config.titleBar.show != (mCustomActionBar.getVisibility() == View.VISIBLE)) {
                mCustomActionBar.refresh();
            }
        }
        if (AndroidUtil.isNetworkAvailable(getContext()) || WebViewClientImp
                .needInterceptToLocal(mUrl)) {
            if (!TextUtils.isEmpty(mUrl)) {
                updateCookies();
            }
            DMLog.d("BaseCommonWebViewPage", "load url=" + mUrl);
            mWebView.loadUrl(mUrl, getWebVewHeaders());
        } else {
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        }
    }

    /**
     * With one loaded URL or fewer the page is left. Otherwise the WebView goes back, the last URL
     * is reported and removed, and a title is restored from the title stack.
     */
    private void webViewGoBack() {
        if (loadUrls.size() <= 1) {
            Main.getInstance().getGANavigator().backward();
            return;
        }
        mWebView.goBack();
        int size = loadUrls.size();
        if (size >= 2) {
            backToMe = true;
            pageUrl = loadUrls.get(size - 1);
            onReportPagePV(false);
            pageReferer = loadUrls.get(size - 1);
            loadUrls.remove(size - 1);
        }
        if (urls.size() > 0) {
            String url = urls.remove(urls.size() - 1);
            String title = "";
            title = urlToTitleHash.get(url);
            // 当pop的url = 临时存储的urlIndex
            if (url.equals(tempLoadUrl) && urls.size() > 0) {
                url = urls.get(urls.size() - 1);
                title = urlToTitleHash.get(url);
                // 从临时存储取出，不能从存储中删除，有可能为url.size=0的状态，无法回退
                if (urls.size() > 1) {
                    urls.remove(urls.size() - 1);
                    urlToTitleHash.remove(url);
                }
            }
            if (null != title && !title.equals("")) {
                setActionBarTitle(title);
            }
        }
    }

    /**
     * Set by JsBack.forwardPage; when true, back is handed to the page's appBackClick.
     */
    public boolean _isSecondPage = false;

    /**
     * Must be constructed after mWebView and mWebClient are set, since both go to the super
     * constructor.
     */
    class PageWebChromeClient extends WebChromeFileChooser {
        public PageWebChromeClient() {
            super(CommonWebViewPage.this.getContext(), CommonWebViewPage.this.mWebView, CommonWebViewPage.this.mWebClient);
        }

        /**
         * A URL already on the title stack counts as a return: its stored title is shown and the
         * entry removed. A new URL is pushed with the received title.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            tempLoadUrl = view.getUrl();
            tempLoadUrl = tempLoadUrl.split("#")[0];
            if (urls.contains(tempLoadUrl)) {
                title = urlToTitleHash.get(tempLoadUrl);
                urls.remove(tempLoadUrl);
            } else {
                urls.add(tempLoadUrl);
                urlToTitleHash.put(tempLoadUrl, title);
            }
            setActionBarTitle(title);
        }

        /**
         * The prompt is confirmed before dispatch, and the return value is whether galleonJs
         * handled the message.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            result.confirm();
            if (galleonJs(message)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Turning loading off hides a spinner already showing, not only future ones.
     */
    public void setNeedShowLoading(boolean needShowLoading) {
        if (needShowLoading == false) {
            mEmptyView.hideLoading();
        }
        dmNeedShowLoading = needShowLoading;
    }

    /**
     * Runs on the UI thread, storing the position and callback that onActivityResult uses. The
     * dialog cannot be dismissed by back or outside touch; its settings button opens notification
     * settings with request code 10011.
     */
    public void startNotificationSetting(final int position, final String callback) {
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                mCheckInServer = position;
                mChechInCallback = callback;
                final CommonDialog dialog = new CommonDialog(getContext());
                dialog.setTitle(getContext().getString(R.string.title_heart));
                dialog.setContent(getContext().getString(R.string.notification_setting_desc));
                dialog.setContentGravity(Gravity.LEFT);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setRightButtonColor(getResources().getColor(R.color.priberix_color_04ad30));
                dialog.setRightButton(getContext().getString(R.string.go_to_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        NotificationUtil.gotoSettingNotificationForResult(getContext(), 10011);
                        dialog.dismiss();
                    }
                });
                dialog.setLeftButton(getContext().getString(com.priberix.module.msgcenter.R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setViewButtonDividerLine(true);
                dialog.show();
            }
        });
    }

    /**
     * EventBus calls this on the main thread. A cart update toasts only for an add while the top
     * page is any CommonWebViewPage; share results call onShared in both its three- and
     * six-argument forms; brand follows pass '1' or '0' and the quoted brand ID.
     */
    public void onEventMainThread(BaseEvent event) {
        DMLog.i("BaseCommonWebViewPage", "onEventMainThread, event=" + event.toString());
        if (event instanceof CartUpdateEvent) {
            dismissLoadingDialog();
            CartUpdateEvent cartEvent = (CartUpdateEvent) event;
            if (GANavigator.getInstance().getTopPage() instanceof CommonWebViewPage && cartEvent.type == CartUpdateEvent.TYPE_ADD) {
                ToastUtils.showSuccess(getContext(), getString(R.string.add_cart_success), Toast.LENGTH_SHORT);
            }
            updateCartCount();
        } else if (event instanceof CartErrorEvent) {
            dismissLoadingDialog();
        } else if (event instanceof ShareResultEvent) {
            ShareResultEvent shareEvent = (ShareResultEvent) event;
            if (mWebView != null) {
                String methodOld = "onShared(" + shareEvent.shareResultCode + "," +
                        toJsString(shareEvent.shareParams.sharePlatform) + "," +
                        toJsString(shareEvent.shareParams.url) + ")";
                String methodNew = "onShared(" + shareEvent.shareResultCode + "," +
                        toJsString(shareEvent.shareParams.sharePlatform) + "," +
                        toJsString(shareEvent.shareParams.url) + "," +
                        toJsString(shareEvent.shareParams.title) + "," +
                        toJsString(shareEvent.shareParams.info) + "," +
                        toJsString(shareEvent.shareParams.imgUrl) + ")";
                DMLog.i("BaseCommonWebViewPage", "methodOld：" + methodOld);
                DMLog.i("BaseCommonWebViewPage", "methodNew：" + methodNew);
                mWebView.loadUrl("javascript:" + methodOld);
                mWebView.loadUrl("javascript:" + methodNew);
            }
        } else if (event instanceof TokenOutEvent) {
            isLoginStateChanged = true;
        } else if (event instanceof BrandFollowEvent) {
            BrandFollowEvent brandEvent = (BrandFollowEvent) event;
            if (brandEvent.isSuccess) {
                mWebView.loadUrl("javascript:followBrandCallback('" + (brandEvent.follow ? 1 : 0) + "'," + toJsString(brandEvent.brandHouseId) + ")");
            }
        }
    }

    /**
     * The bottom nav bar gets the back press first; on the main page true is returned, and
     * elsewhere back() runs and false is returned.
     */
    @Override
    public boolean onEnableBackPressed() {
        if (Main.getInstance().getNavBarView() != null && Main.getInstance().getNavBarView().handleBackPressed()) {
            return false;
        }
        if (Main.getInstance().isMainPage(getPageUrl())) {
            return true;
        } else {
            back();
            return false;
        }
    }

    /**
     * The action bar badge is updated only while the bottom nav bar is hidden.
     */
    private void updateCartCount() {
        if (!Main.getInstance().getNavBarView().isShowing()) {
            int count = CartManager.getInstance(getContext()).getCartCount();
            mCustomActionBar.setCartCount(count);
        }
    }

    /**
     * Same cart visibility rule as onPageInit: hidden when dmShowCart is "false" or
     * priberixShowCartAction is set.
     */
    private void showCartView() {
        if (!TextUtils.isEmpty(dmShowCart) && "false".equals(dmShowCart)) {
            showCartView(false);
        } else if (!TextUtils.isEmpty(priberixShowCartAction)) {
            showCartView(false);
        } else {
            showCartView(true);
        }
    }

    /**
     * Loading hides the WebView and shows either the spinner or nothing; success shows only the
     * WebView. Failure shows the retry view, resets the title through setActionBarTitle and forces
     * the action bar visible when the config hides it.
     */
    private void setEmptyViewState(EmptyStatus emptyStatus) {
        switch (emptyStatus) {
            case LOADING:
                mWebView.setVisibility(View.GONE);
                if (dmNeedShowLoading) {
                    mEmptyView.showLoading();
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
                break;
            case LOAD_SUCCESS:
                mWebView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case LOAD_FAILED:
                mWebView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                DMLog.e("BaseCommonWebViewPage", "webview visible is " + (mWebView.getVisibility() == View.VISIBLE ? 1 : 0));
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                setActionBarTitle("");
                if (config != null && config.titleBar != null && !config.titleBar.show && mCustomActionBar.getVisibility() != View.VISIBLE) {
                    mCustomActionBar.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
