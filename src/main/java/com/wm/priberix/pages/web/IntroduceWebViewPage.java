package com.wm.priberix.pages.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.gabridge.web.WebPageBridge;
import com.priberix.gacommon.common.PageCallback;
import com.ixlevia.widget.PaperButton;
import com.wm.priberix.AppConfig;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.HelpUrl;
import com.wm.priberix.business.dto.UserProtocelBean;
import com.wm.priberix.pages.main.Main;

import java.util.HashMap;
import java.util.Map;

public class IntroduceWebViewPage extends BasePage implements CustomActionBar.BackListener {
    private static final String TAG = IntroduceWebViewPage.class.getSimpleName();

    //用户协议
    public static final String DEFAULT_USER_PROCOTOL_URL = "https://a.shop.example/act/0ozwLJmSMKXI.html?hc=header";
    /**
     * Fallback address for the VIP service protocol.
     */
    public static final String DEFAULT_DRAGON_VIP_SERVICE_PROCOTOL_URL = "https://a.store.example/act/bjMyIrLkOTplwt3n.html?hc=header";

    //隐私政策
    public static final String DEFAULT_PRIVATE_PROCOTOL_URL = "https://a.shop.example/act/L1OhJjQbyFK.html?hc=header";

    /**
     * Compared with the TYPE_ constants: TYPE_HELP_CENTER and TYPE_VIP_INTRODUCTION have their own
     * branches, and any other value, including the default 0, goes through the protocol lookup.
     */
    private int mType;
    public static final String COMMON_LOAD_URL = "COMMON_LOAD_URL";
    public static final String COMMON_TITLE = "COMMON_TITLE";

    public static final String HELP_FLAG = "help_web_flag";

    //帮助中心
    public static final int TYPE_HELP_CENTER = 1;
    // 用户协议
    public static final int TYPE_USER_PROTOCOL = 2;
    // VIP会员介绍
    public static final int TYPE_VIP_INTRODUCTION = 3;
    // 用户隐私协议
    public static final int TYPE_PRIVACY_PROTOCOL = 4;
    // 建行用户隐私协议
    public static final int TYPE_CCB_PROTOCOL = 5;

    private CustomActionBar mCustomActionBar;
    private WebView mWebView;
    /**
     * When empty, the first title reported by the loaded page fills it and the action bar.
     */
    private String mTitle;
    private RelativeLayout rlNodataLayout;
    private PaperButton mNodatabtn;
    /**
     * Read only for TYPE_VIP_INTRODUCTION.
     */
    private String webUrl;

    public IntroduceWebViewPage(Context context) {
        super(context);
    }

    /**
     * Runs the init and forward hooks itself, so content starts loading at construction; mType is
     * assigned first because onPageDidForwardToMe branches on it.
     */
    public IntroduceWebViewPage(Context context, int type) {
        super(context);
        mType = type;

        mCustomActionBar.setVisibility(View.GONE);
        onPageInit();
        onPageDidForwardToMe();
    }

    /**
     * These three helpers keep the WebView and the no-data layout exclusive; only LoadingPage
     * shows the loading dialog, and the other two close it.
     */
    private void LoadFaliedPage() {
        mWebView.setVisibility(View.GONE);
        dismissLoadingDialog();
        rlNodataLayout.setVisibility(View.VISIBLE);
    }

    private void LoadSuccessPage() {
        mWebView.setVisibility(View.VISIBLE);
        dismissLoadingDialog();
        rlNodataLayout.setVisibility(View.GONE);
    }

    private void LoadingPage() {
        mWebView.setVisibility(View.GONE);
        showLoadingDialog();
        rlNodataLayout.setVisibility(View.GONE);
    }

    /**
     * True only for URLs beginning with the pre-sale detail prefix; url must be non-null.
     */
    public static boolean accept(String url) {
        if (url.startsWith(Api.URLS.URL_PRE_SALE_DETAIL)) {
            return true;
        }
        return false;
    }

