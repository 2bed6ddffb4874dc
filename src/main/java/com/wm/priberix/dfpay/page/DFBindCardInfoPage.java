/*
 * Loads a card-binding web form for pay way 801 and hands a successful bind on to the verify page.
 * On init it checks the network, asks the pay endpoint for a merchant number, then loads the bind
 * URL in the WebView after syncing cookies; any failure shows a retry empty view. A custom chrome
 * client keeps a list of visited URLs (fragment stripped) with their titles, and the retry path
 * reloads the last entry of that list. The web view client intercepts push messages of type 13
 * and, on success, builds a DFBindInfo, adding order fields when refer is 1, then forwards it as
 * JSON. refer also picks the analytics names: 0 gives the account variant, any other value the
 * cashier/pay variant.
 */
package com.wm.priberix.dfpay.page;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.firebase.point.FbPointManager;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.navigator.GANavigator;
import com.df.lib.ui.toast.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wm.priberix.business.config.web.WebUrls.BindCardPage;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.bean.PushBean;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.tracking.PageTracker;
import com.wm.priberix.dfpay.request.DFBindInfo;
import com.wm.priberix.dfpay.request.DFPayWayParams;
import com.wm.priberix.dfpay.result.DFMerchantInfoResult;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.web.BaseCommonWebViewPage;
import com.wm.priberix.pages.web.WebCookieUtil;
import com.wm.priberix.views.common.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DFBindCardInfoPage extends BaseCommonWebViewPage implements CustomActionBar.BackListener {

    /**
     * Pay way sent with the merchant lookup.
     */
    private static final int PAY_WAY = 801;

    private CustomActionBar mCustomActionBar;

    private WebView mWebView;

    private EmptyView mEmptyView;

    /**
     * These public fields are only read on a successful bind with refer equal to 1, where they are
     * copied into DFBindInfo.
     */
    public String sessionId;
    public String cardNumber; // 银行卡号
    public String cardScheme; // 银行卡品牌

    public int payWay; // 付款方式
    public int payChannelId; // 渠道Id
    public String orderNo; // 订单号
    public String userId;
    public String vendorId;
    public String storeId; // 门店编号
    public int orderType; // 订单类型
    public int saleType; // 销售模式
    public int isSaveCardNo; // 是否需要保存用户卡号

    /**
     * 0 selects the "addCard" screen and "MyAccount" element names; any other value selects the
     * pay names; only 1 adds order fields to the bind result.
     */
    public int refer = 0;

    /**
     * 记录访问过的网页及其标题
     */
    private HashMap<String, String> urlToTitleHash = new HashMap<>();
    /**
     * Visit order of fragment-free URLs; the last entry is what reloadWebView loads on retry.
     */
    private List<String> urls = new ArrayList<>();

    /**
     * Empty until the merchant lookup succeeds; the retry button uses that to choose between a new
     * lookup and a reload.
     */
    private String mchId; // 商户号  用于绑卡
    /**
     * Working value of onReceivedTitle; it is overwritten on each title event.
     */
    private String tempLoadUrl = ""; // 当前网页地址(去掉#之后的部分)

    public DFBindCardInfoPage(Context context) {
        super(context);
    }

    public static void actionPageBindPay(String paramsStr) {
        Gson gson = new Gson();
        HashMap<String, String> hashMap = gson.fromJson(paramsStr, new TypeToken<HashMap<String, String>>() {
        }.getType());
        String finalUrl = "app://DFBindCardInfoPage" + "?" + UrlEncoder.encodeParams(hashMap);
        GANavigator.getInstance().forward(finalUrl);
    }

    public static void actionPageOnlyBind() {
        String finalUrl = "app://DFBindCardInfoPage" + "?@pushflow=true"; // 重要一定要加这个参数，否则页面点击无法刷新
        GANavigator.getInstance().forward(finalUrl);
    }

    @Override
    protected void dealFirebasePoint() {
        // Screen name follows refer: 0 gives "addCard", anything else "addCardnPayInfo".
        FbPointManager.getInstance().setCurrentScreen(baseActivity, refer == 0 ? "addCard" : "addCardnPayInfo", DFBindCardInfoPage.class.getSimpleName());
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void showShareView(boolean show) {
    }

    @Override
    public void showCartView(boolean show) {
    }

    @Override
    public void showBackView(boolean show) {
    }

    @Override
    public boolean onEnableBackPressed() {
        // Navigates back here directly and returns false to the framework.
        backward();
        return false;
    }

    @Override
    public void back() {
        backward();
    }

    @Override
    public void onPageDidBackwardToMe() {
        super.onPageDidBackwardToMe();
        // 从其它页面回退到本页面时刷新网页
        mWebView.reload();
    }

    @Override
    public void setActionBarTitle(String title) {
        mCustomActionBar.setTitle(title);
    }

    @Override
    public void onPageInit() {
        super.onPageInit();

        // 设置标题
        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setTitle(R.string.df_pay_bind_card_info_title);

        // 初始化webview
        initWebSettings(mWebView);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The part after "#" is dropped, so "page#a" and "page#b" share one key and one
                // stored title.
                tempLoadUrl = view.getUrl();
                tempLoadUrl = tempLoadUrl.split("#")[0];
                // A URL seen before gets its first recorded title back and leaves the list; a new
                // one is appended with the title just received. Example: A loads (urls=[A]), then
                // B (urls=[A,B]); when A reports a title again, its stored title is shown and urls
                // becomes [B].
                if (urls.contains(tempLoadUrl)) {
                    title = urlToTitleHash.get(tempLoadUrl);
                    urls.remove(tempLoadUrl);
                } else {
                    urls.add(tempLoadUrl);
                    urlToTitleHash.put(tempLoadUrl, title);
                }
                setActionBarTitle(title);
            }
        };
        mWebView.setWebChromeClient(webChromeClient);
        // Bind results arrive as push messages through this client; see handlePushBean.
        mWebView.setWebViewClient(new BindCardWebViewClient(this, getContext(), Main.getInstance().getGANavigator(), mWebView));

        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No merchant number means the lookup itself failed, so it is repeated; otherwise
                // only the page is reloaded.
                if (TextUtils.isEmpty(mchId)) {
                    queryMerchantInfo();
                } else {
                    reloadWebView();
                }
            }
        });

        // Without a network the request is skipped and the retry view is shown at once.
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        } else {
            queryMerchantInfo();
        }
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
    }

    @Override
    public void onPageWillBeShown() {
        super.onPageWillBeShown();
        // 埋点pageEnter
        PageTracker tracker = new PageTracker(getContext());
        tracker.pageEnter("addCardnPayInfo");
    }

    @Override
    public void onPageWillBeHidden() {
        super.onPageWillBeHidden();
        // 埋点pageView
        PageTracker tracker = new PageTracker(getContext());
        tracker.pageView("addCardnPayInfo");
    }

    @Override
    public void webViewOnPageStarted(WebView view, String url) {
    }

    @Override
    public void webViewOnPageFinished(WebView view, String url) {
    }

    @Override
    public void webViewOnReceivedError() {
        // On API 23 and later the WebView stays visible with its own error content; on older
        // versions the title is cleared and the retry view is shown instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
        } else {
            setActionBarTitle("");
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        }
    }

    /**
     * Looks up the merchant number for pay way 801 and then loads the bind page. On a network
     * error a toast is shown and the retry view is offered.
     */
    private void queryMerchantInfo() {
        DFPayWayParams param = new DFPayWayParams(PAY_WAY);
        Map<String, String> stringStringMap = ApiClientRequestParams.getClientRequestParam(getContext(), "dfpay/queryMerchantInfo", param);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY,
                stringStringMap,
                DFMerchantInfoResult.class,
                new RequestListener<DFMerchantInfoResult>() {
                    @Override
                    public void onSuccess(DFMerchantInfoResult result) {
                        dismissLoadingDialog();
                        // A null body counts as failure, so mchId stays empty and the next retry
                        // repeats the lookup.
                        if (result != null) {
                            // mchId is set before the bind URL is built, because loadBindCardUrl
                            // formats it into that URL.
                            mchId = result.merchantNo;
                            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                            loadBindCardUrl();
                        } else {
                            DMLog.d("queryMerchantInfo is null");
                            setEmptyViewState(EmptyStatus.LOAD_FAILED);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissLoadingDialog();
                        ToastUtils.showError(getContext(), msg, Toast.LENGTH_SHORT);
                        setEmptyViewState(EmptyStatus.LOAD_FAILED);
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }
                });
    }

    private void loadBindCardUrl() {
        // 绑卡需要用web形式
        String tempUrl = String.format(BindCardPage.url, mchId, refer);
        DMLog.d("BaseCommonWebViewPage", "loadBindCardUrl url: " + tempUrl);
        if (!TextUtils.isEmpty(tempUrl)) {
            // Cookies are synced before loadUrl so the first request to the bind page carries
            // them.
            String cookieValue = WebCookieUtil.getPreSellCookieValue(this, mAddressInfo);
            WebCookieUtil.syncCookies(this, tempUrl, cookieValue);
        }
        mWebView.loadUrl(tempUrl);
    }

    /**
     * Unlike loadBindCardUrl, this loads mUrl and sends the extra headers from getWebVewHeaders.
     */
    private void loadWebUrl() {
        String cookieValue = WebCookieUtil.getPreSellCookieValue(this, mAddressInfo);
        WebCookieUtil.syncCookies(this, mUrl, cookieValue);
        DMLog.d("BaseCommonWebViewPage", "load url=" + mUrl);
        mWebView.loadUrl(mUrl, getWebVewHeaders());
    }

    private void reloadWebView() {
        // With an empty list mUrl keeps whatever value it already had.
        if (urls.size() > 0) {
            mUrl = urls.get(urls.size() - 1);
        }
        loadWebUrl();
    }

    @Override
    public void webViewShouldOverrideUrlLoading() {

    }

    /**
     * The empty view is made visible first; LOAD_SUCCESS hides it again, and any status not listed
     * leaves it shown.
     */
    private void setEmptyViewState(EmptyStatus status) {

        mEmptyView.setVisibility(View.VISIBLE);

        switch (status) {
            case LOADING:
                mWebView.setVisibility(View.GONE);
                mEmptyView.showLoading();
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
                // In the failed state only the network-error image, message and retry button
                // remain.
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                break;
            default:
                break;
        }
    }

    /**
     * Adds bind-result handling on top of the page's standard web view client.
     */
    private class BindCardWebViewClient extends PageWebViewClient {

        public BindCardWebViewClient(BasePage pageContext, Context activityContext, GANavigator navigator, WebView webView) {
            super(pageContext, activityContext, navigator, webView);
        }

        @Override
        protected boolean handlePushBean(PushBean pushBean) {
            if (pushBean == null) {
                return false;
            }
            boolean handled = true;
            switch (pushBean.type) {
                case 13:
                    String elementId = refer == 0 ? "MyAccount" : "Cashier";
                    // 埋点
                    PageTracker bindCardTracker = new PageTracker(DFBindCardInfoPage.this.getContext());
                    // The click is tracked with the result flag and message before the outcome is
                    // checked, so failures are recorded as well.
                    bindCardTracker.elementClick(elementId, pushBean.success, pushBean.message);
                    if (pushBean.success == 1) { // 绑卡成功
                        DFBindInfo bindInfo = new DFBindInfo();
                        bindInfo.refer = refer;
                        bindInfo.cardNumber = pushBean.params.get("cardNumber");
                        bindInfo.sessionId = pushBean.params.get("sessionId");
                        bindInfo.cardScheme = pushBean.params.get("cardScheme");
                        if (refer == 1) {
                            // Cashier flow: params must hold isSaveCardNo as a decimal integer, or
                            // Integer.valueOf throws.
                            bindInfo.isSaveCardNo = Integer.valueOf(pushBean.params.get("isSaveCardNo"));
                            // Card BIN is the first six characters of cardNumber as an int, e.g.
                            // "123456XXXXXX7890" gives 123456; cardNumber must be at least six
                            // digits long.
                            bindInfo.cardNo = Integer.valueOf(bindInfo.cardNumber.substring(0, 6));
                            bindInfo.payWay = payWay;
                            bindInfo.payChannelId = payChannelId;
                            bindInfo.orderNo = orderNo;
                            bindInfo.userId = userId;
                            bindInfo.vendorId = vendorId;
                            bindInfo.storeId = storeId;
                            bindInfo.orderType = orderType;
                            bindInfo.saleType = saleType;
                        }
                        // The serialized DFBindInfo is the only data passed to the verify page.
                        String paramsStr = bindInfo.toJsonString();
                        DMLog.d("BaseCommonWebViewPage", "newRulesIn paramsStr: " + paramsStr);
                        DFBindCardVerifyPage.actionPageIn(paramsStr);
                    } else {
                        // On failure the page stays open and the message from the web form is
                        // shown.
                        ToastUtils.showError(DFBindCardInfoPage.this.getContext(), pushBean.message, Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    handled = false;
                    break;
            }
            return handled;
        }
    }
}
