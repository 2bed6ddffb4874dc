/*
 * Routes link clicks and some resource loads for a WebView hosted in an app page.
 * shouldOverrideUrlLoading tests each clicked URL in a fixed order. URLs carrying linkType or
 * linkValue are decoded by parsePushBean into a PushBean, and handlePushBean dispatches it by type
 * to native pages, the cart, login, payment or an outside browser. tel: URLs open the dialer, URLs
 * that AppConfigManager marks for another app are sent to it, and any other URL not starting with
 * http is consumed without loading. When the close-HTTP-DNS config value is non-empty, GET
 * requests for images and CSS are fetched through an IP resolved by MSDKDnsResolver.
 */
package com.wm.priberix.pages.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.gabridge.web.WebPageBridge;
import com.priberix.gabridge.web.WebViewClientImp;
import com.priberix.gacommon.base.UrlDecoder;
import com.priberix.gacommon.base.UrlInfo;
import com.priberix.garouter.navigator.GANavigator;
import com.google.gson.Gson;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.business.dto.bean.PushBean;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.business.util.SslErrorDialogUtil;
import com.wm.priberix.config.AppConfigManager;
import com.wm.priberix.pages.home.promotion.DMDetailOfActivity;
import com.wm.priberix.pages.home.promotion.DMDetailOfSubject;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.pages.pay.DMOrderPayPage;
import com.wm.priberix.pages.pay.PayInfo;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.views.common.dialog.x.ScanRouter;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView中的链接处理的Client
 */
public class LinkWebViewClient extends WebViewClientImp {
    private static final String TAG = LinkWebViewClient.class.getSimpleName();
    /**
     * Set only by bindPage with a non-null page, so it stays null when the constructor gets no
     * page; applyTpcParam checks for null, but handlePushBean case 11 and addToCart dereference it
     * directly.
     */
    protected BasePage page;
    /**
     * Context used to start the dialer, external-app and browser activities and to reach
     * CartManager.
     */
    private Context context;
    /**
     * Read only by the type 800 case, to check the URL currently shown.
     */
    private WebView webView;

    public LinkWebViewClient(BasePage page,
                             Context context,
                             GANavigator navigator,
                             WebView webView) {
        super(context, navigator);
        this.webView = webView;
        // The page's own context is preferred when a page exists; with a null page, bindPage
        // changes nothing, so page stays null.
        if (page != null) {
            this.context = page.getContext();
            this.bindPage(page, page.pageStoreId, page.pageVenderId);
        } else {
            this.context = context;
            this.bindPage(page, "", "");
        }
    }