    public static void actionToHelp() {
        Main.getInstance().getGANavigator().forward("app://IntroduceWebViewPage?mTitle=帮助中心&mType=" + TYPE_HELP_CENTER);
    }

    public static void actionToProtocol(String title, int type) {
        if(TextUtils.isEmpty(title)){
            Main.getInstance().getGANavigator().forward("app://IntroduceWebViewPage?mType=" + type);
        }else{
            Main.getInstance().getGANavigator().forward("app://IntroduceWebViewPage?mTitle="+title+"&mType=" + type);
        }
    }

    /**
     * Same routes as above, with the callback handed to the navigator.
     */
    public static void actionToProtocol(String title, int type , PageCallback callback) {
        if(TextUtils.isEmpty(title)){
            Main.getInstance().getGANavigator().forward("app://IntroduceWebViewPage?mType=" + type,callback);
        }else{
            Main.getInstance().getGANavigator().forward("app://IntroduceWebViewPage?mTitle="+title+"&mType=" + type,callback);
        }
    }

    /**
     * The url is appended as the webUrl query value and loaded directly for the VIP type.
     */
    public static void actionToVipIntroduction(String url) {
        Main.getInstance().getGANavigator().forward("app://IntroduceWebViewPage?mType=" + TYPE_VIP_INTRODUCTION +"&webUrl="+url);
    }

    @Override
    public void back() {
        // Steps back through the WebView history first and leaves the page only when there is
        // none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            backward("popflow");
        }
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    public void getHelpUrl() {
        // onLoading is empty because LoadingPage has already shown the dialog; a missing or blank
        // URL and a request error both end on the no-data view.
        RequestManager.getInstance().post(BusinessApi.HelpWeb.url, (String) null, HelpUrl.class, new RequestListener<HelpUrl>() {
            @Override
            public void onSuccess(HelpUrl resultVo) {
                if(resultVo != null && !TextUtils.isEmpty(resultVo.url)){
                    loadUrl(resultVo.url);
                } else {
                    LoadFaliedPage();
                }
            }

            @Override
            public void onError(String code, String msg) {
                showAlertToast(msg);
                LoadFaliedPage();

            }

            @Override
            public void onLoading() {
            }
        });
    }

    /**
     * With no network it shows the no-data view without a request. The default is the privacy URL
     * for the privacy type and the user protocol URL for every other type, CCB included.
     */
    private void getUserProtocolUrl() {
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            LoadFaliedPage();
            return;
        }
        String defaultUrl = DEFAULT_USER_PROCOTOL_URL;
        if (isPrivacyProtocol()) {
            defaultUrl = DEFAULT_PRIVATE_PROCOTOL_URL;
        }

