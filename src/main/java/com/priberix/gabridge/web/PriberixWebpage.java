/*
 * Hosts a web page inside a navigator Page. When the page is navigated to, it configures the
 * WebView, installs a GalleonJS bridge wired to the page's context accessors plus a
 * WebViewClientImp, and loads the unescaped page URL. anchorBack steps back through the WebView's
 * own history before it leaves the page. pageReload writes the current and previous URLs and
 * positions into the page's galleon.Navigator object and then reloads the page.
 */
package com.priberix.gabridge.web;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.priberix.gabridge.page.Page;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.gacommon.log.GALog;
import com.priberix.gastorage.GAStorage;
import com.priberix.gastorage.GAStorageCallback;

import java.util.Map;

public class PriberixWebpage extends Page {

    /**
     * Must be assigned before the page is forwarded to. initWebSettings and the load skip a null
     * WebView, but anchorBack and pageReload use it directly.
     */
    protected WebView mWebView;

    private static GALog logger = new GALog(PriberixWebpage.class);

    public static  GAStorageCallback mStorageCallback;

    public PriberixWebpage(Context context) {
        super(context);
    }

    @Override
    public void anchorBack() {
        // The history check is posted to the WebView because its history must be read and changed
        // on the UI thread.
        super.anchorBack();
        // 网页内有历史则后退，否则退出当前页面
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    navigator.backward();
                }
            }
        });
    }

    public void initWebSettings(WebView mWebView) {
        // 添加JSbridge
        if(mWebView == null)
        {
        	return;
        }
        
        // Builds a new bridge on every call and passes it the page's context map as it stands now,
        // which GalleonJS keeps for its storage getContext. Later context reads and writes go
        // through the callback to the page's accessors.
        GalleonJS galleonJS = new GalleonJS(getContext(), navigator,mWebView,pageContextsParams,new GalleonJS.WebviewContextParamsCallback() {

            @Override
            public void contextParams(Map<String, Object> contextParams) {
                logger.debug("GalleonJS 返回 contextParams = " + contextParams);
                setPageContextsParams(contextParams);
            }

            @Override
            public Map<String, Object> getContextParams() {
                return getPageContextsParams();
            }
            
        });
        // 提供js注入的原生入口
        mWebView.addJavascriptInterface(galleonJS, "AndroidMessageProxy");
    	WebViewClientImp mWebClient = new WebViewClientImp(getContext(),navigator);
        mWebView.setWebViewClient(mWebClient);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Adds " Priberix/" and the app's versionName to the default user agent. If the package
        // lookup fails, the name is empty and the agent ends in "Priberix/".
        String defalutUserAgent = webSettings.getUserAgentString() + " Priberix"+"/"+getAppVersionName(getContext());
        mWebView.getSettings().setUserAgentString(defalutUserAgent);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 滚动条. 是否展露于空白处.
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowFileAccessFromFileURLs(true);
    }
    public static String getAppVersionName(Context context) {  
        String versionName = "";  
        PackageManager pm = context.getPackageManager();  
        try {  
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);  
            versionName = pinfo.versionName;  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        return versionName;  
    }  
    @Override
    public void loadView() {
        super.loadView();
        // Fetched once into a static field that all instances share.
        if(mStorageCallback == null){
        	mStorageCallback = GAStorage.getInstance();
        }
        
        // Records the page URL once; a URL already in the list is not added again.
        if(pageUrl != null&&!urls.contains(pageUrl)){
        	urls.add(pageUrl);
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
    }

    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
        // Installed before loadUrl so the bridge and client exist when the page's scripts run.
        // pageUrl is then unescaped and stored back, so later reads see the unescaped form.
        initWebSettings(mWebView);
        pageUrl = UrlEncoder.unescape(pageUrl);
        logger.debug(" pageurl = " + pageUrl + ",contextParams = " + pageContextsParams);
        if (pageUrl != null && mWebView != null) {
            mWebView.loadUrl(pageUrl);
        }
    }

    @Override
    public void pageReload() {
        super.pageReload();
        
       // Builds a single javascript: URL. It sets the navigator fields and then, in a zero-delay
       // timeout, calls galleon.anchor.reload if the page defines it or else reloads the document.
       // Both URLs pass through escapeJsString, while the positions are appended as they are.
       StringBuilder sb = new StringBuilder();
       sb.append("javascript:galleon.Navigator.currentUrl='");
           		sb.append(escapeJsString(pageUrl));
           		sb.append("';galleon.Navigator.prevUrl='");
           		sb.append(escapeJsString(prePageUrl));
           		sb.append("';galleon.Navigator.currentPos=");	
           		sb.append(pagePos);
           		sb.append(";galleon.Navigator.prevPos=");
           		sb.append(prepos);
           		sb.append(";setTimeout(function(){");	
        		sb.append(  "galleon.anchor.reload ? "+
        		"galleon.anchor.reload() : window.location.reload();},0);");
        		
        		String jsBack = sb.toString();
    			mWebView.loadUrl(jsBack);
    }

    // 转义为可安全放入单引号JS字符串的形式
    private static String escapeJsString(String s) {
        String value = String.valueOf(s);
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "/:.-_?=&#~,+!*@$;".indexOf(c) >= 0) {
                out.append(c);
            } else {
                out.append(String.format("\\u%04x", (int) c));
            }
        }
        return out.toString();
    }

}
