package com.wm.priberix.business.dto;

import com.wm.priberix.business.http.param.CategoryStoresParam;

/**
 * The search result of one store of a multi-store search.
 */
public class WareSearchYtmResult extends WareSearchResult {
    public CategoryStoresParam store;
}
