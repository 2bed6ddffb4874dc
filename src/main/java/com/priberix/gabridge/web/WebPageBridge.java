package com.priberix.gabridge.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.priberix.gabridge.page.Page;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.garouter.navigator.GANavigator;
import com.google.gson.Gson;

import java.util.Map;

public class WebPageBridge {
    private static final String TAG = WebPageBridge.class.getSimpleName();
    private GANavigator navigator;
    private WebView webView;
    private Page mPage;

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
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                navigator.backward(param);
            }
        });
    }

    @JavascriptInterface
    public void callback(final String param) {
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                navigator.callback(param);
            }
        });
    }

    @JavascriptInterface
    public void forward(final String url) {
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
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
                navigator.popFlow(param);
            }
        });
    }

    @JavascriptInterface
    public void popState() {
        if(mPage != null && mPage.getUrls() != null && mPage.getUrls().size() > 0){
            mPage.getUrls().remove(mPage.getUrls().size() - 1);
        }
    }

    @JavascriptInterface
    public void pushFlow() {
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                navigator.pushFlow();
            }
        });
    }

    @JavascriptInterface
    public void pushState(String urlPath) {
        String msgLog = "Js 调用Java pushState() urlPath : " + urlPath;
        if(mPage != null && mPage.getUrls() != null&&!mPage.getUrls().contains(urlPath)){
            mPage.getUrls().add(urlPath);
        }
    }

    @JavascriptInterface
    public void registRedirect(final String fromUrl, final String toUrl) {
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                GANavigator.registRedirect(fromUrl,toUrl);
            }
        });
    }

    @JavascriptInterface
    public void replaceState(String urlPath) {
        String msgLog = "Js 调用Java pushState() urlPath : " + urlPath;
        if(mPage != null && mPage.getUrls() != null){
            if (mPage.getUrls().size() > 0) {
                mPage.getUrls().remove(mPage.getUrls().size() - 1);
            }
            mPage.getUrls().add(urlPath);
        }
    }

    @JavascriptInterface
    public String topPage(int distance) {
        GANavigator navigator = GANavigator.getInstance();
        Page top = (Page) navigator.getTopPage(distance);
        String url = null;
        if (top != null) {
            url = top.getPageUrl();
        }
        return url;
    }
}
