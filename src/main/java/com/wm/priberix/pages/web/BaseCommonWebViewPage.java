/*
 * Base for pages built around a WebView: subclasses supply the title, cart, back and share views
 * and hooks for load start, finish and error, while this class routes link clicks and gathers
 * share data from page script. PageWebViewClient decides per URL whether to treat it as an in-app
 * link, open it through the navigator, load it in place or pass it to LinkWebViewClient, and
 * reports main-frame errors to the subclass. initWebSettings registers JsShareBridge on the
 * WebView; page script then fills the mH5Meta* and mMp* fields, which actionShareForHtml assembles
 * into a ShareInfoBean, falling back to defaults for description, image and link.
 */
package com.wm.priberix.pages.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ClientCertRequest;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.DMLog;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.AppConfig;
import com.wm.priberix.business.dto.ShareInfoBean;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.dto.bean.PushBean;
import com.wm.priberix.business.util.SslErrorDialogUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 普通WebView
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseCommonWebViewPage extends BasePage {

    public static final String TAG = "BaseCommonWebViewPage";
    public AddrBean mAddressInfo;
    public int mInType;
    public boolean isPreSaleWeb;
    /**
     * This class only ever sets it to true, on a finished load; on a main page it switches link
     * clicks from loading in place to opening through the navigator.
     */
    protected boolean isPageLoadFinish = false;
    public String mTitle;
    public boolean isMainPage;
    public String mUrl;
    /**
     * Last shop URL loaded in place while mInType is 5 or 6.
     */
    public String mPreProcessUrl;
    /**
     * Share link used when the page reports none through processUrL.
     */
    public String mSharePageUrl;
    public String mDefaultShareDesc = "超市免排队，周边超市优质商品一小时极速送达，比超市更享优惠～";
    public String mDefaultShareImageUri = "https://img.shop.example/common/20c6fb04-f9d6-4082-9ad5-ca289e6a19af";
    /**
     * Filled from page script through JsShareBridge; each field stays null until the page calls
     * the matching method.
     */
    public String mH5MetaTitle;
    public String mH5MetaDesc;
    public String mH5MetaType;
    public String mH5MetaId;
    public String mH5MetaImageUri;
    public String mH5MetaUrl;
    public String mMpImgUrl;
    public String mMpId;
    public String mMpPath;
    // 是否仅分享小程序
    public boolean mOnlyMp;
    public String mpType;
    public String mPlatform;

    public BaseCommonWebViewPage(Context context) {
        super(context);
    }

    @Override
    public void backward() {
        navigator.backward();
    }

    public abstract void webViewShouldOverrideUrlLoading();

    /**
     * Called from PageWebViewClient.onPageFinished after the action bar title has been set from
     * the document title.
     */
    public abstract void webViewOnPageFinished(WebView view, String url);

    public abstract void webViewOnPageStarted(WebView view, String url);

    /**
     * Called for main-frame load failures, except those for about:blank and HTTP status codes of
     * 800 or more.
     */
    public abstract void webViewOnReceivedError();

    public abstract void showCartView(boolean needShow);

    public abstract void showBackView(boolean needShow);

    public abstract void setActionBarTitle(String title);

    public abstract void showShareView(boolean needShow);

    /**
     * Both share paths end here; the assembled info is logged.
     */
    private void actionShare(ShareInfoBean info) {
        DMLog.i(TAG, "share info-->" + info.toString());
    }

    // 标题、描述和链接都不为空时才分享
    private void actionShareForProtocol(ShareInfoBean info) {
        if (info != null && !TextUtils.isEmpty(info.title) && !TextUtils.isEmpty(info.info)
                && !TextUtils.isEmpty(info.url)) {
            actionShare(info);
        } else {
            DMLog.e(TAG, "Arguments error, can not share!!!");
        }
    }

    /**
     * Needs a title from the page, or nothing is shared. Missing description, image and link fall
     * back to mDefaultShareDesc, mDefaultShareImageUri and mSharePageUrl, so a page that reports
     * only a title shares the default text and image with this page's share link.
     */
    public void actionShareForHtml() {
        if (TextUtils.isEmpty(mH5MetaTitle)) {
            DMLog.e(TAG, "mH5MetaTitle error, can not share!!!");
            return;
        }

        ShareInfoBean info = new ShareInfoBean();
        info.title = mH5MetaTitle;
        info.info = TextUtils.isEmpty(mH5MetaDesc) ? mDefaultShareDesc : mH5MetaDesc;
        info.imgUrl = TextUtils.isEmpty(mH5MetaImageUri) ? mDefaultShareImageUri : mH5MetaImageUri;
        info.url = TextUtils.isEmpty(mH5MetaUrl) ? mSharePageUrl : mH5MetaUrl;
        info.shareId = mH5MetaId;
        info.shareType = mH5MetaType;
        info.mpHDImage = mMpImgUrl;
        info.mpId = mMpId;
        info.mpPath = mMpPath;
        info.onlyMP = mOnlyMp;
        info.mpType = mpType;
        info.platform = mPlatform;
        actionShare(info);
    }

    public class PageWebViewClient extends LinkWebViewClient {
        public PageWebViewClient(BasePage basePage, Context context, GANavigator navigator,
                                 WebView webView) {
            super(basePage, context, navigator, webView);
        }

        /**
         * Checked in order: the parent's handling wins; URLs with linkType or linkValue are parsed
         * as in-app links and never loaded; on a main page, links open through the navigator once
         * a load has finished, and before that the WebView loads them itself; on other pages,
         * non-shop URLs return to the parent and shop URLs load in this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DMLog.e(TAG, "============>>> load url is " + url);
            boolean loadSelf = super.shouldOverrideUrlLoading(view, url);
            if (loadSelf) {
                return true;
            } else if (url.contains("linkType") || url.contains("linkValue")) {
                PushBean pushBean = parsePushBean(url);
                // An unparsable link is still consumed, so the WebView does not try to load it.
                if (pushBean == null) {
                    return true;
                }
                int type = pushBean.type;
                // Type 902 sets the action bar title from the content parameter; type 9 and every
                // other type only consume the link.
                switch (type) {
                    case 9:
                        break;
                    case 902:
                        String selfPutTitle = pushBean.params.get("content");
                        setActionBarTitle(selfPutTitle);
                        break;
                }
                return true;
            } else if (isMainPage) {
                if (isPageLoadFinish) {
                    navigator.forward(url);
                    return true;
                }
                return false;
            } else {
                if (url != null && !isShopHost(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    if (mInType == 6 || mInType == 5) {
                        mPreProcessUrl = url;
                    }
                    view.loadUrl(url);
                }
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler,
                                       SslError sslError) {
            // SSL errors are not decided here; the handler and error go to the shared SSL error
            // dialog.
            SslErrorDialogUtil.showSslErrorDialog(baseActivity, handler, sslError);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The subclass hook runs before the parent's onPageStarted.
            BaseCommonWebViewPage.this.webViewOnPageStarted(view, url);
            DMLog.e(TAG, "======>>  onPageStarted is " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Marks the page loaded, which changes link handling on main pages; the document title
            // then becomes the action bar title, and automatic image loading is switched on if it
            // was off.
            isPageLoadFinish = true;
            DMLog.e(TAG, "======>>  onPageFinished is " + url);
            setActionBarTitle(view.getTitle());
            webViewOnPageFinished(view, url);
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            DMLog.e(TAG, "onReceivedError>> errorCode is " + errorCode +
                    " ;  failingUrl is " + failingUrl + " ; description is " + description);

            // 6.0 及以上由 onReceivedError(WebView, WebResourceRequest, WebResourceError) 处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            BaseCommonWebViewPage.this.webViewOnReceivedError();

        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            DMLog.e(TAG, "onReceivedError>> code " + error.getErrorCode() + ", msg :"
                    + error.getDescription() + " ; webUrl is " + request.getUrl());
            // Only main-frame failures reach the subclass; errors for images, scripts and other
            // subresources are just logged.
            if (request.isForMainFrame()) {
                notifyErrorIfNeeded(request);
            }
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
        }

        /**
         * Case-insensitive match of the URL host against the shop domain and its subdomains; URLs
         * with no host, such as relative or javascript: ones, do not match.
         */
        private boolean isShopHost(String url) {
            String host = Uri.parse(url).getHost();
            if (host == null) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            return host.equals("shop.example") || host.endsWith(".shop.example");
        }

        /**
         * about:blank is skipped so a failed blank load does not trigger webViewOnReceivedError.
         */
        private void notifyErrorIfNeeded(WebResourceRequest request) {
            if (request != null && request.getUrl() != null &&
                    request.getUrl().toString() != null && !request.getUrl().toString().equals("about:blank")) {
                BaseCommonWebViewPage.this.webViewOnReceivedError();
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            DMLog.e(TAG, "onReceivedHttpError >> http code webUrl is " + view.getUrl() +
                    ", code : " + errorResponse.getStatusCode() + ", msg : "
                    + errorResponse.getReasonPhrase() + ",isForMainFrame : " + request.isForMainFrame());
            // HTTP errors on subresources are only logged.
            if (request.isForMainFrame()) {
                // 800 及以上的状态码不作为页面错误处理
                if (errorResponse.getStatusCode() < 800) {
                    notifyErrorIfNeeded(request);
                }
            }
        }


    }

    /**
     * Builds a new map on each call with a single header carrying the app version name.
     */
    public Map<String, String> getWebVewHeaders() {
        Map<String, String> header = new HashMap<>();
        header.put("Priberix", AppConfig.versionName);
        return header;
    }


    /**
     * Applies the shared WebView setup and exposes JsShareBridge to page script as the HTMLOUT
     * object; a null WebView is ignored.
     */
    public void initWebSettings(WebView mWebView) {
        if (mWebView == null) {
            return;
        }
        WebViewHelper.setupWebView(mWebView, this, 2);

        mWebView.addJavascriptInterface(new JsShareBridge(),
                "HTMLOUT");

    }

    /**
     * 页面逻辑的JsBridge
     */
    class JsShareBridge {

        /**
         * WebView calls bridge methods on a background thread, not the UI thread, so the
         * share-view update is posted to the main looper; the other bridge methods only store
         * values that actionShareForHtml reads later.
         */
        @JavascriptInterface
        public void processTitle(final String title) {
            DMLog.i(TAG, "share title:" + title);
            mH5MetaTitle = title;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty or null title hides the share view.
                    showShareView(!TextUtils.isEmpty(mH5MetaTitle));
                }
            });
        }

        @JavascriptInterface
        public void processDesc(String desc) {
            DMLog.i(TAG, "share desc:" + desc);
            mH5MetaDesc = desc;
        }

        @JavascriptInterface
        public void processUrL(String url) {
            DMLog.i(TAG, "share targetUrl:" + url);
            mH5MetaUrl = url;
        }

        @JavascriptInterface
        public void processImageUri(String imageUri) {
            DMLog.i(TAG, "share imageUri:" + imageUri);
            mH5MetaImageUri = imageUri;
        }

        @JavascriptInterface
        public void processId(String id) {
            DMLog.i(TAG, "share targetId:" + id);
            mH5MetaId = id;
        }

        @JavascriptInterface
        public void processType(String type) {
            DMLog.i(TAG, "share targetType:" + type);
            mH5MetaType = type;
        }


        @JavascriptInterface
        public void processOnlyMp(String onlyMp) {
            DMLog.i(TAG, "share onlyMp:" + onlyMp);
            // Only the exact string "true" turns it on; anything else, including null or "TRUE",
            // turns it off.
            mOnlyMp = "true".equals(onlyMp);
        }

        @JavascriptInterface
        public void processMpId(String mpId) {
            DMLog.i(TAG, "share mpId:" + mpId);
            mMpId = mpId;
        }

        @JavascriptInterface
        public void processMpType(String type) {
            DMLog.i(TAG, "mpType:" + type);
            mpType = type;
        }

        @JavascriptInterface
        public void processMpPath(String mpPath) {
            DMLog.i(TAG, "share mpPath:" + mpPath);
            mMpPath = mpPath;
        }

        @JavascriptInterface
        public void processMpImgUrl(String mpImgUrl) {
            DMLog.i(TAG, "share mpImgUrl:" + mpImgUrl);
            mMpImgUrl = mpImgUrl;
        }

        @JavascriptInterface
        public void processPlatform(String platform) {
            DMLog.i(TAG, "share platform:" + platform);
            mPlatform = platform;
        }

    }
}
