/*
 * Stores a page's routing state (URL, position, previous URL and position, replace-state URL,
 * name, and three parameter maps) next to the page's View. The position and URL setters store the
 * value and also forward it to the view when the view implements GAPageAware, which keeps the view
 * in step with the holder. The name and context-map setters only store the value locally.
 */
package com.priberix.garouter.navigator;

import android.view.View;

import com.priberix.gacommon.common.PageCallback;
import com.priberix.garouter.protocol.GAPageAware;

import java.util.LinkedHashMap;
import java.util.Map;

public class PageHolder {
    /**
     * LinkedHashMap keeps parameters in insertion order.
     */
    Map<String, String> pageParams = new LinkedHashMap<>();
    Map<String, String> frameworkParams = new LinkedHashMap<>();
    Map<String, Object> pageContextsParams = new LinkedHashMap<>();
    /**
     * The setters forward a value only if this is already assigned when they run. A view assigned
     * later never receives values that were set before it.
     */
    View pageInstance;
    PageCallback pageCallback = null;
    public String pageUrl;
    public String prePageUrl;
    public int pagePos;
    public int prePos;
    public String replaceStateUrl;

    public Map<String, Object> getPageContextsParams() {
        return pageContextsParams;
    }

    public String getPageName() {
        return pageName;
    }

    public int getPagePos() {
        return pagePos;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPrePageUrl() {
        return prePageUrl;
    }

    public int getPrePos() {
        return prePos;
    }

    public String getReplaceStateUrl() {
        return replaceStateUrl;
    }

    public void setPageContextsParams(Map<String, Object> pageContextsParams) {
        this.pageContextsParams = pageContextsParams;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
        // The instanceof check is false for null, so there is no forwarding until a GAPageAware
        // view is set.
        if(pageInstance instanceof GAPageAware){
            ((GAPageAware)pageInstance).setPagePos(pagePos);
        }
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        if(pageInstance instanceof GAPageAware){
            ((GAPageAware)pageInstance).setPageUrl(pageUrl);
        }
    }

    public void setPrePageUrl(String prePageUrl) {
        this.prePageUrl = prePageUrl;
        if(pageInstance instanceof GAPageAware){
            ((GAPageAware)pageInstance).setPrePageUrl(prePageUrl);
        }
    }

    public void setPrePos(int prePos) {
        this.prePos = prePos;
        // The call goes to GAPageAware.setPrepos, whose spelling differs from this method's name.
        if(pageInstance instanceof GAPageAware){
            ((GAPageAware)pageInstance).setPrepos(prePos);
        }
    }

    public void setReplaceStateUrl(String replaceStateUrl) {
        this.replaceStateUrl = replaceStateUrl;
        if(pageInstance instanceof GAPageAware){
            ((GAPageAware)pageInstance).setReplaceStateUrl(replaceStateUrl);
        }
    }

    /**
     * This is an ordinary field even though it is declared last. It is read and written only
     * through getPageName and setPageName, and it is never forwarded to the view.
     */
    public String pageName;

}
