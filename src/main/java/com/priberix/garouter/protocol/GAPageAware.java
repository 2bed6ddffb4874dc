/*
 * Contract a page view implements so the router can read and write its name, position, URLs,
 * parameter maps, navigator and callback. PageHolder calls the matching setters for position and
 * URL when its view implements this interface. It also declares the onRollup and canNotForwardUrl
 * hooks.
 */
package com.priberix.garouter.protocol;

import com.priberix.gacommon.common.PageCallback;
import com.priberix.garouter.navigator.GANavigator;

import java.util.Map;

public interface GAPageAware {
    String getPageName();

    void setPageName(String pageName);

    GANavigator getNavigator();

    int getPagePos();

    void setPagePos(int pagePos);

    String getPageUrl();

    void setPageUrl(String pageUrl);

    String getPrePageUrl();

    void setPrePageUrl(String prePageUrl);

    int getPrepos();

    /**
     * Spelled setPrepos, with a lower-case p; PageHolder.setPrePos calls this method.
     */
    void setPrepos(int prePos);

    Map<String, String> getFrameworkParams();

    void setFrameworkParams(Map<String, String> frameworkParams);

    Map<String, String> getPageParams();

    void setPageParams(Map<String, String> pageParams);

    Map<String, Object> getPageContextsParams();

    void setPageContextsParams(Map<String, Object> pageContextsParams);

    void setNavigator(GANavigator navigator);

    String getReplaceStateUrl();

    void setReplaceStateUrl(String replaceStateUrl);

    void onRollup();

    void canNotForwardUrl(String replaceStateUrl);

    void setPageCallback(PageCallback callback);

    PageCallback getPageCallback();
}
