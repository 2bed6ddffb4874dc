/*
 * Hosts a pull-to-refresh web view for a focus tab and swaps between it and an empty view that
 * shows loading or network failure. setData stores the tab's URL and calls loadUrl, which syncs
 * cookies, adds one to loadingCount and starts the load. The inner FocusWebViewClient takes one
 * off that count on finish or main-frame error and reports back through onPageLoaded and
 * showLoadFailed. The count also decides whether link taps load in place or go to the navigator.
 * Login, logout and TokenOutEvent all reload the resource URL.
 */
package com.wm.priberix.pages.focus.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.event.TokenOutEvent;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.refreshlayout.PullToRefreshLottieView;
import com.priberix.gabridge.web.WebViewClientImp;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.AppConfig;
import com.wm.priberix.R2;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.focus.FocusTabInfo;
import com.wm.priberix.business.event.HomeScrollDyEvent;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserLoginListener;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.SslErrorDialogUtil;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.home.view.HomeBusinessWebView;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.web.LinkWebViewClient;
import com.wm.priberix.pages.web.WebCookieUtil;
import com.wm.priberix.pages.web.WebViewHelper;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class FocusBusinessActivityView extends FocusBusinessBaseView
        implements UserLoginListener {

    public static final String TAG3 = FocusBusinessActivityView.class.getSimpleName();

    @BindView(R2.id.pull_to_refresh_view)
    PullToRefreshLottieView mActivityPullToRefreshView;

    @BindView(R2.id.webView)
    HomeBusinessWebView mWebView;

    @BindView(R2.id.mEmptyView)
    EmptyView mEmptyView;

    /**
     * URL handed to the web view on each load; loadUrl does nothing while it is null, that is,
     * before setData.
     */
    private String currentUrl;

    private String resourceUrl;

    /**
     * Loads started minus loads finished or failed. loadUrl clamps it back to 0 if callbacks drove
     * it negative, and shouldOverrideUrlLoading treats a value above 0 as a load still in
     * progress.
     */
    private int loadingCount = 0;

    /**
     * Set by showLoadFailed and cleared by each loadUrl or retry tap; onPageLoaded reads it to
     * pick the failed or success state, because onPageFinished also follows a failed load.
     */
    private boolean loadFailed = false;

    /**
     * Only the first setData shows the loading state; later tab data reloads behind the current
     * content.
     */
    private boolean firstLoad = true;

    /**
     * Page passed to the web view setup, the client and the cookie sync.
     */
    private BasePage page;

    private FocusWebViewClient webViewClient;

    public FocusBusinessActivityView(Context context) {
        super(context);
        initViews();
    }

    //刷新停止
    private void stopRefreshing() {
        // Ends the pull-to-refresh state; called on both the finish and the failure paths.
        mActivityPullToRefreshView.notifyDataLoaded(null);
    }

    private void initViews() {
        inflate(getContext(), R.layout.focus_business_activity_view, this);
        ButterKnife.bind(this, this);
        // Registration lets onEventMainThread receive TokenOutEvent, and the user listener
        // delivers the login and logout callbacks.
        EventBus.getDefault().register(this);
        UserManager.getInstance().registerUserListener(this);

        mActivityPullToRefreshView.setPullToRefreshViewListener(new PullToRefreshLottieView.PullToRefreshViewListener() {
            @Override
            public void onPullBegin() {
                EventBus.getDefault().post(new HomeScrollDyEvent(0));
            }

            @Override
            public void onPullEnd() {
                setLoadingAnimation();
            }

            @Override
            public void onRefresh() {
                // Marks the pull as handled, then starts a new load of the current URL.
                mActivityPullToRefreshView.notifyDataLoaded();
                loadUrl();
            }
        });

        // Must run after ButterKnife.bind, since it configures mWebView.
        initWebView();

        mWebView.setOnScrollChangedCallback(new HomeBusinessWebView.ScrollChangeListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // Offsets at or beyond one screen height, and scrolls while hidden, are not
                // reported; scrollOffset, screenHeight and visible come from the base view.
                if (t >= screenHeight || !visible) {
                    return;
                }

                // Repeated offsets are dropped, so each event reports a change.
                if (scrollOffset == t) {
                    return;
                }
                scrollOffset = t;

                EventBus.getDefault().post(new HomeScrollDyEvent(scrollOffset));
            }
        });

        mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the failure flag before retrying, so a successful finish shows the web
                // view again.
                loadFailed = false;
                reloadPage(false);
            }
        });
    }

    private Map<String, String> getWebVewHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Every load sends the app version name under this header.
        headers.put("Priberix", AppConfig.versionName);
        return headers;
    }

    private void loadUrl() {
        if (currentUrl == null) {
            return;
        }
        // Offline loads fail at once unless WebViewClientImp can serve the URL locally.
        if (!AndroidUtil.isNetworkAvailable(getContext()) && !WebViewClientImp.needInterceptToLocal(currentUrl)) {
            stopRefreshing();
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        } else {
            DMLog.d(TAG3, "loadWebUrl:" + currentUrl);
            String storeId = StoreManager.getInstance().getCurrentMappingVenderId();
            String cityId = StoreManager.getInstance().getCurrentShopId();
            // Cookies are synced before the web view load starts, using the current cityId and
            // storeId.
            WebCookieUtil.syncCookies(page, currentUrl,
                    WebCookieUtil.getPreSellCookieValue(page, null), cityId, storeId);
            // Error callbacks and onPageFinished can both decrement for one load, so the count can
            // drop below 0; it is clamped before this load is counted.
            if (loadingCount < 0) {
                loadingCount = 0;
            }
            loadFailed = false;
            loadingCount++;
            mWebView.loadUrl(currentUrl, getWebVewHeaders());
        }
    }

    private void showLoadFailed() {
        stopRefreshing();
        loadFailed = true;
        setEmptyViewState(EmptyStatus.LOAD_FAILED);
    }

    private void setLoadingAnimation() {
        mActivityPullToRefreshView.setLottieAnimationView("lottie/loading/line_orange.zip", "lottie/loading/orange.zip");
    }

    private void setEmptyViewState(EmptyStatus state) {
        DMLog.d(TAG3, "setEmptyViewState Status:" + state + "-->WebViewVisibility:" + mWebView.getVisibility());
        // Shown first for every state; only LOAD_SUCCESS hides it again, and states without a case
        // leave it visible as it is.
        mEmptyView.setVisibility(VISIBLE);

        switch (state) {
            case LOADING:
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                mWebView.setVisibility(VISIBLE);
                mEmptyView.setVisibility(GONE);
                break;
            case LOAD_FAILED:
                mWebView.setVisibility(GONE);
                mEmptyView.setVisibility(VISIBLE);
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mWebView.canScrollHorizontally(direction);
    }

    public void onEventMainThread(BaseEvent event) {
        if (event instanceof TokenOutEvent) {
            onUserLogout();
        }
    }

    @Override
    public void onUserLogin(UserInfoPo userInfo) {
        try {
            // Reloads the resource URL; any exception is caught and printed, so the listener
            // callback does not throw.
            reloadPage(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserLoginInProgress() {

    }

    @Override
    public void onUserLoginFailed(int code, String message) {

    }

    @Override
    public void onUserLogout() {
        try {
            reloadPage(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setData(FocusTabInfo tabInfo) {
        if (firstLoad) {
            firstLoad = false;
            setEmptyViewState(EmptyStatus.LOADING);
        }
        setLoadingAnimation();
        mWebView.setData(mActivityPullToRefreshView);
        String cityId = StoreManager.getInstance().getCurrentShopId();
        String storeId = StoreManager.getInstance().getCurrentMappingVenderId();
        webViewClient.bindPage(page, cityId, storeId);
        resourceUrl = tabInfo.resource;
        currentUrl = resourceUrl;
        WebViewHelper.applyCacheMode(mWebView, currentUrl);
        loadUrl();
    }

    @Override
    public void trackExposure() {
        // Scrolls the page back to the top each time exposure is tracked, then logs the "home_top"
        // event.
        mWebView.scrollTo(0, 0);
        ThrdStatisticsAPI.onEvent(getContext(), "home_top");
    }

    public void initWebView() {
        // Sets up the web view with page before the clients are attached; the chrome client only
        // logs console messages with their line numbers.
        WebViewHelper.setupWebView(mWebView, page, 1);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                DMLog.d("js console-->", " [" + consoleMessage.lineNumber() + "] " + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // The client gets this view's page and the navigator; setData later binds cityId and
        // storeId to it.
        webViewClient = new FocusWebViewClient(page, page.getContext(), Main.getInstance().getGANavigator(), mWebView);
        mWebView.setWebViewClient(webViewClient);
    }

    @Override
    public void onDidHidden() {
        super.onDidHidden();
    }

    @Override
    public void onDidShown() {
        super.onDidShown();
    }

    class FocusWebViewClient extends LinkWebViewClient {

        public FocusWebViewClient(BasePage basePage, Context context, GANavigator mNavigator, WebView webView) {
            super(basePage, context, mNavigator, webView);
        }

        /**
         * 主框架错误 统一处理
         */
        private void handleMainFrameError(WebResourceRequest request) {
            // Errors for about:blank are ignored; other main-frame errors show the failure state
            // and release this load from loadingCount.
            if (request != null && request.getUrl() != null && !request.getUrl().toString().equals("about:blank")) {
                showLoadFailed();
                loadingCount--;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            DMLog.d(TAG3, "onPageFinished, url=" + url);
            // onPageLoaded runs after the superclass handling and picks success or failure from
            // loadFailed; loadingCount then drops, which lets later link taps go to the navigator.
            super.onPageFinished(view, url);
            onPageLoaded(view, url);
            loadingCount--;
            // Turns automatic image loading on once the page finishes, in case setup left it off.
            if(!mWebView.getSettings().getLoadsImagesAutomatically()){
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            DMLog.d(TAG3, "onPageStarted, url=" + url);
            onPageStart(view, url);
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // The SSL decision is left to the dialog, which receives the handler.
            SslErrorDialogUtil.showSslErrorDialog(webView.getContext(), handler, error);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            DMLog.d(TAG3, "onReceivedError");
            if (request.isForMainFrame()) {
                handleMainFrameError(request);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            DMLog.d(TAG3, "onReceivedHttpError");
            super.onReceivedHttpError(view, request, errorResponse);
            if (request.isForMainFrame() && errorResponse.getStatusCode() < 800) {
                handleMainFrameError(request);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DMLog.d(TAG3, "shouldOverrideUrlLoading, url=" + url);
            // 优先执行父类逻辑
            boolean isHandled = super.shouldOverrideUrlLoading(view, url);
            // A link the superclass handles stops here.
            if (isHandled) {
                return true;
            }

            if (!url.startsWith("http") && !url.startsWith("https")) {
                // 非 http(s) 链接不在此加载
                return true;
            }
            // While a load is counted, the web view follows the link itself. At 0 or below, the
            // link goes to the navigator and the web view stays put; for example, after setData
            // and onPageFinished the count goes 1 then 0, so a tapped link is forwarded.
            if (loadingCount <= 0) {
                mNavigator.forward(url);
                return true;
            } else {
                return false;
            }
        }


        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            DMLog.e(TAG3, "onReceivedError>> errorCode is " + errorCode + " ;  failingUrl is " + failingUrl + " ; description is " + description);
            // From API 23 the request-based onReceivedError reports errors, so this older overload
            // acts only on earlier versions and a failure is handled once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            showLoadFailed();
            loadingCount--;
        }
    }

    private void onPageStart(WebView view, String url) {
    }

    private void onPageLoaded(WebView view, String url) {
        stopRefreshing();
        if (loadFailed) {
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        } else {
            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
        }
    }

    private void reloadPage(boolean clearAll) {
        // Always reloads the tab's resource URL; with clearAll, loadUrl runs a second time.
        currentUrl = this.resourceUrl;
        loadUrl();
        if (clearAll) {
            loadUrl();
        }
    }

    /**
     * Stores the page before initViews, which passes it to the web view setup and the client.
     */
    public FocusBusinessActivityView(Context context, BasePage basePage) {
        super(context);
        this.page = basePage;
        initViews();
    }
}
