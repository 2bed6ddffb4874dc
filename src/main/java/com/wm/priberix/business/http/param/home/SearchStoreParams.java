/*
 * Request field with the key text that a store search matches, set by the constructor.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class SearchStoreParams extends ApiParam {
    public String searchKey;

    public SearchStoreParams(String searchKey) {
        this.searchKey = searchKey;
    }
}