        final String finalDefaultUrl = defaultUrl;
        RequestManager.getInstance().post(BusinessApi.UserProtocol.url, (String) null, UserProtocelBean.class, new RequestListener<UserProtocelBean>() {
            @Override
            public void onSuccess(UserProtocelBean resultVo) {
                if (resultVo != null) {
                    DMLog.e(TAG, "获取用户协议成功");

                    // The privacy and user protocol URLs are cached in preferences before loading;
                    // the CCB URL is loaded as received, with no default.
                    if(isPrivacyProtocol()){
                        if (!StringUtil.isEmpty(resultVo.privacyProtocol)) {
                            SharedPrefsHelper.setKeyValue("sp_privacy_protocol", resultVo.privacyProtocol);
                            loadUrl(resultVo.privacyProtocol);
                        } else {
                            loadUrl(finalDefaultUrl);
                        }
                    }else if(isCcbProtocol()){
                        loadUrl(resultVo.ccbPrivacyProtocol);
                    } else if (!StringUtil.isEmpty(resultVo.userProtocolUrl)) {
                        SharedPrefsHelper.setKeyValue("sp_user_protocol", resultVo.userProtocolUrl);
                        loadUrl(resultVo.userProtocolUrl);
                    } else {
                        loadUrl(finalDefaultUrl);
                    }
                } else {
                    loadUrl(finalDefaultUrl);
                }
            }

            @Override
            public void onError(String code, String msg) {
                // A request error still loads the default URL, so protocol pages do not end on the
                // no-data view here.
                dismissLoadingDialog();
                loadUrl(finalDefaultUrl);
            }

            @Override
            public void onLoading() {

            }
        });
    }

    /**
     * 获取webview的请求头信息
     *
     * @return
     */
    private Map<String, String> getWebVewHeaders() {
        // The header carries the app version name on the initial request made by loadUrl.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Priberix", AppConfig.versionName);
        return headers;
    }

    /**
     * 是否是隐私保护协议
     *
     * @return
     */
    private boolean isPrivacyProtocol() {
        return TYPE_PRIVACY_PROTOCOL == mType;
    }

    private boolean isUserProtocol() {
        return TYPE_USER_PROTOCOL == mType;
    }

    private boolean isCcbProtocol(){
        return TYPE_CCB_PROTOCOL == mType;
    }

    protected void initView() {
        mCustomActionBar.setTitle(mTitle);
        mCustomActionBar.setBackListener(this);
        // The retry button returns to the loading state and requests the help URL.
        mNodatabtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingPage();
                getHelpUrl();
            }
        });
        mWebView = (WebView) findViewById(R.id.invoice_webview);
        WebSettings webSettings = mWebView.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);

        WebPageBridge bridge = new WebPageBridge();
        bridge.setNavigator(navigator);
        bridge.setWebView(mWebView);
        // Exposes the bridge to page scripts as pageBridge, wired to this page's navigator and
        // WebView.
        mWebView.addJavascriptInterface(bridge, "pageBridge");

        //设置User-Agent请求头信息
        String userAgent = webSettings.getUserAgentString() + " Priberix/" + AppConfig.versionName;
        // Appends " Priberix/" and the version, so version 1.2.0 gives a user agent ending in
        // "Priberix/1.2.0".
        mWebView.getSettings().setUserAgentString(userAgent);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启DOM storage API 功能
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setDatabaseEnabled(true);       //开启 database storage API 功能
        //设置Web视图
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(true);
        // Each finished page load switches to the content view; onReceivedError only defers to the
        // default handling.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LoadSuccessPage();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // tel: links open the dialer, and returning true stops the WebView from loading
                // them.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    getContext().startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        WebChromeClient mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                DMLog.i(TAG, "newProgress: " + newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A reported page title is used only when no title was given.
                if (TextUtils.isEmpty(mTitle)) {
                    mTitle = title;
                    mCustomActionBar.setTitle(mTitle);
                }
            }
        };
        mWebView.setWebChromeClient(mWebChromeClient);
    }

    /**
     * Cookies are synced before loading so the first request carries them; an empty URL skips the
     * sync and goes straight to the WebView.
     */
    public void loadUrl(String loadUrl) {
        DMLog.e(TAG, "loadUrl=" + loadUrl);
        if (!TextUtils.isEmpty(loadUrl)) {
            String cookieStr = WebCookieUtil.getPreSellCookieValue(this, null);
            WebCookieUtil.syncCookies(this, loadUrl, cookieStr);
        }
        mWebView.loadUrl(loadUrl, getWebVewHeaders());
    }

    @Override
    public boolean onEnableBackPressed() {
        back();
        return false;
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();

        // The loading state is shown before any source is chosen; each path later clears it
        // through LoadSuccessPage, LoadFaliedPage or dismissLoadingDialog.
        LoadingPage();
        if (mType == TYPE_HELP_CENTER) {
            getHelpUrl();
        } else if (mType == TYPE_VIP_INTRODUCTION) {
            loadUrl(webUrl);
        } else {
            getUserProtocolUrl();
        }
    }

    @Override
    public void onPageInit() {
        // Only sets up the views; content loading starts in onPageDidForwardToMe.
        initView();
    }

    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
    }
}
