/*
 * Category request for a list of stores at one category level; it uses CategoryStoresParam, as
 * GoodsSearchParam does.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

import java.util.List;

public class NewCategoryParam extends ApiParam {
    public List<CategoryStoresParam> stores;
    public int categoryLevel;

    public NewCategoryParam(List<CategoryStoresParam> stores, int categoryLevel) {
        this.stores = stores;
        this.categoryLevel = categoryLevel;
    }
}
