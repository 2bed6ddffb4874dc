/*
 * Request fields for a page of a theme's recommendations, given by page source, source id, page
 * index and theme id.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class ThemeRecommendPageParam extends ApiParam {
    /**
     * The constructor does not set this field, so it stays 0 until a caller assigns it.
     */
    public int curPage;
    public String pageSource;
    public String pageSourceId;
    public int pageIndex;
    public String themeId;

    public ThemeRecommendPageParam(String pageSource, String pageSourceId, int pageIndex, String themeId) {
        this.pageSource = pageSource;
        this.pageSourceId = pageSourceId;
        this.pageIndex = pageIndex;
        this.themeId = themeId;
    }
}
