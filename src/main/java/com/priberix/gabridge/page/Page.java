/*
 * Base class for a navigable screen. As an XMLView, its layout is inflated from its class chain.
 * It holds the state GANavigator keeps for each page: URL, name, previous URL, two positions,
 * parameter maps, a replace-state URL, a result callback and a URL list. The lifecycle callbacks
 * only log the event with the concrete subclass name, so subclasses override the ones they need.
 * Each navigation helper first checks that this page is the navigator's top page and otherwise
 * does nothing, so only the visible page can navigate; setNavigator must be called before any of
 * them.
 */
package com.priberix.gabridge.page;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.priberix.gacommon.common.PageCallback;
import com.priberix.gacommon.log.GALog;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.garouter.protocol.GAMagicMoveSet;
import com.priberix.garouter.protocol.GAPageAware;
import com.priberix.garouter.protocol.GAPageLifeCircle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Page extends XMLView implements GAPageAware, GAPageLifeCircle, GAMagicMoveSet {


    protected static GALog logger = new GALog(Page.class);
    protected GANavigator navigator;
    protected String pageUrl;
    protected String pageName;
    protected String prePageUrl;
    protected int prepos;
    protected int pagePos;
    /**
     * Both maps start empty, but their setters replace the reference, so after a setter receives
     * null the getters return null.
     */
    protected Map<String, String> pageParams = new HashMap<String, String>();
    protected Map<String, String> frameworkParams = new HashMap<String, String>();
    /**
     * Written from script through the navigator bridge's replaceState; this class only stores it.
     */
    public String replaceStateUrl;
    public Map<String, Object> pageContextsParams = new HashMap<String, Object>();
    protected PageCallback pageCallback = null;
    public ArrayList<String> urls = new ArrayList<>();//维护docur变更的URL结构
    public Page(Context context) {
        super(context);
    }

    public Page(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Map<String, Object> magicMoveSet() {
        return null;
    }

    /**
     * Appends the runtime subclass name, so onPageInit on a subclass MyPage logs "onPageInit =>
     * MyPage".
     */
    private void log(String s) {
        logger.debug(s + " => " + this.getClass().getSimpleName());
    }

    @Override
    public void onPageInit() {
        log("onPageInit");
    }

    @Override
    public void pageReload() {
    }

    @Override
    public void onPageDidLoad() {
        log("onPageDidLoad");
    }

    @Override
    public void onPageWillBeShown() {
        log("onPageWillBeShown");
    }

    @Override
    public void onPageDidShown() {
        log("onPageDidShown");
    }

    @Override
    public void onPageWillBeHidden() {
        log("onPageWillBeHidden");
    }

    @Override
    public void onPageDidHidden() {
        log("onPageDidHidden");
    }

    @Override
    public void onPageWillForwardToMe() {
        log("onPageWillForwardToMe");
    }

    @Override
    public void onPageDidForwardToMe() {
        log("onPageDidForwardToMe");
    }

    @Override
    public void onPageWillForwardFromMe() {
        log("onPageWillForwardFromMe");
    }

    @Override
    public void onPageDidForwardFromMe() {
        log("onPageDidForwardFromMe");
    }

    @Override
    public void onPageWillBackwardToMe() {
        log("onPageWillBackwardToMe");
    }

    @Override
    public void onPageDidBackwardToMe() {
        log("onPageDidBackwardToMe");

    }

    @Override
    public void onPageWillBackwardFromMe() {
        log("onPageWillBackwardFromMe");
    }

    @Override
    public void onPageDidBackwardFromMe() {
        log("onPageDidBackwardFromMe");
    }

    @Override
    public void onRollup() {
        log("onRollup");
    }

    @Override
    public void onPageDestroy() {
        log("onPageDestroy");

    }

    @Override
    public boolean onEnableBackPressed() {
        return true;
    }

    public void anchorBack() {
    }

    @Override
    public void canNotForwardUrl(String url) {
    }

    @Override
    public void setPrepos(int prepos) {
        this.prepos = prepos;
    }

    @Override
    public int getPrepos() {

        return prepos;
    }

    public void backward() {
        // Passes a null parameter string, so the navigator receives no extended parameters.
        backward(null);
    }

    public void backward(String extendedParams) {
        // The cast requires the top page to be a Page, and a navigator that was never set makes
        // this line throw NullPointerException.
        Page topPage = (Page) navigator.getTopPage();
        if (topPage != this) { //如果不等于就是其它页面的请求了，这里不给于相应
            return;
        }
        navigator.backward(extendedParams);
    }

    /**
     * Uses the same top-page guard as backward, then hands the raw parameter string to the
     * navigator's callback path.
     */
    public void callback(String extendedParams) {
        Page topPage = (Page) navigator.getTopPage();
        if (topPage != this) { //如果不等于就是其它页面的请求了，这里不给于相应
            return;
        }
        navigator.callback(extendedParams);
    }

    public void forward(final String pageName) {
        // Delegates with no callback for the target page.
        forward(pageName, null);
    }

    public void forward(String pageName, PageCallback pageCallback) {
        Page topPage = (Page) navigator.getTopPage();
        if (topPage != this) { //如果不等于就是其它页面的请求了，这里不给于相应
            return;
        }
        // The third navigator argument is always null here, so this path sends no extended
        // parameters, unlike the script bridge's forward, which passes a parsed map.
        navigator.forward(pageName, pageCallback, null);
    }

    public void pushFlow() {
        Page topPage = (Page) navigator.getTopPage();
        if (topPage != this) { //如果不等于就是其它页面的请求了，这里不给于相应
            return;
        }
        navigator.pushFlow();
    }

    /**
     * The URL string goes to the navigator unparsed and with no extended parameters, unlike the
     * script bridge's popFlow, which also passes a parsed map.
     */
    public void popFlow(String urls) {
        Page topPage = (Page) navigator.getTopPage();
        if (topPage != this) { //如果不等于就是其它页面的请求了，这里不给于相应
            return;
        }
        this.navigator.popFlow(urls);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public GANavigator getNavigator() {
        return navigator;
    }

    @Override
    public void setNavigator(GANavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public String getPageUrl() {
        return pageUrl;
    }

    @Override
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public String getPrePageUrl() {
        return prePageUrl;
    }

    @Override
    public void setPrePageUrl(String prePageUrl) {
        this.prePageUrl = prePageUrl;
    }

    @Override
    public int getPagePos() {
        return pagePos;
    }

    @Override
    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    @Override
    public Map<String, String> getPageParams() {
        return pageParams;
    }

    @Override
    public void setPageParams(Map<String, String> pageParams) {
        // Stores the caller's map itself, so later changes the caller makes are visible through
        // getPageParams.
        this.pageParams = pageParams;
    }

    @Override
    public Map<String, String> getFrameworkParams() {
        return frameworkParams;
    }

    @Override
    public void setFrameworkParams(Map<String, String> frameworkParams) {
        this.frameworkParams = frameworkParams;
    }

    @Override
    public String getReplaceStateUrl() {
        return replaceStateUrl;
    }

    @Override
    public void setReplaceStateUrl(String replaceStateUrl) {
        this.replaceStateUrl = replaceStateUrl;
    }

    @Override
    public PageCallback getPageCallback() {
        return pageCallback;
    }

    @Override
    public void setPageCallback(PageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    @Override
    public Map<String, Object> getPageContextsParams() {
        return pageContextsParams;
    }

    @Override
    public void setPageContextsParams(Map<String, Object> params) {
        // The map is stored by reference, as in setPageParams, so caller changes stay visible
        // through the getter.
        this.pageContextsParams= params;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }


    public void setUrls(ArrayList<String> urls) {
        // Replaces the list reference; a caller that keeps the list shares it with this page.
        this.urls = urls;
    }


}
