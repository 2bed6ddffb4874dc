/*
 * Goods search request with keyword, category, brand, sort key and rule, stores and position
 * fields. It has no constructor, so callers set fields directly; unset ints stay 0 and references
 * null.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchParam extends ApiParam {
    public int noResultSearch;
    public int businessCode;
    public String erpStoreId;
    public String venderId;
    public String keyword;
    public int sortKey;
    public int sortRule;
    public String brandId;
    public List<CategoryStoresParam> stores;
    public int from;
    public int pos;
    public int src;
    public int promoting;
    public int categoryType;
    public String categoryId;
    public int categoryLevel;
    public boolean globalSelection;
    public String s;
    public ArrayList<String> sortTopSku;
}
