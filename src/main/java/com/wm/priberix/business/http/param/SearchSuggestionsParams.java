/*
 * Carries a keyword, an int limit, a globalSelection flag and a list of CategoryStoresParam
 * entries.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

import java.util.List;

public class SearchSuggestionsParams extends ApiParam {
    public String keyword;
    public List<CategoryStoresParam> stores;
    public int limit;
    public boolean globalSelection;

    /**
     * The argument order is keyword, globalSelection, limit, stores, which differs from the field
     * order. The list is kept by reference.
     */
    public SearchSuggestionsParams(String keyword, boolean globalSelection, int limit, List<CategoryStoresParam> stores) {
        this.keyword = keyword;
        this.globalSelection = globalSelection;
        this.limit = limit;
        this.stores = stores;
    }
}
