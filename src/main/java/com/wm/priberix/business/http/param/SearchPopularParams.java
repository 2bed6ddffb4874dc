/*
 * Has the same shape as SearchDefaultWordParams: one list of CategoryStoresParam, stored by
 * reference without copying.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

import java.util.List;

public class SearchPopularParams extends ApiParam {
    public List<CategoryStoresParam> stores;

    public SearchPopularParams(List<CategoryStoresParam> stores) {
        this.stores = stores;
    }
}
