/*
 * Exposes page navigation to JavaScript in a WebView. Each navigation method posts to the UI
 * thread and checks there, with isAppPage, that the WebView's current URL is https on one of three
 * listed domains; only then does it call GANavigator. forward and forwardCallback also send
 * results back into the page by loading a javascript: URL. pushState, popState and replaceState
 * edit the page's URL list directly on the calling thread, and topPage reads the URL of a page on
 * the global navigator's stack.
 */
package com.priberix.gabridge.web;

import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.priberix.gabridge.page.Page;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.garouter.navigator.GANavigator;
import com.google.gson.Gson;

import java.util.Locale;
import java.util.Map;

public class WebPageBridge {
    private static final String TAG = WebPageBridge.class.getSimpleName();
    /**
     * navigator and webView must be set before JavaScript calls any posted method, because each
     * runnable dereferences webView and all but registRedirect use navigator.
     */
    private GANavigator navigator;
    private WebView webView;
    /**
     * May be null; the state methods then do nothing.
     */
    private Page mPage;

    /**
     * The app's own pages: https on shop.example, store.example or retail.example, or on a
     * subdomain of one. The navigation calls answer only these; the page's address is read on
     * the main thread, where the WebView may be asked.
     */
    public static boolean isAppPage(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || !"https".equals(uri.getScheme()) || uri.getHost() == null) {
            return false;
        }
        String host = uri.getHost().toLowerCase(Locale.ROOT);
        for (String domain : new String[]{"shop.example", "store.example", "retail.example"}) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    public void setNavigator(GANavigator navigator) {
        this.navigator = navigator;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setDMWebpage(Page page) {
        mPage = page;
    }

    @JavascriptInterface
    public void backward(final String param) {
        // A call from a page that fails the check is dropped, and JavaScript gets no answer.
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isAppPage(webView.getUrl())) {
                    return;
                }
                navigator.backward(param);
            }
        });
    }

    @JavascriptInterface
    public void callback(final String param) {
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isAppPage(webView.getUrl())) {
                    return;
                }
                navigator.callback(param);
            }
        });
    }

    @JavascriptInterface
    public void forward(final String url) {
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isAppPage(webView.getUrl())) {
                    return;
                }
                // The navigator hands the forwarded page's result map to this callback. The
                // callback URL-encodes the map with UrlEncoder and passes it inside double quotes
                // to com.priberix.Bridge.appPageCallback.
                navigator.forward(url, new PageCallback() {
                    @Override
                    public void callback(Map<String, String> param) {
                        String encode = UrlEncoder.encodeParams(param);
                        webView.loadUrl("javascript:com.priberix.Bridge.appPageCallback(\""+encode+"\")");
                    }
                }, null);
            }
        });
    }

    @JavascriptInterface
    public void forwardCallback(final String url,final String callback) {
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isAppPage(webView.getUrl())) {
                    return;
                }
                // callback names a JavaScript function, and the result map is passed to it as JSON
                // inside single quotes; {"k":"v"} yields javascript:fn('{"k":"v"}'). A null result
                // map sends nothing.
                navigator.forward(url, new PageCallback() {
                    @Override
                    public void callback(Map<String, String> param) {
                        if(param != null){
                            String strParam = new Gson().toJson(param);
                            String encode = "javascript:"+callback+"('"+strParam+"')";
                            webView.loadUrl(encode);
                        }
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void popFlow(final String param) {
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isAppPage(webView.getUrl())) {
                    return;
                }
                navigator.popFlow(param);
            }
        });
    }

    @JavascriptInterface
    public void popState() {
        // Unlike the navigation calls, this runs directly on the calling thread and removes the
        // last URL. An empty or missing list is left alone.
        if(mPage != null && mPage.getUrls() != null && mPage.getUrls().size() > 0){
            mPage.getUrls().remove(mPage.getUrls().size() - 1);
        }
    }

    @JavascriptInterface
    public void pushFlow() {
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isAppPage(webView.getUrl())) {
                    return;
                }
                navigator.pushFlow();
            }
        });
    }

    @JavascriptInterface
    public void pushState(String urlPath) {
        String msgLog = "Js 调用Java pushState() urlPath : " + urlPath;
        // Adds urlPath only when the list does not already hold it.
        if(mPage != null && mPage.getUrls() != null&&!mPage.getUrls().contains(urlPath)){
            mPage.getUrls().add(urlPath);
        }
    }

    @JavascriptInterface
    public void registRedirect(final String fromUrl, final String toUrl) {
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isAppPage(webView.getUrl())) {
                    return;
                }
                GANavigator.registRedirect(fromUrl,toUrl);
            }
        });
    }

    @JavascriptInterface
    public void replaceState(String urlPath) {
        String msgLog = "Js 调用Java pushState() urlPath : " + urlPath;
        // Replaces the last entry with urlPath, or just adds it when the list is empty. Unlike
        // pushState, it can add a URL that is already present.
        if(mPage != null && mPage.getUrls() != null){
            if (mPage.getUrls().size() > 0) {
                mPage.getUrls().remove(mPage.getUrls().size() - 1);
            }
            mPage.getUrls().add(urlPath);
        }
    }

    @JavascriptInterface
    public String topPage(int distance) {
        // Uses the navigator singleton, not the field set by setNavigator. distance is passed to
        // getTopPage, and null is returned when no page is found there.
        GANavigator navigator = GANavigator.getInstance();
        Page top = (Page) navigator.getTopPage(distance);
        String url = null;
        if (top != null) {
            url = top.getPageUrl();
        }
        return url;
    }
}
