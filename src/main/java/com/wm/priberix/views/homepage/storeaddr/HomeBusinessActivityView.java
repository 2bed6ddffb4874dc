/*
 * A home-page tab that shows the current store's activity web page in a WebView inside a
 * pull-to-refresh container, with an empty view for the loading and network-failure states.
 * setData stores the page URL, binds the web client to the current shop and vendor, and calls
 * loadWebUrl, which syncs cookies and loads the page with an app-version header. A pull refresh
 * reloads store data and sets pendingRefresh, and the page is reloaded only when a
 * StoreBusinessEvent of type 4 then arrives on the main thread. The inner web client reports page
 * completion and main-frame errors back through loadFailed and loadCount, which decide between the
 * success and failure screens and whether links open in place or through the navigator. Login,
 * logout and token-out events reload the page.
 */
package com.wm.priberix.views.homepage.storeaddr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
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
import com.priberix.gabridge.page.Page;
import com.priberix.gabridge.web.WebViewClientImp;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.AppConfig;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreBusinessResp;
import com.wm.priberix.business.event.HomeEnterActionEvent;
import com.wm.priberix.business.event.HomeScrollDyEvent;
import com.wm.priberix.business.event.RefreshEvent;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.business.http.param.home.business.BusinessLocation;
import com.wm.priberix.business.js.DMWebBridge;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserLoginListener;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.SslErrorDialogUtil;
import com.wm.priberix.pages.home.HomePage;
import com.wm.priberix.pages.home.storeaddr.util.StoreBusinessLoader;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.home.view.HomeBusinessWebView;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.web.LinkWebViewClient;
import com.wm.priberix.pages.web.WebChromeFileChooser;
import com.wm.priberix.pages.web.WebCookieUtil;
import com.wm.priberix.pages.web.WebViewHelper;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements UserLoginListener so that login and logout reload the page; initView registers it
 * with UserManager and registers the view on EventBus.
 */
public class HomeBusinessActivityView extends HomeBusinessBaseView implements UserLoginListener {
    private static final String TAG = HomeBusinessActivityView.class.getSimpleName();

    @BindView(R.id.home_activity_pull_refresh_view) PullToRefreshLottieView mActivityPullToRefreshView;
    @BindView(R.id.webView) HomeBusinessWebView mWebView;
    @BindView(R.id.empty_view) EmptyView mEmptyView;

    /**
     * url keeps the last page URL from setData, and loadingUrl is the one loadWebUrl loads;
     * loadingUrl stays null until setData runs, so earlier loads do nothing.
     */
    private String url;
    private String loadingUrl;
    /**
     * firstLoad makes only the first setData show the loading state; loadFailed is set by the
     * error callbacks and read in onPageLoadComplete to choose between the failure and success
     * screens.
     */
    private boolean firstLoad = true, loadFailed = false;
    /**
     * Set by onRefresh and cleared by the type 4 StoreBusinessEvent, so only events that follow a
     * pull refresh reload the page.
     */
    private boolean pendingRefresh; // 定位完成才进行刷新
    /**
     * Goes up by one in each loadWebUrl and down on page finish and on each main-frame error;
     * shouldOverrideUrlLoading reads it, e.g. one load followed by its finish gives 1 then 0, and
     * later link taps go to the navigator.
     */
    private int loadCount = 0;

    private WebChromeFileChooser webChromeClient;
    private HomeBusinessWebViewClient webViewClient;
    /**
     * Set from outside and called by dispatchActivityResult after the file chooser has had the
     * result.
     */
    private DMWebBridge.ActivityResultCallback activityResultCallback;

    // 首页Page
    private HomePage homePage;

    /**
     * homePage must be set before initView, because initWebView, cookie syncing and client binding
     * all use it.
     */
    public HomeBusinessActivityView(Context context, HomePage homePage) {
        super(context);
        this.homePage = homePage;
        initView();
    }



