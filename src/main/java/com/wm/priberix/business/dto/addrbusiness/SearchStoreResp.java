/*
 * Response of the store search on the store-switching page, holding the matching stores.
 */
package com.wm.priberix.business.dto.addrbusiness;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

/**
 * 门店切换页面搜索接口返回
 */

public class SearchStoreResp extends BasePo {

    public List<StoreInfo> data;
}
