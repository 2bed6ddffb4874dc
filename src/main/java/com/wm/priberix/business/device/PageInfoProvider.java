package com.wm.priberix.business.device;

/**
 * Provides page information such as title and url.
 */

public interface PageInfoProvider {
    /**
     * Implementations return the current page's title and request url.
     */
    String getPageTitle(); //页面title
    String getPageRequestUrl();//页面url
}
