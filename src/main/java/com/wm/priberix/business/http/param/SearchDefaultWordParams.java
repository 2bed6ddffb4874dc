/*
 * Holds a list of CategoryStoresParam entries. The constructor keeps the caller's list reference,
 * so later edits to that list are visible here.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

import java.util.List;

public class SearchDefaultWordParams extends ApiParam {
    public List<CategoryStoresParam> stores;

    public SearchDefaultWordParams(List<CategoryStoresParam> stores) {
        this.stores = stores;
    }
}