    /**
     * Returns true whenever the config claims the URL, even if startActivity throws (for example
     * when no app can handle it), so the WebView never tries to load such a URL; false lets
     * shouldOverrideUrlLoading try its last rule.
     */
    private boolean openExternalApp(String url) {
        if (AppConfigManager.getInstance().shouldOpenOtherApp(url)) {
            try {
                DMLog.d(TAG, "processOtherApp url: " + url);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null PushBean still returns true, so malformed links and the linkType=-1 back command are
     * consumed rather than loaded; otherwise the result is handlePushBean's, which is false for an
     * unknown type and lets the WebView load the URL.
     */
    private boolean handleProtocolUrl(String url) {
        DMLog.d(TAG, "parese protocol-->" + url);
        PushBean pushBean = parsePushBean(url);
        if (pushBean == null) {
            return true;
        }
        return handlePushBean(pushBean);
    }

    /**
     * Stores the page and switches mNavigator to the page's navigator; every later forward and
     * backward call goes through that navigator.
     */
    public void bindPage(BasePage page, String pageStoreId, String pageVenderId) {
        if (page != null) {
            this.page = page;
            // Assigned only inside the null check, so an absent page leaves mNavigator unchanged.
            mNavigator = page.getNavigator();
            if (StringUtil.isEmpty(pageStoreId) || StringUtil.isEmpty(pageVenderId)) {
                pageStoreId = StoreManager.getInstance().getCurrentShopId();
                pageVenderId = StoreManager.getInstance().getCurrentMappingVenderId();
            }
        }
    }

    /**
     * Decodes the whole URL once as UTF-8, parses its query parameters, then acts on linkType: -1
     * navigates back, 1000 parses the JSON in linkValue into a PushBean, and any other value
     * returns null.
     */
    public PushBean parsePushBean(String url) {
        String appStringUrl = null;
        try {
            // Decoding first turns a percent-encoded JSON linkValue back into plain JSON; if
            // decoding fails, appStringUrl stays null and the empty check below returns null.
            appStringUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (StringUtil.isEmpty(appStringUrl)) {
            DMLog.e(TAG, "url 解码出错");
            return null;
        }
        HashMap<String, String> params = StringUtil.getURLparams(appStringUrl);
        if (params == null) {
            return null;
        }
        int type = -1;
        try {
            // A missing or non-numeric linkType makes Integer.valueOf throw NumberFormatException,
            // which ends here with null.
            type = Integer.valueOf(params.get("linkType"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // linkType=-1 is a back command: the page navigates back and null is returned, so
        // handleProtocolUrl consumes the URL.
        if (type == -1) {
            goBack();
            return null;
        }
        if (type == 1000) {
            String linkValue = "";
            if (appStringUrl.contains("linkValue=")) {
                // The offset 10 is the length of "linkValue=", and the text is taken to the end of
                // the decoded URL. Any parameters after linkValue therefore become part of the
                // JSON handed to Gson, so linkValue has to be the last parameter.
                linkValue = appStringUrl.substring(appStringUrl.indexOf("linkValue=") + 10);
                DMLog.e("linkValue=" + linkValue);
            }
            if (!TextUtils.isEmpty(linkValue)) {
                try {
                    return new Gson().fromJson(linkValue, PushBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached on an empty linkValue or a Gson parse failure; the method then returns null.
            DMLog.e("linkValue error!!!");
        }
        return null;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    /**
     * On each page start the decoded query parameters feed BuryPointUtil.parseTdc and copy tpc
     * onto the page.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        UrlInfo info = UrlDecoder.decodeUrl(url);
        if (info != null) {
            BuryPointUtil.parseTdc(info.params);
            applyTpcParam(info.params);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    /**
     * super is not called, so whether the load proceeds or is cancelled is decided by the handler
     * passed to the dialog.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        SslErrorDialogUtil.showSslErrorDialog(view.getContext(), handler, error);
    }

    /**
     * Only GET requests with a scheme are considered, and only while getCloseHttpDns returns
     * non-empty text. A null from interceptResource falls through to super, so the WebView loads
     * the resource itself.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        DMLog.d(TAG, "shouldInterceptRequest-->" + request.getUrl());
        if (request.getUrl() != null && request.getUrl().getScheme() != null && request.getMethod().equalsIgnoreCase("get")) {
            String scheme = request.getUrl().getScheme().trim();
            String url = request.getUrl().toString();
            String noHttpDnsDomain = AppConfigManager.getInstance().getCloseHttpDns();
            if(!TextUtils.isEmpty(noHttpDnsDomain)){
                WebResourceResponse response = interceptResource(scheme, url);
                if (response != null) {
                    return response;
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DMLog.e(TAG, "============>>> load url is: " + url);
        if (!TextUtils.isEmpty(url) && url.contains("video")) {
        }
        // 1、客户端自定义协议
        if (url.contains("linkType") || url.contains("linkValue")) {
            return handleProtocolUrl(url);
        }
        // 2、拨打电话
        else if (url.trim().contains("tel:")) {
            // The check uses contains after trim, so "tel:" anywhere in the URL opens the dialer;
            // ACTION_DIAL only pre-fills the number and does not place a call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            context.startActivity(intent);
            return true;
        }
        // 3、跳转到其他应用
        else if (openExternalApp(url)) {
            return true;
        } else {
            // 非http协议打开系统应用
            return !url.startsWith("http");
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    /**
     * Uses mNavigator, so after bindPage it moves back within the page's navigator.
     */
    private void goBack() {
        mNavigator.backward();
    }

    /**
     * The pushed store and vender are used only when both are non-empty; otherwise both are
     * replaced together with the current store, so the pair always comes from one source. Each
     * recognised type returns true and any other returns false. Most cases read pushBean.params,
     * so params must be present for them.
     */
    protected boolean handlePushBean(PushBean pushBean) {
        String storeId = pushBean.storeId;
        String venderId = pushBean.venderId;
        if (StringUtil.isEmpty(storeId) || StringUtil.isEmpty(venderId)) {
            storeId = StoreManager.getInstance().getCurrentShopId();
            venderId = StoreManager.getInstance().getCurrentMappingVenderId();
        }
        switch (pushBean.type) {
            case 1: {
                //首页
                mNavigator.forward("app://home?@animate=null&@jump=true");
                return true;
            }
            case 2: {
                //全部分类
                mNavigator.forward(StringUtil.appendForwardStoreInfo("app://category?@animate=null&@jump=true&selectedBusinessCode=0", storeId, venderId));
                return true;
            }
            case 6: {
                //助手
                String url = pushBean.params.get("url");
                // Same call and arguments as case 112, with the URL taken from params.
                CommonWebViewPage.actionToHomePageAct(mNavigator, url, 5, storeId, venderId);
                return true;
            }
            case 4: {
                //我的
                mNavigator.forward("app://mine?@animate=null&@jump=true");
                return true;
            }
            case 5:
            case 801: {
                //商品
                String sku = pushBean.params.get("sku");
                String wareId = pushBean.params.get("wareId");
                String activityId = pushBean.params.get("actId");
                String tpc = pushBean.params.get("tpc");
                // Values are concatenated unencoded, and a missing key puts the literal text
                // "null" into the path; for example, a missing actId gives stPageName=null.
                String path = StringUtil.appendForwardStoreInfo("app://DMWareDetailPage?sku=" + sku + "&wareId=" + wareId + "&stPageName=" + activityId + "&stPageType=6&tpc=" + tpc, storeId, venderId);
                mNavigator.forward(path);
                return true;
            }
            //8表示只加购
            case 8: {
                // 判断加入购物车的商品数量
                addToCart(pushBean, storeId);
                return true;
            }
            case 7: {
                // 打开登录页
                if (UserManager.getInstance().getUserInfo() == null) {
                    DMLoginPage.actionToLogin();
                } else if (UserManager.getInstance().isLoginExpired()) {
                    openLoginPage();
                }
                return true;
            }
            case 11: {
                //活动详情
                DMDetailOfSubject.actionToPromotionsPage(page.getNavigator(), storeId, venderId);
                return true;
            }
            case 21: {
                mNavigator.forward(StringUtil.appendForwardStoreInfo("app://category?@animate=null&@jump=true&selectedBusinessCode=0", storeId, venderId));
                return true;
            }
            case 41: {
                // Type 41 is consumed without any action.
                return true;
            }
            case 42: {
                //扫一扫
                if (UserManager.getInstance().getUserInfo() == null) {
                    DMLoginPage.actionToLogin();
                } else if(UserManager.getInstance().isLoginExpired()) {
                    openLoginPage();
                } else {
                    ScanRouter.getInstance().forwardWithLockCheck(mNavigator, null);
                }
                return true;
            }
            case 901: {
                //跳转到外部浏览器
                String url = pushBean.params.get("url");
                // An empty url is still consumed, so the WebView does not load the protocol link.
                if (!TextUtils.isEmpty(url)) {
                    openUrl(url);
                }
                return true;
            }
            case 111: {
                String idsAes = pushBean.params.get("idAesStr");
                DMDetailOfActivity.actionToPromotionDetailPage(mNavigator, idsAes, -1, storeId, venderId);
                return true;
            }
            case 112: {
                String url = pushBean.params.get("url");
                CommonWebViewPage.actionToHomePageAct(mNavigator, url, 5, storeId, venderId);
                return true;
            }
            case 800: {
                String orderId = pushBean.params.get("orderId");
                String _saleType = pushBean.params.get("saleType");
                // saleType defaults to 1 when the parameter is absent or not numeric.
                int saleType = 1;
                if (_saleType != null) {
                    try {
                        saleType = Integer.valueOf(_saleType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 自动填充支付密码
                String pwd = pushBean.params.get("pwd");
                // The password is stored on UserManager as a PayInfo only when the WebView's
                // current URL passes WebPageBridge.isAppPage; the amount field is filled with the
                // current time in milliseconds.
                if (!TextUtils.isEmpty(pwd) && WebPageBridge.isAppPage(webView.getUrl())) {
                    PayInfo info = new PayInfo();
                    info.setAmount(System.currentTimeMillis());
                    info.setText(pwd);
                    UserManager.getInstance().setPayCallback(info);
                }
                // The application-wide presell flag is set before the pay page opens.
                PriberixApplication.getPriberixApplication().isEnterByPreSell = true;

                DMOrderPayPage.actionToOrderPay(orderId, 1, storeId, venderId, saleType);
                return true;
            }
            case 802: {
                goBack();
                return true;
            }
            case 803: {//秒杀商品下单
                // The consignee is saved first, then the web page is left, and only then is the
                // order-details page forwarded to.
                saveConsigneeInfo(pushBean.params);
                goBack();
                String path = StringUtil.appendForwardStoreInfo(
                        "app://DMOrderDetailsPage?orderId=" + pushBean.params.get("orderId"),
                        storeId, venderId);
                mNavigator.forward(path);
                return true;
            }
            case 804: {//跳转到秒杀商品支付页面
                String activityNo = pushBean.params.get("activityId");
                String sku = pushBean.params.get("sku");
                CommonWebViewPage.actionToPreMiaoShaSellPayAct(mNavigator, activityNo, sku, storeId, venderId);
                return true;
            }

        }
        return false;
    }

    /**
     * The string overload used on older WebViews repeats the request version's logic without the
     * GET check, since no method is available here.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        DMLog.d(TAG, "shouldInterceptRequest-->" + url);
        if (!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() != null) {
            String scheme = Uri.parse(url).getScheme().trim();
            String noHttpDnsDomain = AppConfigManager.getInstance().getCloseHttpDns();
            if(!TextUtils.isEmpty(noHttpDnsDomain)){
                WebResourceResponse response = interceptResource(scheme, url);
                if (response != null) {
                    return response;
                }
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Despite its name, this shows the bind-phone dialog; it is the handler used for expired
     * logins.
     */
    private void openLoginPage() {
        LoginDialogUtil.showBindPhoneDialog(context, mNavigator);
    }

    /**
     * Allows at most 99 of one sku per store: a count of 98 adds one more item with the loading
     * dialog shown, while a count of 99 only shows the toast.
     */
    public void addToCart(PushBean pushBean, String storeId) {
        if (CartManager.getInstance(context).getCount(storeId, pushBean.params.get("sku")) < 99) {
            page.showLoadingDialog();
            CartManager.getInstance(context).addToCart(storeId, pushBean.params.get("sku"), "", 1, "6", pushBean.params.get("actId"), "1");
        } else {
            page.showAlertToast("您的购物车中该商品数量已经达到99件，不能购买");
        }
    }

    protected void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * Saves nothing unless all four fields are present and non-empty. It then overwrites the
     * cached addrBean in place and saves it, which needs a stored user for loginId.
     */
    private void saveConsigneeInfo(HashMap<String, String> map) {
        String consigneeName = map.get("name");
        String consigneeAddress = map.get("consigneeAddress");
        String consigneeAddressId = map.get("addressId");
        String consigneePhone = map.get("phone");

        if (consigneeName == null || consigneeAddress == null || consigneeAddressId == null || consigneePhone == null) {
            return;
        }

        if (consigneeName.length() == 0 || consigneeAddress.length() == 0 || consigneeAddressId.length() == 0 || consigneePhone.length() == 0) {
            return;
        }

        AddressCache.getInstance().addrBean.userId = UserManager.getInstance().getUserInfo().loginId;
        AddressCache.getInstance().addrBean.addressId = consigneeAddressId;
        AddressCache.getInstance().addrBean.name = consigneeName;
        AddressCache.getInstance().addrBean.phone = consigneePhone;
        AddressCache.getInstance().addrBean.consigneeAddress = consigneeAddress;
        AddressCache.getInstance().saveAddr(AddressCache.getInstance().addrBean);
    }

    /**
     * Runs on each page start that has query parameters; a URL whose parameters lack tpc sets
     * page.tpc to null.
     */
    private void applyTpcParam(Map<String, String> map) {
        if (map != null && map.size() > 0 && page != null) {
            page.tpc = map.get("tpc");
        }
    }

    /**
     * Only http and https URLs are handled, and only those containing ".css" or ending in .png,
     * .jpg or .gif; a URL such as "a.png?v=2" does not match.
     */
    private WebResourceResponse interceptResource(final String scheme, final String url) {
        DMLog.d(TAG, "parseResoucesUrl:" + url);
        if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
            //请求的一般静态文件
            if (url.contains(".css") || url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".gif")) {
                try {
                    URL urlOrigin = new URL(url);
                    //使用腾讯dns获取ip
                    URLConnection connection = urlOrigin.openConnection();
                    // The resolver may return several addresses separated by ';'; only the first
                    // is used. When it returns null, the connection to the original host is kept.
                    String ipsString = MSDKDnsResolver.getInstance().getAddrByName(urlOrigin.getHost());
                    if (ipsString != null) {
                        String ip = ipsString;
                        if (ipsString.contains(";")) {
                            ip = ipsString.substring(0, ipsString.indexOf(";"));
                        }
                        // The host is swapped for the IP, and the original host is sent in the
                        // Host header so the server still sees the right site.
                        String urlReplace = url.replaceFirst(urlOrigin.getHost(), ip);
                        URL urlIp = new URL(urlReplace);
                        connection = urlIp.openConnection();
                        connection.setRequestProperty("Host", urlOrigin.getHost());
                    }
                    // Content type and encoding come from the response headers. Any exception,
                    // including one from opening the stream, returns null so the WebView loads the
                    // resource normally.
                    return new WebResourceResponse(connection.getContentType(), connection.getContentEncoding(), connection.getInputStream());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