    public HomeBusinessActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflate comes before bind so the bound views exist, and bind comes before the listeners and
     * initWebView, which use those fields.
     */
    private void initView() {
        inflate(getContext(), R.layout.activity_home_business_activity, this);
        ButterKnife.bind(this, this);
        EventBus.getDefault().register(this);
        UserManager.getInstance().registerUserListener(this);
        // 刷新
        mActivityPullToRefreshView.setPullToRefreshViewListener(new PullToRefreshLottieView.PullToRefreshViewListener() {
            @Override
            public void onPullBegin() {

            }

            @Override
            public void onPullEnd() {
                setRefreshAnimation();
            }

            @Override
            public void onRefresh() {
                // The page is not reloaded directly here: the flag makes a later type 4
                // StoreBusinessEvent call loadWebUrl.
                pendingRefresh = true;
                // 立即加载数据
                loadData();
                // 通知外面进行刷新逻辑，并预加载数据
                EventBus.getDefault().post(new RefreshEvent(true));
                // Also opens the page configured for the pull action, if the config gives one.
                openConfiguredUrl();
            }
        });
        // 初始化
        initWebView();
        // 滚动回调
        mWebView.setOnScrollChangedCallback(new HomeBusinessWebView.ScrollChangeListener() {
            @Override
            public void onScrolled(int x, int y, int oldX, int oldY) {
                // Scroll offsets are posted only while the view is shown and the offset is under
                // one screen height, and a repeat of the saved offset is skipped; e.g. with
                // screenHeight 1920, y = 2000 posts nothing.
                if (visible && y < screenHeight) {
                    if (scrollY == y) return;
                    scrollY = y;
                    EventBus.getDefault().post(new HomeScrollDyEvent(y));
                }
            }
        });

        // refresh
        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the loader serves cached data, the retry button reloads store data online
                // behind the top loading dialog, which is hidden on success or error; otherwise it
                // only reloads the web page.
                if (StoreBusinessLoader.getInstance().usingCachedData) {
                    showTopLoadingDialog();
                    StoreManager.getInstance().firstLoad = true;
                    StoreBusinessLoader.getInstance().onlineMode = true;
                    StoreBusinessLoader.getInstance().loadStoreBusiness(false, new BusinessLocation(), new StoreBusinessLoader.StoreBusinessCallback() {
                        @Override
                        public void onSuccess(StoreBusinessResp data) {
                            hideTopLoadingDialog();
                        }

                        @Override
                        public void onError(String code, String errorMsg) {
                            hideTopLoadingDialog();
                        }
                    });
                } else {
                    // Clears the failure flag so the next page finish can show the success state.
                    loadFailed = false;
                    reload(false);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Offline, the pull spinner is stopped at once, but the store data request still runs.
        if (!AndroidUtil.isNetworkAvailable(getContext()))
            mActivityPullToRefreshView.notifyDataLoaded();
        // 加载数据
        super.loadData();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mWebView.canScrollHorizontally(direction);

    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    /**
     * EventBus main-thread handler: of the StoreBusinessEvent types, only type 4 is handled, and
     * only while a pull refresh is pending; TokenOutEvent is treated as a logout.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof StoreBusinessEvent) {
            int type = ((StoreBusinessEvent) event).type;
            switch (type) {
                case 4:
                    if (pendingRefresh) {
                        pendingRefresh = false;
                        loadWebUrl();
                    }
                    break;
            }
        } else if (event instanceof TokenOutEvent) {
            onUserLogout();
        }
    }

    @Override
    public void onUserLoginInProgress() {

    }

    @Override
    public void onUserLoginFailed(int i, String s) {

    }

    @Override
    public void onUserLogin(UserInfoPo userInfoPo) {
        // Exceptions from reload are printed and not passed back to the caller of the listener.
        try {
            reload(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUserLogout() {
        try {
            reload(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShown() {
        // super sets visible again so scroll offsets are posted once more, then the saved offset
        // is posted so listeners match this view.
        super.onShown();
        // 通知外面当前滚动距离
        EventBus.getDefault().post(new HomeScrollDyEvent(scrollY));
    }

    @Override
    public void setData(BusinessInfo data) {
        // Only the first call shows the loading state; later calls keep the current screen until
        // the load finishes or fails.
        if (firstLoad) {
            firstLoad = false;
            setEmptyViewState(EmptyStatus.LOADING);
        }
        setRefreshAnimation();
        mWebView.setData(mActivityPullToRefreshView);
        String currentShopId = StoreManager.getInstance().getCurrentShopId();
        String venderId = StoreManager.getInstance().getCurrentMappingVenderId();
        // The client is bound to the shop and vendor current at this call.
        webViewClient.bindPage(homePage, currentShopId, venderId);
        url = data.url;
        loadingUrl = url;
        // The cache mode is chosen from the URL before the load starts.
        WebViewHelper.applyCacheMode(mWebView, loadingUrl);
        loadWebUrl();
    }

    public void setOnActivityResultCallback(DMWebBridge.ActivityResultCallback activityResultCallback) {
        this.activityResultCallback = activityResultCallback;
    }

    /**
     * The result goes to the file chooser and then to the bridge callback, each only if set.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (webChromeClient != null) {
            webChromeClient.handleActivityResult(requestCode, resultCode, data);
        }
        if (activityResultCallback != null) {
            activityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void scrollToTop() {
        mWebView.scrollTo(0, 0);
        // Also records a "home_top" statistics event.
        ThrdStatisticsAPI.onEvent(getContext(), "home_top");
    }

    ///////////////////////////////////////////////////////////////////////////
    // 以下为方法定义
    ///////////////////////////////////////////////////////////////////////////

    private void reload(boolean isUserLogin) {
        // Resets loadingUrl to the last URL from setData; with isUserLogin true, loadWebUrl runs a
        // second time, so loadCount goes up by two.
        loadingUrl = url;
        loadWebUrl();
        if (isUserLogin) {
            loadWebUrl();
        }
    }

    private void setRefreshAnimation() {
        // Sets the two Lottie assets for the pull animation; called on pull end and in setData.
        mActivityPullToRefreshView.setLottieAnimationView("lottie/loading/line_orange.zip", "lottie/loading/orange.zip");
    }

    // 隐藏本地菊花
    private void hideTopLoadingDialog() {
        // Acts only when the navigator's top page is a HomePage; otherwise nothing happens.
        Page page = (Page) Main.getInstance().getGANavigator().getTopPage();
        if (page instanceof HomePage) {
            ((HomePage) page).dismissLoadingDialog();
        }
    }

    private void stopPullRefresh() {
        mActivityPullToRefreshView.notifyDataLoaded(null);
    }

    // 展示本地菊花
    private void showTopLoadingDialog() {
        Page page = (Page) Main.getInstance().getGANavigator().getTopPage();
        if (page instanceof HomePage) {
            ((HomePage) page).showLoadingDialog(false);
        }
    }

    public void initWebView() {
        // The web view is set up first; the chrome client is built last because it takes the web
        // client.
        WebViewHelper.setupWebView(mWebView,homePage,1);
        webViewClient = new HomeBusinessWebViewClient(homePage,homePage.getContext(),Main.getInstance().getGANavigator(),mWebView);
        mWebView.setWebViewClient(webViewClient);
        webChromeClient = new WebChromeFileChooser(getContext(), mWebView, webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
    }


    private void loadWebUrl() {
        // Before setData there is nothing to load.
        if (loadingUrl == null) return;
        // Offline, a URL that cannot be served locally goes straight to the failure screen, while
        // locally interceptable URLs still load.
        if (!AndroidUtil.isNetworkAvailable(getContext()) && !WebViewClientImp.needInterceptToLocal(loadingUrl)) {
            stopPullRefresh();
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
            return;
        }
        DMLog.d(TAG, "loadWebUrl:" + loadingUrl);
        String venderId = StoreManager.getInstance().getCurrentMappingVenderId();
        String shopId = StoreManager.getInstance().getCurrentShopId();
        String preSellCookieValue = WebCookieUtil.getPreSellCookieValue(homePage, null);
        // Cookies are synced before loadUrl so the request carries the current shop, vendor and
        // pre-sell values.
        WebCookieUtil.syncCookies(homePage, loadingUrl,preSellCookieValue, shopId, venderId);
        // A negative count is clamped before the increment, e.g. -1 becomes 0 and then 1.
        if (loadCount < 0) loadCount = 0;
        loadCount++;
        // Clears any earlier failure so that this load is judged on its own.
        loadFailed = false;
        mWebView.loadUrl(loadingUrl,getWebVewHeaders());
    }

    // 展示读取失败页
    private void showLoadFailed() {
        stopPullRefresh();
        // If onPageFinished runs after this, loadFailed makes it keep the failure screen.
        loadFailed = true;
        setEmptyViewState(EmptyStatus.LOAD_FAILED);
    }

    // 设置当前为什么状态
    private void setEmptyViewState(EmptyStatus status) {
        DMLog.d(TAG, "setEmptyViewState Status:" + status + "-->WebViewVisibility:" + mWebView.getVisibility());
        // The empty view is shown first; LOADING leaves the web view as it is, and LOAD_SUCCESS
        // hides the empty view again.
        mEmptyView.setVisibility(View.VISIBLE);
        switch (status) {
            case LOADING:
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                mWebView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case LOAD_FAILED:
                // Failure hides the web view and shows the network-error image, text and retry
                // button.
                mWebView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                break;
        }

    }

    private void onPageLoadStart(WebView view, String url) {
    }

    private void onPageLoadComplete(WebView view, String url) {
        // The pull spinner stops either way; HomeEnterActionEvent is posted only on success.
        stopPullRefresh();
        if (loadFailed) {
            // 显示失败页
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        } else {
            // 显示成功
            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
            EventBus.getDefault().post(new HomeEnterActionEvent());
        }
    }

    private Map<String, String> getWebVewHeaders() {
        Map<String, String> extra = new HashMap<>();
        // Every load sends the app version in a "Priberix" request header.
        extra.put("Priberix", AppConfig.versionName);
        return extra;
    }

    /**
     * Feeds WebView callbacks into the outer view's loadFailed, loadCount and empty-view state.
     */
    class HomeBusinessWebViewClient extends LinkWebViewClient {

        public HomeBusinessWebViewClient(BasePage basePage, Context mBaseContext, GANavigator mNavigator, WebView mWebView) {
            super(basePage, mBaseContext, mNavigator, mWebView);
        }

        /**
         * A missing request or URL is ignored and about:blank never counts; any other main-frame
         * URL shows the failure screen and lowers loadCount.
         */
        private void onMainFrameError(WebResourceRequest request) {
            if (request == null) {
                return;
            }
            if (request.getUrl() == null) {
                return;
            }
            if (request.getUrl().toString() == null) {
                return;
            }
            if (!request.getUrl().toString().equals("about:blank")) {
                showLoadFailed();
                loadCount--;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            DMLog.d(TAG, "onPageFinished, url=" + url);
            super.onPageFinished(view, url);
            onPageLoadComplete(view, url);
            loadCount--;
            // Turns automatic image loading back on once a page finishes, if it was off.
            if (!HomeBusinessActivityView.this.mWebView.getSettings().getLoadsImagesAutomatically())
                HomeBusinessActivityView.this.mWebView.getSettings().setLoadsImagesAutomatically(true);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            DMLog.d(TAG, "onPageStarted, url=" + url);
            onPageLoadStart(view, url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView paramWebView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(paramWebView, request, error);
            DMLog.d(TAG, "onReceivedError");
            // Errors from sub-resources are ignored; only main-frame errors fail the page.
            if (!request.isForMainFrame()) {
                //错误来自资源请求
            } else {
                onMainFrameError(request);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            DMLog.d(TAG, "onReceivedHttpError");
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame HTTP errors below 800 count; e.g. a 404 on the page fails it, while
            // a 404 on an image does nothing.
            if (!request.isForMainFrame() || errorResponse.getStatusCode() >= 800) {
                //错误来自资源请求 或者 错误码不小于800
            } else {
                onMainFrameError(request);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The decision to proceed or cancel is left to the dialog, which gets the handler.
            SslErrorDialogUtil.showSslErrorDialog(view.getContext(), handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DMLog.d(TAG, "shouldOverrideUrlLoading, url=" + url);

            // Links that the parent client handles stop here.
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            }

            // Non-HTTP schemes return true, so the WebView does not load them.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return true;
            }

            // 至少加载了一次才继续
            if (loadCount <= 0) {
                mNavigator.forward(url);
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            DMLog.e(TAG,
                    "onReceivedError>> errorCode is " + errorCode + " ;  failingUrl is " + failingUrl + " ; description is "
                            + description);
            // From API 23 this older callback only logs and leaves failures to the request-based
            // overload; below it, each call shows the failure screen and lowers loadCount.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                return;
            }

            showLoadFailed();

            loadCount--;

        }
    }


}
